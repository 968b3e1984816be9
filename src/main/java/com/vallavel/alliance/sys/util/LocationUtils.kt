package com.vallavel.alliance.sys.util

import android.Manifest
import android.content.Context
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.util.android.PermissionUtil

object LocationUtils {

    /** True when the app holds fine or coarse location permission. */
    fun checkLocationPermission(context: Context = CoreModule.appContext): Boolean =
        PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
            PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
}
