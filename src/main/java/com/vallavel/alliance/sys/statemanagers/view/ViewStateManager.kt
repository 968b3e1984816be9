/*
 * Keeps a single ViewState behind a StateFlow that callers can only read. Each update method
 * replaces one or two fields by copying the current state. Collectors receive every new copy.
 * Because ViewState is a data class and StateFlow compares values by equality, an update that
 * changes nothing emits nothing.
 */
package com.vallavel.alliance.sys.statemanagers.view

import android.net.Uri

import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.data.models.content.Photo
import com.vallavel.alliance.data.models.interfaces.IContent

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ViewStateManager {
    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState.asStateFlow()

    fun updateMainDeeplink(deeplink: Uri?) {
        // update retries the copy if another thread changed the value in the meantime, so
        // concurrent updates to different fields do not lose each other.
        _viewState.update {
            it.copy(currentMainDeeplink = deeplink)
        }
    }

    fun updateCurrentComponent(component: Component?) {
        _viewState.update {
            it.copy(currentComponent = component)
        }
    }

    fun updateCurrentContentItem(content: IContent?) {
        _viewState.update {
            it.copy(currentContentItem = content)
        }
    }

    fun updateCurrentLockedMedia(media: Media?) {
        _viewState.update {
            it.copy(currentLockedMedia = media)
        }
    }

    fun updateCurrentPhotoItem(photo: Photo?) {
        _viewState.update {
            it.copy(currentPhotoItem = photo)
        }
    }

    fun updateComponentWithMenuTabInfo(componentKey: String?, componentGuid: String?) {
        // Both parent fields change in one copy, so collectors never see a new key paired with the
        // old guid.
        _viewState.update {
            it.copy(
                currentParentComponentKey = componentKey,
                currentParentComponentGuid = componentGuid
            )
        }
    }
}
