// Stand-in for the Blaze React Native bridge's style customization (com.ixsafen.rtnblazesdk, not downloadable): what React sends, parsed by Gson, merged onto the SDK styles.
package com.ixsafen.rtnblazesdk.customization

import android.content.Context
import com.ixsafen.blazesdk.style.widgets.BlazeWidgetItemStyleOverrides
import com.ixsafen.blazesdk.style.widgets.BlazeWidgetLayout

class BlazeReactWidgetLayout

data class BlazeReactWidgetItemCustomMapping(val key: String, val value: String)

class BlazeReactWidgetItemStyleOverrides

// The React classes carry no style field the stand-in renders, so a merge keeps the base as it is.
fun BlazeWidgetLayout.mergedWith(overrides: BlazeReactWidgetLayout?, context: Context): BlazeWidgetLayout = this

fun BlazeWidgetItemStyleOverrides.mergedWith(overrides: BlazeReactWidgetItemStyleOverrides?, context: Context): BlazeWidgetItemStyleOverrides = this
