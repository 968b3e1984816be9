/*
 * Declares what every content item shares: a mutable id, three nullable analytics fields, optional
 * accessibility text, and a hidden flag that defaults to false.
 */
package com.vallavel.alliance.data.models.interfaces

/**
 * A content item from the content server (media, game, player, person, event, marketing card)
 * that lists show, share and track. Items are not hidden unless they say so.
 */
interface IContent {
    var id: String
    var analyticsId: String?
    var analyticsTitle: String?
    var analyticsDetail: String?
    val accessibilityText: String?
    val isHidden: Boolean
        get() = false
}
