/*
 * Abstract base that gives configuration-list view models a shared deep-link channel, while
 * subclasses supply the items and decide what a tap does.
 */
package com.vallavel.alliance.data.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Base of the view models behind configuration lists (menus, persona selectors): the list shows
 * getItemList, a tap goes to handleItemClick, and a deep link the tap chose is posted to
 * onClickDeepLink for the hosting screen to open.
 */
abstract class ConfigViewModel : ViewModel() {
    /**
     * Because this is LiveData, an observer that attaches later still receives the last link
     * posted.
     */
    val onClickDeepLink = MutableLiveData<Uri>()

    abstract fun handleItemClick(item: Any)

    abstract fun getItemList(): List<Any>
}
