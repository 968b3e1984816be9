/*
 * Holds optional refresh and close callbacks that other code sets and invokes.
 */
package com.vallavel.alliance.reactui

object RNViewEventEmitterListener {
    var onRefresh: (() -> Unit)? = null
    var onClose: (() -> Unit)? = null
}
