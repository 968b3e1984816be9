package com.vallavel.alliance.sys.providers.interfaces

import android.content.Context

interface IDebugLauncher {
    fun loadDebugScreen(context: Context?)
}
