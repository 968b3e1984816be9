package com.vallavel.alliance.sys.providers.interfaces

import android.net.Uri

interface UriParamInterceptor {
    fun intercept(uri: Uri)
}
