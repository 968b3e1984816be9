/*
 * Abstract ViewModel exposing a mutable LiveData list of debug listings, leaving loading to
 * subclasses.
 */
package com.vallavel.alliance.sys.debug.base.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.vallavel.alliance.sys.debug.base.data.DebugListing

abstract class DebugViewModel: ViewModel() {

    val mDebugData = MutableLiveData<List<DebugListing>>()

    abstract fun loadData()

}
