/*
 * Holds one replaceable url transform. transform delegates to it, or hands the url back unchanged
 * until one is set.
 */
package com.vallavel.alliance.sys.providers

/**
 * Intercept URL's
 */
object UrlInterceptor {

    private var transformFunction: UrlTransformFunc? = null
    private val defaultTransformFunc = object : UrlTransformFunc {
        override fun transform(url: String?, callback: (url: String?) -> Unit) {
            callback(url)
        }
    }

    fun setTransformFunction(urlTransformFunc: UrlTransformFunc) {
        // This replaces any earlier function; nothing resets it to the default.
        this.transformFunction = urlTransformFunc
    }

    /**
     * @param url      String
     * @param callback (url: String?) -> Unit
     */
    fun transform(url: String?, callback: (url: String?) -> Unit) {
        // A custom function decides when, and whether, the callback runs. The default calls it at
        // once with the original url.
        transformFunction?.transform(url, callback)
                ?: defaultTransformFunc.transform(url) {
                    callback(url)
                }
    }
}
