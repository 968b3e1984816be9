/*
 * Holds what the UI is currently on: the main deeplink, component, content item, locked media,
 * photo, and parent component key and guid. Every field defaults to null, so ViewState() is the
 * empty state.
 */
package com.vallavel.alliance.sys.statemanagers.view

import android.net.Uri

import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.data.models.content.Photo
import com.vallavel.alliance.data.models.interfaces.IContent

data class ViewState(
    var currentMainDeeplink: Uri? = null,
    var currentComponent: Component? = null,
    var currentContentItem: IContent? = null,
    var currentLockedMedia: Media? = null,
    var currentPhotoItem: Photo? = null,
    var currentParentComponentKey: String? = null,
    var currentParentComponentGuid: String? = null
)
