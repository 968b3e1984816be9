package com.vallavel.alliance.sys.providers.interfaces

import android.content.Context
import android.os.Bundle

/**
 * An SDK provider that ProviderManager.addSdkProvider stores among the other providers; it reports
 * its SDK's version on the SDK information screen.
 */
interface LaunchableSdkProvider : ProviderBase, VersionableProvider {
    fun launch(context: Context?, args: Bundle?)
}
