package com.vallavel.alliance.sys.providers.interfaces.messaging

interface IInAppMessageProvider {
    fun onRoutingAvailable()
}
