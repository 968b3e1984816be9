package com.vallavel.alliance.sys.providers.interfaces

import android.content.Context

interface SSOSubscriberProvider {
    fun launchSubscriptionPitch(context: Context?)
}
