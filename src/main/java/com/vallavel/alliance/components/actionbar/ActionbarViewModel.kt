/*
 * Holds toolbar state as LiveData: a logo URL, a title text, and whether the logo or the title is
 * shown, starting with the logo.
 */
package com.vallavel.alliance.components.actionbar

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ActionbarViewModel : ViewModel() {

    val liveUrl: MutableLiveData<String> = MutableLiveData<String>()
    val liveText: MutableLiveData<String> = MutableLiveData<String>()

    fun setLogoUrl(url: String) {
        // postValue may be called from any thread; observers get the latest posted value later on
        // the main thread.
        liveUrl.postValue(url)
    }

    fun setupToolbarText(text: String) {
        liveText.postValue(text)
    }

    var toolbarState: MutableLiveData<ToolbarState> = MutableLiveData(ToolbarState.LOGO)

    enum class ToolbarState {
        LOGO,
        TITLE,
    }
}
