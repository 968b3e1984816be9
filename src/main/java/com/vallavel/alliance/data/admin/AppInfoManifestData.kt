/*
 * Exposes one MutableLiveData, starting at null, that observers watch for the personalization
 * container.
 */
package com.vallavel.alliance.data.admin

import android.content.Context
import androidx.lifecycle.MutableLiveData

/**
 * Holds the latest personalization feeds for observers; null until the first manifest load posts
 * them.
 */
class AppInfoManifestData(context: Context) {
    val manifestData: MutableLiveData<AppInfoManifestDataContainer?> = MutableLiveData(null)
}
