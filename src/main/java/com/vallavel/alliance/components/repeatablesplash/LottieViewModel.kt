/*
 * Fetches the splash animation JSON on viewModelScope and publishes it through splashJson, posting
 * null on a failure so the observing activity falls back to its continuation.
 */
package com.vallavel.alliance.components.repeatablesplash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallavel.alliance.data.LottieDataLoader
import com.vallavel.alliance.sys.logging.LogStash
import kotlinx.coroutines.launch
import timber.log.Timber

class LottieViewModel: ViewModel() {
    val splashJson: MutableLiveData<String?> = MutableLiveData()

    fun loadSplashJson(url: String) {
        try {
            viewModelScope.launch {
                try {
                    // postValue is handed to the loader as its callback, so the result can be
                    // delivered from any thread.
                    LottieDataLoader.loadLottieSplash(url, splashJson::postValue)
                } catch (e: Exception) {
                    LogStash.e(
                        "Something went wrong loading repeatable splash: ${e.message}",
                        service = "system.app",
                        throwable = e
                    )
                    splashJson.postValue(null)
                }
            }
        } catch (e: Exception) {
            // Reached only if launching the coroutine itself throws; null is still posted so the
            // observer moves on.
            Timber.w("Something went wrong loading repeatable splash: ${e.message}")
            // No further handling. Just continue
            splashJson.postValue(null)
        }
    }
}
