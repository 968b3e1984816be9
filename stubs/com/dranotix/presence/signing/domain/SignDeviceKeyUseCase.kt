// Stand-in for the ticketing SDK's device key signing (com.dranotix.presence.signing.domain): signs with a key from the key store.
package com.dranotix.presence.signing.domain

import com.dranotix.core.arch.domain.result.BaseResult
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature

data class SigningDeviceKey(val id: String, val signatureAlgorithmName: String)

class SignDeviceKeyUseCase(
    private val keyStore: () -> KeyStore = { KeyStore.getInstance("AndroidKeyStore").apply { load(null) } },
) {
    enum class Error { KEY_NOT_FOUND }

    suspend operator fun invoke(key: SigningDeviceKey, data: ByteArray): BaseResult<ByteArray, Error> = try {
        when (val privateKey = keyStore().getKey(key.id, null)) {
            is PrivateKey -> BaseResult.Success(
                Signature.getInstance(key.signatureAlgorithmName).run {
                    initSign(privateKey)
                    update(data)
                    sign()
                },
            )
            else -> BaseResult.SpecificError(Error.KEY_NOT_FOUND)
        }
    } catch (e: GeneralSecurityException) {
        BaseResult.GenericError(e, e.message)
    } catch (e: IOException) {
        BaseResult.GenericError(e, e.message)
    }
}
