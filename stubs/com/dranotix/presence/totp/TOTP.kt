// Stand-in for the ticketing SDK's one-time codes (com.dranotix.presence.totp): RFC 6238 TOTP, HMAC-SHA1, 15 s steps, 6 digits.
package com.dranotix.presence.totp

import java.nio.ByteBuffer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class TOTP(private val key: ByteArray) {
    /** [time] is in seconds, or in milliseconds when [inMillis] is set. */
    fun generate(time: Double, inMillis: Boolean): String {
        val seconds = if (inMillis) time / 1000 else time
        val counter = (seconds / STEP_SECONDS).toLong()
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key, "RAW")) }
        val hash = mac.doFinal(ByteBuffer.allocate(Long.SIZE_BYTES).putLong(counter).array())
        val offset = hash.last().toInt() and 0x0f
        val binary = ByteBuffer.wrap(hash, offset, Int.SIZE_BYTES).int and 0x7fffffff
        return (binary % 1_000_000).toString().padStart(DIGITS, '0')
    }

    private companion object {
        const val STEP_SECONDS = 15
        const val DIGITS = 6
    }
}
