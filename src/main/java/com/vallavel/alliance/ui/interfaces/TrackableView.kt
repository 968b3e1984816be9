/*
 * Callers cast a shown view to it and call track, as the card pager does.
 */
package com.vallavel.alliance.ui.interfaces

/**
 * A list row that records its own view event when it is shown on screen.
 */
interface TrackableView {
    fun track()
}
