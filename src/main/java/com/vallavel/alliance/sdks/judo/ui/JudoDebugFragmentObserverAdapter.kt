/*
 * Wraps a function as a LiveData Observer. Equality and hashing go through the wrapped function,
 * so two adapters around the same function compare equal and removeObserver can match them.
 */
package com.vallavel.alliance.sdks.judo.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards every change to the wrapped function.
internal class JudoDebugFragmentObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter
{
    override fun onChanged(o: Any?) {
        function(o)
    }

    // Any Observer that is also a FunctionAdapter with the same delegate counts as equal, whatever
    // its class.
    override fun equals(other: Any?): Boolean = other is Observer<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
    override fun getFunctionDelegate(): Function<*> = function
}
