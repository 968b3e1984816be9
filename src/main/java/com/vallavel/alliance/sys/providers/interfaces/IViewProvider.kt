package com.vallavel.alliance.sys.providers.interfaces

import android.content.Context
import android.view.View

interface IViewProvider {
    fun getView(context: Context, params: Map<String, Any?>): View?
}
