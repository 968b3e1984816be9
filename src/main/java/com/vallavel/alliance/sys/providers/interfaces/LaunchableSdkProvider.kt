package com.vallavel.alliance.sys.providers.interfaces

import android.content.Context
import android.os.Bundle

/** An SDK provider that ProviderManager.addSdkProvider stores among the other providers. */
interface LaunchableSdkProvider : ProviderBase {
    fun launch(context: Context?, args: Bundle?)
}
