package com.vallavel.alliance.data.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vallavel.alliance.data.models.configuration.Component

/**
 * Base of the view models behind content lists (games, media, roster). component is the list's
 * configuration, which the rows read; a tapped row's item is posted to clickedItem for the hosting
 * screen to act on.
 */
open class ContentViewModel : ViewModel() {
    var component: Component? = null

    val clickedItem = MutableLiveData<Any?>()

    open fun handleItemClick(item: Any?) {
        clickedItem.value = item
    }
}
