package com.dranotix.presence

import android.graphics.Bitmap
import android.util.Base64

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.google.protobuf.ByteString
import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.core.arch.presentation.viewmodel.BaseIntent
import com.dranotix.core.arch.presentation.viewmodel.BaseState
import com.dranotix.core.arch.presentation.viewmodel.BaseViewModel
import com.dranotix.presence.bitmap.CreateTokenBitmapUseCase
import com.dranotix.presence.metadata.domain.ConvertRetMetadataToProtobufUseCase
import com.dranotix.presence.metadata.domain.CreateRetMetadataUseCase
import com.dranotix.presence.protobuf.PBRetPayload
import com.dranotix.presence.signing.domain.SignDeviceKeyUseCase
import com.dranotix.presence.signing.domain.SigningDeviceKey
import com.dranotix.presence.totp.TOTP
import com.dranotix.presence.util.fromBase64
import com.dranotix.presence.util.toByteArray

import java.nio.charset.StandardCharsets
import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.koin.android.annotation.KoinViewModel

import timber.log.Timber

@KoinViewModel
internal class SecureEntryViewModel(
    private val signDeviceKeyUseCase: SignDeviceKeyUseCase,
    private val createRetMetadataUseCase: CreateRetMetadataUseCase,
    private val convertRetMetadataToProtobufUseCase: ConvertRetMetadataToProtobufUseCase,
    private val createTokenBitmapUseCase: CreateTokenBitmapUseCase
) : BaseViewModel<SecureEntryViewModel.Intent, SecureEntryViewModel.State>(State()) {

    companion object {
        val Factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (!modelClass.isAssignableFrom(SecureEntryViewModel::class.java)) {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
                // The instance comes from Koin. The unchecked cast holds because the check above
                // ensures T is a supertype of this class.
                val viewModel = SecureEntryKoinContext.koin.get<SecureEntryViewModel>()
                return viewModel as T
            }
        }

        /**
         * 15 000 ms, so a fresh ret is generated every 15 seconds.
         */
        private const val RET_POLLING_INTERVAL_MILLIS = 1000L * 15
        private const val MILLIS_IN_SECS = 1000
    }
    private val useBase64EncodingForAztecBarcodes: Boolean = true

    /**
     * State respresentation for the current [BaseViewModel]
     */
    data class State(
        val ret: String? = null,
        val bitmap: Pair<BarcodeType, Bitmap>? = null,
        val imageFlipped: Boolean = false,
        val errorText: String? = null,
        val shouldShowError: Boolean = false,
        val subtitleText: String? = null,
        val token: String? = null,
        val customerKey: String? = null,
        val isThirdParty: Boolean? = null,
        val retVersion: RetVersion? = null,
    ) : BaseState

    /**
     * Each distinct user interaction exposed in the [BaseViewModel] is represented by an [BaseIntent].
     */
    sealed class Intent : BaseIntent {

        /**
         * see [CreateTokenBitmapUseCase]
         * @property messageToEncode the message to convert into a QR Code
         * @property barcodeType the capabilities of the intended recipient for this qr code
         * @property bitmapWidth the desired width for the generated bitmap graphic
         * @property bitmapHeight the desired height for the generated bitmap graphic
         */
        data class GenerateBitmap(
            val messageToEncode: String,
            val barcodeType: BarcodeType,
            val bitmapWidth: Int,
            val bitmapHeight: Int
        ) : Intent()

        /**
         * @property errorText the message to display to the user when an error occurs
         */
        data class UpdateErrorData(val errorText: String?) : Intent()

        /**
         * Represents an error state the [BaseViewModel]
         */
        data object OnError : Intent()

        /**
         * Represents a state where it is acceptable to consume any previous error data.
         */
        data object ConsumeErrorState : Intent()

        /**
         * @property message the subtitle text to display to the user
         */
        data class UpdateSubtitleText(val message: String?) : Intent()

        /**
         * @property token the pre-requisite token used to generate a ret
         */
        data class SetToken(
            val token: String,
            val isThirdParty: Boolean,
            val retVersion: RetVersion,
            val customerKey: String?
        ) : Intent()
    }

    private val pollingDataFlow = MutableSharedFlow<RetPollingData>()

    var isVoucher: MutableState<Boolean> = mutableStateOf(false)

    fun startPollingRet(data: RetPollingData) {
        viewModelScope.launch {
            // With no replay or buffer, emit suspends until the collector takes the value, so it
            // runs in viewModelScope instead of making the caller wait.
            pollingDataFlow.emit(data)
        }
    }

    /**
     * This represents our connection/source flow of etDatas
     * Each time concurrent startCollections are started, the previous collection ends
     * and a new startCollection is started based on data received into the pollingDataFlow.
     * This allows us to easily update the polling params while the coroutine is running.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val retFlow: Flow<Unit> = pollingDataFlow.transformLatest { data ->
        while (currentCoroutineContext().isActive) {
            val ret = when (data) {
                is RetPollingData.Default -> if (data.token != null && data.customerKey != null) {
                    // Needs both token and customer key; otherwise the ret is null and the error
                    // state is raised.
                    getNewOTP(data.getCurrentTime(), data.token, data.customerKey, data.eventKey)
                } else null

                is RetPollingData.Encrypted -> createEncryptedRet(
                    data.token,
                    data.eventKey,
                    data.devicePublicKey,
                    data.devicePublicKeySignature,
                    data.barcodeType
                )

                is RetPollingData.Signed -> createSignedRet(
                    data.token,
                    data.eventKey,
                    data.devicePublicKey,
                    data.devicePublicKeySignature,
                    SigningDeviceKey(data.deviceKey.id, data.deviceKey.signatureAlgorithmName),
                    data.barcodeType,
                    data.allowEmptyAssertion,
                )
            }

            if (ret == null) { // error or there is no data available
                invoke(Intent.OnError)
                // Polling stops for this data until another value is emitted; the error state
                // stays until then.
                return@transformLatest
            }
            // Fire event providing a new ret and a new bitmap
            // Bitmap will be generated based on barcodeType
            if (!isVoucher.value) {
                // In voucher mode a ret is still produced and the interval still runs, but no
                // bitmap is published.
                invoke(
                    Intent.GenerateBitmap(
                        ret,
                        data.barcodeType,
                        data.bitmapWidth,
                        data.bitmapHeight
                    )
                )
            }
            // wait before generating the next ret
            delay(RET_POLLING_INTERVAL_MILLIS)
        }
    }

    // Keep the polling flow running for the lifetime of the view model
    init {
        // retFlow yields no values; collecting it only drives the polling loop for the life of
        // viewModelScope.
        viewModelScope.launch {
            retFlow.collect()
            pollingDataFlow.collect()
        }
    }

    override fun reduce(state: State, intent: Intent): State {
        return when (intent) {
            is Intent.UpdateErrorData -> state.copy(errorText = intent.errorText)
            // Clears the current barcode so a stale code is not shown alongside the error.
            Intent.OnError -> state.copy(
                ret = null,
                bitmap = null,
                imageFlipped = false,
                shouldShowError = true
            )
            Intent.ConsumeErrorState -> state.copy(shouldShowError = false)
            is Intent.UpdateSubtitleText -> state.copy(subtitleText = intent.message)
            is Intent.GenerateBitmap -> {
                // The bitmap is built from state values as they are before this reduction,
                // including the current imageFlipped.
                val bitmap = createTokenBitmapUseCase(
                    intent.messageToEncode,
                    intent.barcodeType,
                    intent.bitmapWidth,
                    intent.bitmapHeight,
                    state.customerKey,
                    state.imageFlipped,
                )
                // A null bitmap clears the displayed barcode rather than keeping the previous one.
                val bitmapWithBarcodeType = bitmap?.let { intent.barcodeType to it }

                // The flag toggles on each Pdf417 bitmap when a customer key is set, while the
                // bitmap above was drawn with the previous value, so successive Pdf417 codes
                // alternate orientation. Any other barcode type resets it to false.
                state.copy(
                    bitmap = bitmapWithBarcodeType,
                    imageFlipped = state.customerKey != null &&
                            intent.barcodeType is BarcodeType.Pdf417 && !state.imageFlipped
                )
            }

            is Intent.SetToken -> state.copy(
                bitmap = null,
                token = intent.token,
                customerKey = intent.customerKey,
                isThirdParty = intent.isThirdParty,
                retVersion = intent.retVersion
            )
        }
    }

    /**
     * Creates a signed RET with device key attestation.
     * If the signing returns an empty assertion, returns null when [allowEmptyAssertion] is false
     * and continues with the empty assertion when it is true.
     * Any signing failure falls back to an encrypted RET.
     */
    private suspend fun createSignedRet(
        token: String,
        eventKey: String,
        devicePublicKey: ByteArray,
        devicePublicKeySignature: ByteArray,
        key: SigningDeviceKey,
        barcodeType: BarcodeType?,
        allowEmptyAssertion: Boolean
    ): String? {
        // Seconds since the epoch as Int, e.g. 1_700_000_000_123 ms / 1000 = 1_700_000_000. Int
        // holds values up to 2_147_483_647.
        val now = (Calendar.getInstance().timeInMillis / MILLIS_IN_SECS).toInt()
        val nowAsByteArray = now.toByteArray()
        // The signature covers the same `now` that goes into the metadata below, so both carry one
        // timestamp.
        val result = signDeviceKeyUseCase(key, nowAsByteArray)

        when (result) {
            is BaseResult.Success -> {
                // A successful but empty assertion is rejected here unless allowEmptyAssertion is
                // set, in which case it is sent as is.
                if (result.value.isEmpty()) {
                    Timber.e(
                        "[EmptyAssertion] Barcode generation - device key signing succeeded but returned empty assertion"
                    )
                    if (!allowEmptyAssertion) {
                        // Strict mode: return null to prevent empty assertion from reaching server
                        return null
                    }
                }

                val dto = CreateRetMetadataUseCase.DeviceKeyBindingData(
                    deviceKey = devicePublicKey,
                    deviceKeyBindingProof = devicePublicKeySignature,
                    keyBindingProof = result.value
                )

                val metadata = createRetMetadataUseCase(
                    now = now,
                    eventKey = eventKey,
                    DeviceKeyBindingData = dto
                )

                val payload = PBRetPayload.newBuilder()
                    .setSecureToken(ByteString.copyFrom(token.fromBase64()))
                    .setMetadata(convertRetMetadataToProtobufUseCase(metadata))
                    .build()
                val serialised = payload.toByteArray()

                return when {
                    // NO_WRAP keeps the Base64 text on one line with no line breaks inside the
                    // barcode.
                    barcodeType is BarcodeType.Aztec && useBase64EncodingForAztecBarcodes -> {
                        Base64.encodeToString(serialised, Base64.NO_WRAP)
                    }

                    else -> String(serialised, StandardCharsets.ISO_8859_1)
                }
            }

            is BaseResult.NetworkError -> {
                Timber.e(
                    "[EmptyAssertion] Barcode generation - device key signing failed due to network error " +
                    "(status=${result.status}, message=${result.message}), using encrypted fallback"
                )
                // Each signing failure falls back to an unsigned ret, so one failed signature does
                // not stop barcode generation.
                return createEncryptedRet(token, eventKey, devicePublicKey, devicePublicKeySignature, barcodeType)
            }

            is BaseResult.GenericError -> {
                Timber.e(
                    result.exception,
                    "[EmptyAssertion] Barcode generation - device key signing failed due to generic error " +
                    "(message=${result.message}), using encrypted fallback"
                )
                return createEncryptedRet(token, eventKey, devicePublicKey, devicePublicKeySignature, barcodeType)
            }

            is BaseResult.SpecificError -> {
                Timber.e(
                    "[EmptyAssertion] Barcode generation - device key signing failed due to specific " +
                    "error (error=${result.error}), using encrypted fallback"
                )
                return createEncryptedRet(token, eventKey, devicePublicKey, devicePublicKeySignature, barcodeType)
            }
        }
    }

    private fun createEncryptedRet(
        token: String,
        eventKey: String,
        devicePublicKey: ByteArray,
        devicePublicKeySignature: ByteArray,
        barcodeType: BarcodeType?,
    ): String {
        val now = (Calendar.getInstance().timeInMillis / MILLIS_IN_SECS).toInt()

        val dto = CreateRetMetadataUseCase.DeviceKeyBindingData(
            deviceKey = devicePublicKey,
            deviceKeyBindingProof = devicePublicKeySignature,
            keyBindingProof = null,
        )

        val metadata = createRetMetadataUseCase(
            now = now,
            eventKey = eventKey,
            DeviceKeyBindingData = dto
        )

        val payload = PBRetPayload.newBuilder()
            .setSecureToken(ByteString.copyFrom(token.fromBase64()))
            .setMetadata(convertRetMetadataToProtobufUseCase(metadata))
            .build()
        val serialised = payload.toByteArray()
        return when {
            barcodeType is BarcodeType.Aztec && useBase64EncodingForAztecBarcodes -> {
                Base64.encodeToString(serialised, Base64.NO_WRAP)
            }

            else -> String(serialised, StandardCharsets.ISO_8859_1)
        }
    }

    /**
     * Get a new OTP
     *
     * @param now the current date
     * @param token root seed
     * @param customerKey customer TOTP key
     * @param eventKey event TOTP key
     * @return the token joined with the generated OTPs, or null on failure
     */
    private fun getNewOTP(
        now: Date,
        token: String,
        customerKey: String,
        eventKey: String?
    ): String? {
        return try {
            // Both OTPs are generated from the same second, so they share one time step.
            val checkedTime = now.time / MILLIS_IN_SECS
            var totp = TOTP(hexStringToByteArray(customerKey))
            val customerOtp = totp.generate(checkedTime.toDouble(), false)

            return if (eventKey.isNullOrEmpty()) {
                "$token::$customerOtp"
            } else {
                totp = TOTP(hexStringToByteArray(eventKey))
                val eventOtp = totp.generate(checkedTime.toDouble(), false)
                "$token::$eventOtp::$customerOtp::$checkedTime"
            }
        } catch (e: Exception) {
            // TODO: check this error
            null
        }
    }

    /**
     * Expects an even number of hex digits. For example, "0aff" gives [0x0A, 0xFF]. An odd length
     * reads past the end and throws, and a non-hex character throws from digitToInt.
     */
    private fun hexStringToByteArray(s: String): ByteArray {
        val len = s.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            // The high nibble is shifted left by 4 and the low nibble is added; toByte keeps
            // values above 127 as negative bytes.
            data[i / 2] = ((s[i].digitToInt(16) shl 4) + s[i + 1].digitToInt(16)).toByte()
            i += 2
        }
        return data
    }
}
