/*
 * Builds the list for the SDK and dependency info screen in display order: a header, the SDKs
 * reported by versionable providers, a second header, then the Gradle dependencies read from the
 * bundled dependencies.json asset. loadData runs both loaders in viewModelScope and posts the
 * combined list to mDebugData for observers. Each section is sorted by name on its own, so headers
 * stay between the sections.
 */
package com.vallavel.alliance.sys.debug.dependencyinfo.ui

import androidx.lifecycle.viewModelScope
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.debug.base.data.DebugHeader
import com.vallavel.alliance.sys.debug.base.data.DebugListing
import com.vallavel.alliance.sys.debug.base.data.GradleDependencyInfo
import com.vallavel.alliance.sys.debug.base.data.SdkInformation
import com.vallavel.alliance.sys.debug.base.ui.DebugViewModel
import com.vallavel.alliance.sys.providers.ProviderManager
import com.google.gson.Gson
import kotlin.text.Charsets
import kotlinx.coroutines.launch
import timber.log.Timber

class DependencyViewModel: DebugViewModel() {
    override fun loadData() {
        viewModelScope.launch {
            val dataSet: MutableList<DebugListing> = mutableListOf()
            dataSet.add(DebugHeader("Included SDKs"))
            dataSet.addAll(loadSdkDependencies())
            dataSet.add(DebugHeader("Included Dependencies"))
            dataSet.addAll(loadDependencies())
            mDebugData.postValue(dataSet)
        }
    }

    /**
     * On any failure to open, read or parse the asset, the error is only logged and an empty list
     * is returned. The screen then shows the second header with nothing under it.
     */
    private fun loadDependencies():List<DebugListing> {
        val dataSet: MutableList<DebugListing> = mutableListOf()
        try {
            val myInputStream = CoreModule.appContext.assets.open("dependencies.json")
            val size = myInputStream.available()
            val buffer = ByteArray(size)
            myInputStream.read(buffer)
            myInputStream.close()
            // The bytes are decoded as UTF-8 and mapped onto GradleDependencyInfo. Only
            // project.dependencies is used.
            val json = String(buffer, Charsets.UTF_8)
            val info = Gson().fromJson(json, GradleDependencyInfo::class.java)
            dataSet.addAll(info.project.dependencies.sortedBy { it.name })
        }
        catch (e: Exception) {
            Timber.w("There was an error loading dependencies ${e.message}. Please check your JSON file or regenerate it.")
            e.printStackTrace()
        }
        return dataSet
    }

    /**
     * A provider whose getSdkInformation returns null adds nothing, because of orEmpty.
     */
    private fun loadSdkDependencies(): MutableList<DebugListing> {
        val dataSet: MutableList<SdkInformation> = mutableListOf()
        ProviderManager.getVersionableProviders().forEach {
            dataSet.addAll(it.getSdkInformation().orEmpty())
        }
        // Entries with a null name sort ahead of named ones. The list is widened to DebugListing
        // so it can sit beside the headers.
        return dataSet.sortedBy { it.name }.toMutableList<DebugListing>()
    }
}
