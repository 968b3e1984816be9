/*
 * Shows a secure-entry barcode and decides, from a token, which kind of barcode to produce.
 * SecureEntryComposable passes the token data to setToken inside a LaunchedEffect. setToken
 * decodes the token, either as base64 JSON through decodeToken or as a raw barcode through
 * fallbackDecodeToken, and then asks the view model for one bitmap or starts rotating polling. The
 * composable collects the view model's state and draws BarcodeImage or BarcodeError, and
 * BarcodeImage picks the Pdf417, signed-encrypted PDF417, QrCode or AztecCode layout by barcode
 * type. Tapping a PDF417 or Aztec barcode resyncs the clock and runs setToken again with the
 * state's current token.
 */
package com.dranotix.presence

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.zxing.EncodeHintType
import com.google.zxing.aztec.AztecWriter
import com.dranotix.core.ui.sdk.TMSDKTheme
import com.dranotix.presence.SecureEntryViewModel.Intent
import com.dranotix.presence.time.SecureEntryClock
import com.dranotix.presence.token.DecodedTokenData
import com.dranotix.presence.util.fromBase64
import com.dranotix.presence.util.fromBase64Url
import java.util.Calendar
import java.util.Date
import java.util.Random
import java.util.regex.Pattern

/**
 * Matches one or more characters drawn only from digits, uppercase letters, space and $ % * + - .
 * / :. For example "ABC-123 $" matches, while any lowercase letter makes it fail.
 */
private val MICROFLEX_BARCODE_PATTERN = Pattern.compile("[\\dA-Z $%*+\\-./:]+")
/**
 * Matches 12 to 18 digits followed by at most one letter. "123456789012A" matches, but an 11-digit
 * string or one with two trailing letters does not.
 */
private val barcodeRegex = Pattern.compile("^[0-9]{12,18}[A-Za-z]?$")
/**
 * Checks only the base64 alphabet and up to two trailing '=', not that the length is a multiple of
 * four, so "abc=" also matches.
 */
private val base64Regex = Pattern.compile("^[A-Za-z0-9+/]*={0,2}$")

/**
 * Entry composable. It starts token processing once for each tokenData, mirrors the voucher flag
 * into the view model, and renders from the collected state: a bitmap if one exists, otherwise the
 * error row if the state asks for it, otherwise nothing (for example while polling has not yet
 * produced a bitmap).
 */
@Composable
fun SecureEntryComposable(tokenData: SecureEntryFragment.TokenData, tabIconColor: Color?) {
    val onRefresh: () -> Unit
    val context = LocalContext.current
    // Keying by the token string gives each distinct token its own view model instance instead of
    // reusing the state left by a previous token.
    val viewModel: SecureEntryViewModel = viewModel(key = tokenData.token, factory = SecureEntryViewModel.Factory)

    // Keyed on tokenData, so decoding and bitmap or polling setup run again only when the token
    // data changes, not on every recomposition.
    LaunchedEffect(tokenData) {
        setToken(viewModel, tokenData, context)
    }

    // Assigned on every recomposition, so the view model always holds the voucher flag of the
    // latest tokenData.
    viewModel.isVoucher.value = tokenData.isVoucher
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Reads uiState.value when it is invoked, not the snapshot captured for this composition, so
    // it uses the token currently stored by Intent.SetToken. The rebuilt TokenData carries only
    // token, third-party flag and RET version, so any other TokenData fields take their
    // constructor defaults rather than the original values.
    onRefresh = {
        SecureEntryClock.getInstance(context).syncTime(null)
        val currentState = viewModel.uiState.value
        val token = currentState.token
        val thirdParty = currentState.isThirdParty
        val retVersion = currentState.retVersion
        if (!token.isNullOrEmpty() && thirdParty != null && retVersion != null) {
            setToken(viewModel, SecureEntryFragment.TokenData(token, thirdParty, retVersion), context)
        }
    }
    // A bitmap takes precedence over the error flag, so a stale error is not shown while a barcode
    // exists.
    if (state.bitmap != null) {
        BarcodeImage(state = state, tabIconColor = tabIconColor, refreshCallback = onRefresh)
    } else if (state.shouldShowError) {
        BarcodeError(state.errorText, onRefresh)
    }
}

/**
 * Returns without drawing if the state has no bitmap. isRetEnabled is true for every Rotating
 * subtype, so among the shared PDF417 layouts only the static one hides the reset icon.
 */
@Composable
private fun BarcodeImage(state: SecureEntryViewModel.State, tabIconColor: Color?, refreshCallback: () -> Unit) {
    val (barcodeType, barcodeBitmap) = state.bitmap ?: return
    val isRetEnabled = barcodeType is BarcodeType.Pdf417.Rotating

    when (barcodeType) {
        BarcodeType.Pdf417.Rotating.SignedAndEncrypted -> {
            Pdf417RotatingSignedEncrypted(bitmap = barcodeBitmap, refreshCallback = refreshCallback)
        }

        // Static, rotating default and rotating encrypted PDF417 share one layout. The reset icon
        // appears only for the two rotating ones, through isRetEnabled.
        BarcodeType.Pdf417.Static, BarcodeType.Pdf417.Rotating.Default, BarcodeType.Pdf417.Rotating.Encrypted -> {
            Pdf417(bitmap = barcodeBitmap, isRetEnabled = isRetEnabled, refreshCallback = refreshCallback)
        }

        // The QR layout is the only one that takes no refresh callback, so tapping it does
        // nothing.
        BarcodeType.QrCode -> QrCode(bitmap = barcodeBitmap, tabIconColor = tabIconColor)

        is BarcodeType.Aztec -> AztecCode(bitmap = barcodeBitmap, refreshCallback = refreshCallback)
    }
}

/**
 * A fixed 310×276 dp white box with 16 dp padding. FillBounds stretches the bitmap to that area
 * whatever its aspect ratio, and the laser animation is applied on top.
 */
@Composable
private fun Pdf417RotatingSignedEncrypted(bitmap: Bitmap, refreshCallback: () -> Unit) {
    Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = null,
        modifier = Modifier
            .background(Color.White)
            .width(310.dp)
            .height(276.dp)
            .padding(16.dp)
            .clickable { refreshCallback() }
            .laserAnimation(bitmaskColor = colorResource(R.color.se_sdk_default_animation_color)),
        contentScale = ContentScale.FillBounds,
    )
}

/**
 * A prompt row followed by the barcode stretched to 272×75 dp. Both the optional reset icon and
 * the barcode itself call refreshCallback.
 */
@Composable
fun Pdf417(bitmap: Bitmap, isRetEnabled: Boolean = false, refreshCallback: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally,

        ) {
        Row(
            modifier = Modifier.padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                text = stringResource(R.string.se_sdk_default_screenshot_prompt),
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                    color = Color.Black,
                    letterSpacing = 0.017.em
                ),
            )
            // Only the icon is conditional. The barcode image below stays clickable even for
            // static PDF417.
            if (isRetEnabled) {
                Image(
                    painter = painterResource(R.drawable.reset),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .clickable { refreshCallback() })
            }
        }

        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .padding(bottom = 20.dp)
                .width(272.dp)
                .height(75.dp)
                .clickable { refreshCallback() }
                .laserAnimation(bitmaskColor = colorResource(R.color.se_sdk_default_animation_color))
        )
    }
}

/**
 * A 164 dp square with 22 dp padding on every side, leaving 120 dp for the code. When no tab
 * colour is given, the theme's primary colour drives the animation.
 */
@Composable
fun QrCode(bitmap: Bitmap, tabIconColor: Color?) {
    Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = null,
        modifier = Modifier
            .background(Color.White)
            .height(164.dp)
            .width(164.dp)
            .padding(22.dp)
            .qrCodeAnimation(tabIconColor = tabIconColor ?: TMSDKTheme.colors.primary, animationTime = 2000)
    )
}

/**
 * A 244 dp white square. The laser animation here uses 0.3 alpha for both its configuration and
 * the bitmap, and 12 dp of padding follows it in the modifier chain.
 */
@Composable
fun AztecCode(bitmap: Bitmap, refreshCallback: () -> Unit) {
    Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = null,
        modifier = Modifier
            .background(Color.White)
            .height(244.dp)
            .width(244.dp)
            .laserAnimation(bitmaskColor = colorResource(R.color.se_sdk_default_animation_color), configurationAlpha = 0.3f, bitmapAlpha = 0.3f)
            .padding(12.dp)
            .clickable {
                refreshCallback()
            }
    )
}

/**
 * Dark 48 dp banner with centred white text. It falls back to the string resource for a failed
 * barcode when text is null.
 */
@Composable
fun BarcodeError(text: String? = null, refreshCallback: () -> Unit) {
    Row(
        modifier = Modifier
            .border(1.dp, Color(0x33FFFFFF))
            .background(Color(0xCC121212))
            .fillMaxWidth()
            .height(48.dp)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            modifier = Modifier.padding(end = 8.dp),
            text = text ?: stringResource(R.string.se_sdk_barcode_generation_failed_message),
            style = TMSDKTheme.typography.bodySmall,
            color = Color.White
        )
    }
}

@Preview(showBackground = true)
@Composable
fun SecureEntryComposablePreview() {
    SecureEntryComposable(SecureEntryFragment.TokenData("token", false, RetVersion.Default), Color.Blue)
}

@Preview
@Composable
fun BarcodeImagePreview() {
    // A 600×200 bitmap with 10 px black bars every 20 px, giving 30 bars. remember keeps it from
    // being redrawn on each recomposition.
    val dummyBitmap = remember {
        Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888).apply {
            val canvas = Canvas(this)
            val paint = Paint().apply {
                color = android.graphics.Color.BLACK
            }
            for (i in 0 until width step 20) {
                canvas.drawRect(
                    i.toFloat(),
                    0f,
                    (i + 10).toFloat(),
                    height.toFloat(),
                    paint
                )
            }
        }
    }

    // Rotating.Default goes through BarcodeImage to the Pdf417 layout with the reset icon shown.
    val state = SecureEntryViewModel.State(bitmap = Pair(BarcodeType.Pdf417.Rotating.Default, dummyBitmap))
    BarcodeImage(state, Color.Blue) { /* No-op for preview */ }
}

@Preview(showBackground = true)
@Composable
fun Pdf417RotatingSignedEncryptedPreview() {
    val dummyBitmap = remember {
        Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888).apply {
            val canvas = Canvas(this)
            val paint = Paint().apply {
                color = android.graphics.Color.BLACK
            }
            for (i in 0 until width step 20) {
                canvas.drawRect(
                    i.toFloat(),
                    0f,
                    (i + 10).toFloat(),
                    height.toFloat(),
                    paint
                )
            }
        }
    }
    Pdf417RotatingSignedEncrypted(bitmap = dummyBitmap) { /* No-op for preview */ }
}

@Preview(showBackground = true)
@Composable
fun Pdf417Preview() {
    val dummyBitmap = remember {
        Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888).apply {
            val canvas = Canvas(this)
            val paint = Paint().apply {
                color = android.graphics.Color.BLACK
            }
            for (i in 0 until width step 20) {
                canvas.drawRect(
                    i.toFloat(),
                    0f,
                    (i + 10).toFloat(),
                    height.toFloat(),
                    paint
                )
            }
        }
    }

    Pdf417(bitmap = dummyBitmap, isRetEnabled = true) { /* No-op for preview */ }
}

@Preview(showBackground = true)
@Composable
fun QrCodeOrAztecPreview() {
    val dummyBitmap = remember {
        Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply {
            val canvas = Canvas(this)
            val paint = Paint()
            // 100 px split into 21 cells gives about 4.76 px per cell, so the grid fills the
            // bitmap.
            val squareSize = 100 / 21f
            val random = Random(1234) // seed fixa para consistência no preview

            for (row in 0 until 21) {
                for (col in 0 until 21) {
                    // Cria "quadradões" nos 3 cantos
                    val isCorner = (row < 4 && col < 4) ||
                            (row < 4 && col > 16) ||
                            (row > 16 && col < 4)

                    val isBlack = if (isCorner) true else random.nextBoolean()

                    paint.color = if (isBlack) android.graphics.Color.BLACK else android.graphics.Color.WHITE
                    canvas.drawRect(
                        row * squareSize,
                        col * squareSize,
                        (row + 1) * squareSize,
                        (col + 1) * squareSize,
                        paint
                    )
                }
            }
        }
    }
    QrCode(bitmap = dummyBitmap, tabIconColor = Color.Blue)
}

@Preview(showBackground = true)
@Composable
fun AztecCodeOrAztecPreview() {
    val dummyBitmap = aztecCodeBitmap("Test Aztec Code")
    AztecCode(bitmap = dummyBitmap) { /* No-op for preview */ }
}

/**
 * Encodes the message with ZXing's AztecWriter at a requested 220×220 with no hints. It then
 * copies the resulting bit matrix pixel by pixel, set bits black and clear bits white. Width and
 * height come from the matrix, so the bitmap matches what the writer returned; at 220×220 that is
 * 48,400 setPixel calls.
 */
fun aztecCodeBitmap(messageToEncode: String): Bitmap {
    val writter = AztecWriter()
    val bermuda = writter.encode(messageToEncode, com.google.zxing.BarcodeFormat.AZTEC, 220, 220, mutableMapOf<EncodeHintType, Any>())
    val width = bermuda.width
    val height = bermuda.height
    val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    for (x in 0 until width) {
        for (y in 0 until height) {
            resultBitmap.setPixel(x, y, if (bermuda[x, y]) {
                android.graphics.Color.BLACK
            } else {
                android.graphics.Color.WHITE
            })
        }
    }

    return resultBitmap
}

@Preview(showBackground = true)
@Composable
fun BarcodeErrorPreview() {
    BarcodeError(text = "This is an error message") { /* No-op for preview */ }
}

@Preview(showBackground = true)
@Composable
fun BarcodeErrorDefaultPreview() {
    BarcodeError { /* No-op for preview */ }
}

/**
 * Decodes the token and dispatches work to the view model. The first matching branch wins, in this
 * order: legacy QR; signed-and-encrypted polling; encrypted polling; static PDF417; default
 * rotating polling; error. For example, an Encrypted RET version with allowEmptyAssertion false
 * matches no branch and ends in Intent.OnError.
 */
internal fun setToken(viewModel: SecureEntryViewModel, tokenData: SecureEntryFragment.TokenData, context: Context) {
    val token = tokenData.token
    val thirdParty = tokenData.thirdParty
    val retVersion = tokenData.retVersion
    val isVoucher = tokenData.isVoucher
    // Third-party tokens are wrapped as-is without decoding. Any other token goes through
    // decodeToken and may come back null.
    val decodedToken = if (thirdParty) EntryData(token) else decodeToken(token)

    // Dispatched before any branch, so the state holds token, third-party flag and RET version,
    // which the refresh in SecureEntryComposable needs in order to call this function again.
    viewModel(Intent.SetToken(token, thirdParty, retVersion, decodedToken?.customerKey))

    // Legacy mode covers third-party tokens, Default-RET tokens the decoded data marks as QR, and
    // vouchers. These show a plain QR code of the barcode field, as long as that field is present.
    val isLegacyMode = thirdParty || (retVersion is RetVersion.Default && decodedToken != null && decodedToken.isQRCode()) || isVoucher

    val barcodeTokenToEncode = decodedToken?.barcode
    val eventKey = decodedToken?.eventKey
    // The device public key is decoded as URL-safe base64 and its signature as standard base64. If
    // either is absent, both secured RET branches are skipped.
    val devicePublicKey = decodedToken?.devicePublicKey?.let { fromBase64Url(it) }
    val devicePublicKeySignature = decodedToken?.devicePublicKeySignature?.let { it.fromBase64() }
    val retToken = decodedToken?.token

    when {
        isLegacyMode && barcodeTokenToEncode != null -> {
            viewModel(
                Intent.GenerateBitmap(
                    barcodeTokenToEncode,
                    BarcodeType.QrCode,
                    context.resources.getDimensionPixelSize(BarcodeType.QrCode.width),
                    context.resources.getDimensionPixelSize(BarcodeType.QrCode.height)
                )
            )
        }

        // Requires all four decoded fields. The barcode format on the RET version chooses Aztec or
        // rotating PDF417, and the pixel size is read from that type's dimension resources.
        retVersion is RetVersion.SignedAndEncrypted && eventKey != null && devicePublicKey != null && devicePublicKeySignature != null && retToken != null -> {
            val retHasAztec = retVersion.barcodeFormat == BarcodeFormat.AZTEC
            val barcodeType = if (retHasAztec) BarcodeType.Aztec.SignedAndEncrypted else BarcodeType.Pdf417.Rotating.SignedAndEncrypted
            val pollingData = RetPollingData.Signed(
                currentToken = retToken,
                eventKey = eventKey,
                devicePublicKey = devicePublicKey,
                devicePublicKeySignature = devicePublicKeySignature,
                deviceKey = retVersion.deviceKey,
                barcodeType = barcodeType,
                width = context.resources.getDimensionPixelSize(if (retHasAztec) BarcodeType.Aztec.SignedAndEncrypted.width else BarcodeType.Pdf417.Rotating.SignedAndEncrypted.width),
                height = context.resources.getDimensionPixelSize(if (retHasAztec) BarcodeType.Aztec.SignedAndEncrypted.height else BarcodeType.Pdf417.Rotating.SignedAndEncrypted.height),
                allowEmptyPublicKey = tokenData.allowEmptyAssertion,
            )
            viewModel.startPollingRet(data = pollingData)
        }

        // Unlike the signed branch, this one also requires allowEmptyAssertion. Without it, an
        // Encrypted token falls through to the error branch, because the later branches accept
        // only Default.
        retVersion is RetVersion.Encrypted && tokenData.allowEmptyAssertion && eventKey != null && retToken != null && devicePublicKey != null && devicePublicKeySignature != null -> {
            val retHasAztec = retVersion.barcodeFormat == BarcodeFormat.AZTEC
            val width = context.resources.getDimensionPixelSize(if (retHasAztec) BarcodeType.Aztec.Encrypted.width else BarcodeType.Pdf417.Rotating.Encrypted.width)
            val height = context.resources.getDimensionPixelSize(if (retHasAztec) BarcodeType.Aztec.Encrypted.height else BarcodeType.Pdf417.Rotating.Encrypted.height)
            val barcodeType = if (retHasAztec) BarcodeType.Aztec.Encrypted else BarcodeType.Pdf417.Rotating.Encrypted
            val pollingData = RetPollingData.Encrypted(
                currentToken = retToken,
                eventKey = eventKey,
                devicePublicKey = devicePublicKey,
                devicePublicKeySignature = devicePublicKeySignature,
                barcodeType = barcodeType,
                width = width,
                height = height
            )
            viewModel.startPollingRet(data = pollingData)
        }

        // A Default-RET token flagged as static PDF417 with a barcode field gets a single
        // non-rotating bitmap instead of polling.
        retVersion is RetVersion.Default && decodedToken != null && decodedToken.isStaticPdf417() && barcodeTokenToEncode != null -> {
            viewModel(
                Intent.GenerateBitmap(
                    barcodeTokenToEncode,
                    BarcodeType.Pdf417.Static,
                    context.resources.getDimensionPixelSize(BarcodeType.Pdf417.Static.width),
                    context.resources.getDimensionPixelSize(BarcodeType.Pdf417.Static.height)
                )
            )
        }

        // Catch-all for Default RET. A clock that throws is treated like one returning null, and
        // both cases trigger a sync first.
        retVersion is RetVersion.Default -> {
            val now = try {
                SecureEntryClock.getInstance(context).now()
            } catch (e: Exception) {
                null
            }

            // With a clock time available, polling starts at once and each time lookup reads the
            // secure clock again through getCurrentTime.
            if (now != null) {
                viewModel.startPollingRet(
                    data = RetPollingData.Default(
                        currentToken = decodedToken?.token,
                        customerKey = decodedToken?.customerKey,
                        eventKey = decodedToken?.eventKey,
                        width = context.resources.getDimensionPixelSize(BarcodeType.Pdf417.Rotating.Default.width),
                        height = context.resources.getDimensionPixelSize(BarcodeType.Pdf417.Rotating.Default.height),
                        getCurrentTime = { getCurrentTime(context) }
                    )
                )

            } else {
                // Polling starts on both sync outcomes. onComplete ignores the offset and time it
                // receives and rereads through getCurrentTime, while onError falls back to the
                // device's own calendar time.
                SecureEntryClock.getInstance(context.applicationContext).syncTime(object : SecureEntryClock.Callback {
                    override fun onComplete(offset: Long, now: Date) {
                        viewModel.startPollingRet(
                            data = RetPollingData.Default(
                                currentToken = decodedToken?.token,
                                customerKey = decodedToken?.customerKey,
                                eventKey = decodedToken?.eventKey,
                                width = context.resources.getDimensionPixelSize(BarcodeType.Pdf417.Rotating.Default.width),
                                height = context.resources.getDimensionPixelSize(BarcodeType.Pdf417.Rotating.Default.height),
                                getCurrentTime = { getCurrentTime(context) }
                            )
                        )
                    }

                    override fun onError() {
                        viewModel.startPollingRet(
                            data = RetPollingData.Default(
                                currentToken = decodedToken?.token,
                                customerKey = decodedToken?.customerKey,
                                eventKey = decodedToken?.eventKey,
                                width = context.resources.getDimensionPixelSize(BarcodeType.Pdf417.Rotating.Default.width),
                                height = context.resources.getDimensionPixelSize(BarcodeType.Pdf417.Rotating.Default.height),
                            ) { Calendar.getInstance().time }
                        )
                    }
                })
            }
        }

        else -> {
            // Reached, for example, for SignedAndEncrypted tokens missing any key field, or for
            // Encrypted without allowEmptyAssertion.
            viewModel(Intent.OnError)
        }
    }

}

/**
 * The !! turns a null clock time into an exception, which the catch also handles. Both a null
 * result and a failure therefore yield the device's calendar time.
 */
private fun getCurrentTime(context: Context): Date {
    return try {
        SecureEntryClock.getInstance(context).now()!!
    } catch (e: Exception) {
        Calendar.getInstance().time
    }
}

/**
 * Base64-decodes the token, reads it as UTF-8 JSON into DecodedTokenData, and maps entryToken to
 * token. A null parse result returns null without trying the fallback. Bad base64
 * (IllegalArgumentException) or text that is not JSON (JsonSyntaxException) sends the original
 * token to fallbackDecodeToken; other exceptions are not caught here.
 */
fun decodeToken(token: String): EntryData? {
    try {
        val decodedData = String(Base64.decode(token, Base64.DEFAULT), Charsets.UTF_8)
        val decodedTokenData = Gson().fromJson(decodedData, DecodedTokenData::class.java) ?: return null
        return EntryData(
            barcode = decodedTokenData.barcode,
            token = decodedTokenData.entryToken,
            customerKey = decodedTokenData.customerKey,
            eventKey = decodedTokenData.eventKey,
            devicePublicKey = decodedTokenData.devicePublicKey,
            devicePublicKeySignature = decodedTokenData.devicePublicKeySignature,
            rotatingToken = decodedTokenData.rotatingToken
        )
    } catch (e: IllegalArgumentException) {
        return fallbackDecodeToken(token)
    } catch (e: JsonSyntaxException) {
        return fallbackDecodeToken(token)
    }
}

/**
 * Accepts the raw token as a barcode-only EntryData if any of the three patterns match, otherwise
 * returns null. For example, "ABC-123 $" passes as a microflex barcode, while "abc def" fails all
 * three because of the space and the lowercase letters.
 */
fun fallbackDecodeToken(token: String): EntryData? {
    val isBase64 = base64Regex.matcher(token).matches()
    val isPlainBarcode = barcodeRegex.matcher(token).matches()
    val isMicroflexBarcode = isMicroflexBarcode(token)

    if (isBase64 || isPlainBarcode || isMicroflexBarcode) {
        return EntryData(barcode = token)
    }
    return null
}

private fun isMicroflexBarcode(barcode: String): Boolean = MICROFLEX_BARCODE_PATTERN.matcher(barcode).matches()
