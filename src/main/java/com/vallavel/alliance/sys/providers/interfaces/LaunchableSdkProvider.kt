package com.vallavel.alliance.sys.providers.interfaces

import android.content.Context
import android.os.Bundle

interface LaunchableSdkProvider {
    fun launch(context: Context?, args: Bundle?)
}
