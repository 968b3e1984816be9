/*
 * Serializable error payload holding an optional message, defaulting to null.
 */
package com.vallavel.alliance.sys.fancatch.data

import java.io.Serializable

data class FanCatchError(
    val message: String? = null
) : Serializable
