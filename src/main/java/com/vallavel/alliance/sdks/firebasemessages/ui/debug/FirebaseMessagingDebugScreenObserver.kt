/*
 * Adapts a Kotlin function to a LiveData Observer by passing each changed value straight to it. As
 * a FunctionAdapter it exposes that function, so equality and hashing follow the wrapped function
 * rather than the wrapper.
 */
package com.vallavel.alliance.sdks.firebasemessages.ui.debug

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class FirebaseMessagingDebugScreenObserver(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(o: Any?) {
        function(o)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter can compare equal, not only this class.
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    /**
     * Hashes the same function that equals compares, so equal wrappers get equal hash codes.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
