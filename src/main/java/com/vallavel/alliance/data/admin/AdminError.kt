/*
 * Serializable error with an integer code and an optional, nullable message.
 */
package com.vallavel.alliance.data.admin

import kotlinx.serialization.Serializable

@Serializable
data class AdminError(val code: Int, val message: String?)
