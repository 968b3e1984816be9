/*
 * Returns the item at position, or null when position is past the end or getItem throws.
 */
package com.vallavel.alliance.sys.extensions

import android.view.Menu
import android.view.MenuItem

fun Menu.getOrNull(position: Int): MenuItem? {
    try {
        if (this.size() > position) {
            return getItem(position)
        }
    } catch (e: IndexOutOfBoundsException) {

    }

    return null
}
