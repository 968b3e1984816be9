package com.vallavel.alliance.sys.providers

interface UrlTransformFunc {
    fun transform(url: String?, callback: (url: String?) -> Unit)
}
