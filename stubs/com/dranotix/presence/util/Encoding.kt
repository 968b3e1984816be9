// Stand-in for the ticketing SDK's byte helpers (com.dranotix.presence.util).
package com.dranotix.presence.util

import android.util.Base64
import java.nio.ByteBuffer

fun String.fromBase64(): ByteArray = Base64.decode(this, Base64.DEFAULT)

fun fromBase64Url(value: String): ByteArray = Base64.decode(value, Base64.URL_SAFE)

/** Big-endian, 4 bytes. */
fun Int.toByteArray(): ByteArray = ByteBuffer.allocate(Int.SIZE_BYTES).putInt(this).array()
