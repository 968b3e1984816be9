// Stand-in for the ticketing SDK's RET metadata use cases (com.dranotix.presence.metadata.domain).
package com.dranotix.presence.metadata.domain

import com.dranotix.presence.protobuf.PBRetMetadata
import com.google.protobuf.ByteString

class CreateRetMetadataUseCase {
    class DeviceKeyBindingData(val deviceKey: ByteArray, val deviceKeyBindingProof: ByteArray, val keyBindingProof: ByteArray?)

    class RetMetadata(val now: Int, val eventKey: String, val deviceKeyBinding: DeviceKeyBindingData)

    operator fun invoke(now: Int, eventKey: String, DeviceKeyBindingData: DeviceKeyBindingData) =
        RetMetadata(now, eventKey, DeviceKeyBindingData)
}

class ConvertRetMetadataToProtobufUseCase {
    operator fun invoke(metadata: CreateRetMetadataUseCase.RetMetadata) = PBRetMetadata(
        metadata.now,
        metadata.eventKey,
        ByteString.copyFrom(metadata.deviceKeyBinding.deviceKey),
        ByteString.copyFrom(metadata.deviceKeyBinding.deviceKeyBindingProof),
        metadata.deviceKeyBinding.keyBindingProof?.let { ByteString.copyFrom(it) },
    )
}
