// Stand-in for the ticketing SDK's entry barcode types (com.dranotix.presence): barcode kinds, RET versions, polling data, decoded entry data.
package com.dranotix.presence

import androidx.annotation.DimenRes
import java.util.Date

enum class BarcodeFormat { PDF417, AZTEC }

/** Each kind carries the dimension resources of its bitmap. */
sealed class BarcodeType(@DimenRes val width: Int, @DimenRes val height: Int) {
    sealed class Pdf417(width: Int, height: Int) : BarcodeType(width, height) {
        data object Static : Pdf417(R.dimen.se_sdk_pdf417_width, R.dimen.se_sdk_pdf417_height)

        sealed class Rotating(width: Int, height: Int) : Pdf417(width, height) {
            data object Default : Rotating(R.dimen.se_sdk_pdf417_width, R.dimen.se_sdk_pdf417_height)
            data object Encrypted : Rotating(R.dimen.se_sdk_pdf417_width, R.dimen.se_sdk_pdf417_height)
            data object SignedAndEncrypted : Rotating(R.dimen.se_sdk_pdf417_signed_width, R.dimen.se_sdk_pdf417_signed_height)
        }
    }

    data object QrCode : BarcodeType(R.dimen.se_sdk_qr_code_size, R.dimen.se_sdk_qr_code_size)

    sealed class Aztec : BarcodeType(R.dimen.se_sdk_aztec_size, R.dimen.se_sdk_aztec_size) {
        data object Encrypted : Aztec()
        data object SignedAndEncrypted : Aztec()
    }
}

sealed class RetVersion {
    data object Default : RetVersion()
    data class Encrypted(val barcodeFormat: BarcodeFormat) : RetVersion()
    data class SignedAndEncrypted(val barcodeFormat: BarcodeFormat, val deviceKey: DeviceKey) : RetVersion()

    /** A key in the device key store: its alias and signature algorithm (e.g. SHA256withECDSA). */
    data class DeviceKey(val id: String, val signatureAlgorithmName: String)
}

/** What the polling loop needs to make a fresh RET and its bitmap. */
sealed class RetPollingData(val barcodeType: BarcodeType, val bitmapWidth: Int, val bitmapHeight: Int) {
    class Default(
        currentToken: String?,
        val customerKey: String?,
        val eventKey: String?,
        width: Int,
        height: Int,
        val getCurrentTime: () -> Date,
    ) : RetPollingData(BarcodeType.Pdf417.Rotating.Default, width, height) {
        val token = currentToken
    }

    class Encrypted(
        currentToken: String,
        val eventKey: String,
        val devicePublicKey: ByteArray,
        val devicePublicKeySignature: ByteArray,
        barcodeType: BarcodeType,
        width: Int,
        height: Int,
    ) : RetPollingData(barcodeType, width, height) {
        val token = currentToken
    }

    class Signed(
        currentToken: String,
        val eventKey: String,
        val devicePublicKey: ByteArray,
        val devicePublicKeySignature: ByteArray,
        val deviceKey: RetVersion.DeviceKey,
        barcodeType: BarcodeType,
        width: Int,
        height: Int,
        allowEmptyPublicKey: Boolean,
    ) : RetPollingData(barcodeType, width, height) {
        val token = currentToken
        val allowEmptyAssertion = allowEmptyPublicKey
    }
}

/**
 * A decoded entry token. A barcode alone (no entry token, no rotation flag) is a legacy QR code;
 * a barcode flagged as not rotating is a static PDF417.
 */
data class EntryData(
    val barcode: String? = null,
    val token: String? = null,
    val customerKey: String? = null,
    val eventKey: String? = null,
    val devicePublicKey: String? = null,
    val devicePublicKeySignature: String? = null,
    val rotatingToken: Boolean? = null,
) {
    fun isQRCode() = barcode != null && token == null && rotatingToken == null

    fun isStaticPdf417() = barcode != null && rotatingToken == false
}
