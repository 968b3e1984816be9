package com.vallavel.alliance.sys.providers.interfaces

import android.content.Context
import android.os.Bundle

interface IPayloadLauncher {
    fun canHandlePayload(payload: Bundle?): Boolean

    fun launchSDKActivityWithPayload(context: Context, payload: Bundle?)
}
