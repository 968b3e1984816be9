/*
 * Only state and setters are declared; tapping and tinting happen in each implementing view.
 */
package com.vallavel.alliance.ui.views.menu

/**
 * A toolbar menu view: it opens its deep link when tapped and shows the drawable named by its
 * identifier, tinted with tintColor (set tintColor before the identifier).
 */
interface ICustomMenuItem {
    var mDeepLink: String?
    var tintColor: Int?

    fun setIdentifier(identifier: String?)
    fun setDeepLink(link: String?)
}
