// Stand-in for the ticketing SDK's barcode drawing (com.dranotix.presence.bitmap), encoded with zxing.
package com.dranotix.presence.bitmap

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import com.dranotix.presence.BarcodeType
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

class CreateTokenBitmapUseCase {
    /** Null when the message can't be encoded; a flipped image is turned 180 degrees. */
    operator fun invoke(
        message: String,
        barcodeType: BarcodeType,
        width: Int,
        height: Int,
        customerKey: String?,
        imageFlipped: Boolean,
    ): Bitmap? {
        val format = when (barcodeType) {
            is BarcodeType.Pdf417 -> BarcodeFormat.PDF_417
            BarcodeType.QrCode -> BarcodeFormat.QR_CODE
            is BarcodeType.Aztec -> BarcodeFormat.AZTEC
        }
        // RETs are raw bytes carried in ISO-8859-1 text.
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "ISO-8859-1", EncodeHintType.MARGIN to 0)
        val matrix = try {
            MultiFormatWriter().encode(message, format, width, height, hints)
        } catch (e: WriterException) {
            return null
        } catch (e: IllegalArgumentException) {
            return null
        }
        val w = matrix.width
        val h = matrix.height
        val pixels = IntArray(w * h) { if (matrix[it % w, it / w]) Color.BLACK else Color.WHITE }
        val bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
        if (!imageFlipped) return bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, Matrix().apply { postRotate(180f) }, false)
    }
}
