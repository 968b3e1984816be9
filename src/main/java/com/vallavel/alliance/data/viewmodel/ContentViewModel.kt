/*
 * Open base for content-list view models. A tapped item is turned into a URI from the list
 * component's configuration and published through LiveData, and component must be set first for
 * any link to resolve.
 */
package com.vallavel.alliance.data.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.providers.UriProvider

/**
 * Base of the view models behind content lists (games, media, roster). component is the list's
 * configuration, which the rows read; a tapped row's link is posted to onClickDeepLink for the
 * hosting screen to open.
 */
open class ContentViewModel : ViewModel() {
    /**
     * While this is null, deepLink gives null and taps do nothing.
     */
    var component: Component? = null

    val onClickDeepLink = MutableLiveData<Uri>()

    open fun handleItemClick(item: Any?) {
        // Null items and items without a link are dropped. The value is set directly, so this must
        // be called on the main thread.
        item?.let { deepLink(it) }?.let { onClickDeepLink.value = it }
    }

    /**
     * The link a tapped item opens: the list component's "on_tap_deeplink", its placeholders
     * resolved against the item under its lowercased class name ({game.id}); null when the
     * component names none.
     */
    open fun deepLink(item: Any): Uri? = component?.getStringConfigurationOrNull("on_tap_deeplink")?.let {
        // The template key comes from the item's class name, so a Game item fills {game.id}-style
        // placeholders.
        UriProvider.parseUri(it, mutableMapOf(item.javaClass.simpleName.lowercase() to item))
    }
}
