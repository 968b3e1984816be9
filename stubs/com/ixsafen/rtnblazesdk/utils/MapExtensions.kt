// Stand-in for the Blaze React Native bridge's ReadableMap readers that DataSourceTypeExtractUtils uses (com.ixsafen.rtnblazesdk.utils, not downloadable).
package com.ixsafen.rtnblazesdk.utils

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType

/** The key's number as an Int (JS numbers are doubles; a fraction is dropped); null when missing or not a number. */
fun ReadableMap.getIntOrNull(name: String): Int? =
    if (getType(name) == ReadableType.Number) getDouble(name).toInt() else null
