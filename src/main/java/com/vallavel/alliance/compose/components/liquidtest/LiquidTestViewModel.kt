/*
 * Keeps the last rendering of submitted Liquid text in a StateFlow the debug screen collects; it
 * starts as an empty string and each submit replaces it.
 */
package com.vallavel.alliance.compose.components.liquidtest

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.vallavel.alliance.sys.util.LiquidUtil

/**
 * Renders the Liquid text the debug screen submits; renderedLiquid holds the last result (an
 * "ERROR: ..." text when it fails to parse).
 */
class LiquidTestViewModel : ViewModel() {
    private val _renderedLiquid = MutableStateFlow("")
    val renderedLiquid: StateFlow<String> = _renderedLiquid.asStateFlow()

    fun submit(liquid: String) {
        // Renders synchronously on the caller's thread; showError makes LiquidUtil return the
        // error text instead of hiding it.
        _renderedLiquid.value = LiquidUtil.render(liquid, showError = true)
    }
}
