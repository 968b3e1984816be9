// Stand-in for the ticketing SDK's entry token JSON (com.dranotix.presence.token), read by Gson.
package com.dranotix.presence.token

data class DecodedTokenData(
    val barcode: String? = null,
    val entryToken: String? = null,
    val customerKey: String? = null,
    val eventKey: String? = null,
    val devicePublicKey: String? = null,
    val devicePublicKeySignature: String? = null,
    val rotatingToken: Boolean? = null,
)
