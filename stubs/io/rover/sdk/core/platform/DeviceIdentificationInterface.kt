// Stand-in for the Rover SDK's device identification (io.rover.sdk.core.platform.DeviceIdentificationInterface): an installation id made once and kept in shared preferences.
package io.rover.sdk.core.platform

import android.content.Context
import java.util.UUID

interface DeviceIdentificationInterface {
    val installationIdentifier: String
}

class DeviceIdentification(context: Context) : DeviceIdentificationInterface {
    private val prefs = context.getSharedPreferences("io.rover.core.device-identification", Context.MODE_PRIVATE)

    override val installationIdentifier: String by lazy {
        prefs.getString(KEY, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY, it).apply()
        }
    }

    private companion object {
        const val KEY = "installation-identifier"
    }
}
