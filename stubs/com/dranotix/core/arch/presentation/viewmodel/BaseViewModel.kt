// Stand-in for the ticketing SDK's intent/reduce view model base (com.dranotix.core.arch.presentation.viewmodel).
package com.dranotix.core.arch.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

interface BaseIntent

interface BaseState

/**
 * Each intent is reduced into the state at once; then [process] runs in the view model's scope
 * and the intent it returns, if any, is handled the same way.
 */
abstract class BaseViewModel<I : BaseIntent, S : BaseState>(initialState: S) : ViewModel() {
    private val state = MutableStateFlow(initialState)
    val uiState: StateFlow<S> = state

    protected abstract fun reduce(state: S, intent: I): S

    protected open suspend fun process(state: S, intent: I): I? = null

    @Synchronized
    operator fun invoke(intent: I) {
        val reduced = reduce(state.value, intent)
        state.value = reduced
        viewModelScope.launch { process(reduced, intent)?.let { invoke(it) } }
    }
}
