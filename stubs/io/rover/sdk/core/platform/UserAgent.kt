// Stand-in for the Rover SDK's user agent helper (io.rover.sdk.core.platform.getRoverUserAgent): built from the host app's package info.
package io.rover.sdk.core.platform

import android.content.pm.PackageInfo
import android.os.Build

fun PackageInfo.getRoverUserAgent(): String {
    val appVersion = versionName ?: "unknown"
    return "$packageName/$appVersion (Android ${Build.VERSION.RELEASE}; ${Build.MODEL}) RoverSDK"
}
