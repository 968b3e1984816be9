package com.vallavel.alliance.sys.providers

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Provides the ability to deobfuscate values.
 * Expected values:
 * - Begin with `_rv_`
 * - The rest is Base64 of AES-encrypted UTF-8 text
 */
object StringObfuscator {

    private const val PREFIX = "_rv_"
    private val key = byteArrayOf(
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    )

    /**
     * Deobfuscate the given string if it meets the deobfuscation criteria
     *
     * @param value The value to deobfuscate if applicable.
     * @param name  Optional name of the value; not used. Defaults to null.
     *
     * @return The deobfuscated value if applicable, or the value as-is
     */
    fun deobfuscate(value: String, name: String? = null): String {
        // Values without the prefix pass through unchanged.
        if (!value.startsWith(PREFIX))
            return value

        // Any failure, such as bad Base64, bad padding or a wrong key, returns the original
        // prefixed string instead of throwing.
        return try {
            val data = Base64.decode(value.removePrefix(PREFIX), Base64.NO_WRAP)

            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            val keySpec = SecretKeySpec(key, "AES")
            cipher.init(Cipher.DECRYPT_MODE, keySpec)

            val decrypted = cipher.doFinal(data)
            // This uses the platform default charset, which is UTF-8 on Android.
            String(decrypted)
        } catch (e: Exception) {
            value
        }
    }
}
