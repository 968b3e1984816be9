// Stand-in for the ticketing SDK's Koin container (com.dranotix.presence): builds the entry view model and its use cases.
package com.dranotix.presence

import com.dranotix.presence.bitmap.CreateTokenBitmapUseCase
import com.dranotix.presence.metadata.domain.ConvertRetMetadataToProtobufUseCase
import com.dranotix.presence.metadata.domain.CreateRetMetadataUseCase
import com.dranotix.presence.signing.domain.SignDeviceKeyUseCase

internal object SecureEntryKoinContext {
    val koin = Container()

    class Container {
        // A type not listed throws IllegalArgumentException here, where Koin throws its own
        // no-definition exception.
        inline fun <reified T> get(): T = when (T::class) {
            SecureEntryViewModel::class -> SecureEntryViewModel(
                SignDeviceKeyUseCase(),
                CreateRetMetadataUseCase(),
                ConvertRetMetadataToProtobufUseCase(),
                CreateTokenBitmapUseCase(),
            ) as T
            else -> throw IllegalArgumentException("No definition for ${T::class}")
        }
    }
}
