/*
 * Fetches the splash animation JSON through LottieDataLoader on viewModelScope and publishes it on
 * splashJson, which AnimationSplashActivity observes. Any exception is logged and published as
 * null, so the observer still moves on.
 */
package com.vallavel.alliance.ui.activities.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallavel.alliance.data.LottieDataLoader
import com.vallavel.alliance.sys.logging.LogStash
import kotlinx.coroutines.launch
import timber.log.Timber

class AnimationSplashViewModel : ViewModel() {
    val splashJson = MutableLiveData<String>()

    fun loadSplashJson(url: String) {
        try {
            viewModelScope.launch {
                try {
                    Timber.i("Loading Splash from LottieDataLoader")
                    LottieDataLoader.loadLottieSplash(url) {
                        // postValue lets the loader callback run off the main thread; observers
                        // receive the value on the main thread.
                        splashJson.postValue(it)
                    }
                } catch (e: Exception) {
                    LogStash.e(
                        message = "Splash Load failed with exception ${e.message}",
                        contextTag = "system.app",
                        service = "system.app",
                        throwable = e
                    )
                    splashJson.postValue(null)
                }
            }

        } catch(e: Exception) {
            Timber.w("Splash Load Failed Outside of Scope with exception ${e.message}")
            splashJson.postValue(null)
        }
    }

}
