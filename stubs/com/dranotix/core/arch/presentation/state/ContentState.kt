// Stand-in for the ticketing SDK's loading/data/error state (com.dranotix.core.arch.presentation.state).
package com.dranotix.core.arch.presentation.state

sealed class ContentState<out T> {
    data object Loading : ContentState<Nothing>()
    data class Data<out T>(val value: T) : ContentState<T>()
    class Error(val throwable: Throwable? = null) : ContentState<Nothing>()
}
