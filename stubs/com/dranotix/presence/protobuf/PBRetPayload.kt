// Stand-in for the ticketing SDK's RET protobuf messages (com.dranotix.presence.protobuf), written with protobuf's wire encoder.
package com.dranotix.presence.protobuf

import com.google.protobuf.ByteString
import com.google.protobuf.CodedOutputStream

/** message PBRetMetadata { uint32 timestamp = 1; string event_key = 2; bytes device_key = 3; bytes device_key_binding_proof = 4; bytes key_binding_proof = 5; } */
class PBRetMetadata(
    val timestamp: Int,
    val eventKey: String,
    val deviceKey: ByteString,
    val deviceKeyBindingProof: ByteString,
    val keyBindingProof: ByteString?,
) {
    fun toByteString(): ByteString = encode {
        writeUInt32(1, timestamp)
        writeString(2, eventKey)
        writeBytes(3, deviceKey)
        writeBytes(4, deviceKeyBindingProof)
        keyBindingProof?.let { writeBytes(5, it) }
    }
}

/** message PBRetPayload { bytes secure_token = 1; PBRetMetadata metadata = 2; } */
class PBRetPayload private constructor(val secureToken: ByteString, val metadata: PBRetMetadata?) {
    fun toByteArray(): ByteArray = encode {
        writeBytes(1, secureToken)
        metadata?.let { writeBytes(2, it.toByteString()) }
    }.toByteArray()

    class Builder {
        private var secureToken = ByteString.EMPTY
        private var metadata: PBRetMetadata? = null

        fun setSecureToken(value: ByteString) = apply { secureToken = value }
        fun setMetadata(value: PBRetMetadata) = apply { metadata = value }
        fun build() = PBRetPayload(secureToken, metadata)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

private fun encode(write: CodedOutputStream.() -> Unit): ByteString {
    val out = ByteString.newOutput()
    CodedOutputStream.newInstance(out).apply(write).flush()
    return out.toByteString()
}
