/*
 * Wraps a lambda as a LiveData Observer, passing each new value to it.
 */
package com.vallavel.alliance.sdks.firebaseremoteconfig.ui.debug

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each changed value to [function].
 */
internal class RemoteConfigDebugFragmentObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    /**
     * Two observers are equal when they wrap the same function, and the hash code comes from that
     * function too, so equality and hashing follow the wrapped lambda, not the wrapper instance.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
