/*
 * Declares one updateTheme call, taking no arguments and returning nothing, for implementing types
 * to provide.
 */
package com.vallavel.alliance.sys.providers.interfaces

interface IThemeable {
    fun updateTheme()
}
