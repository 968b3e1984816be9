/*
 * Adds the string only when absent; a duplicate returns false.
 */
package com.vallavel.alliance.sys.extensions

fun MutableList<String>.addIfNew(element: String): Boolean {
    return if (!this.contains(element))
        this.add(element)
    else
        false
}
