/*
 * Helper the Alliance widgets call from their XML constructors.
 */
package com.vallavel.alliance.ui.views

import android.util.AttributeSet
import android.view.View

/**
 * Reads the attributes every Alliance view shares from its XML: android:contentDescription and
 * android:importantForAccessibility, so accessibility labels set in layouts reach the view.
 */
fun initBaseAttributes(view: View, attrs: AttributeSet?) {
    if (attrs == null) {
        return
    }
    val ns = "http://schemas.android.com/apk/res/android"
    // A resource reference wins and is resolved through the view's context; a literal string is
    // used only when no resource id is found.
    val descriptionRes = attrs.getAttributeResourceValue(ns, "contentDescription", 0)
    if (descriptionRes != 0) {
        view.contentDescription = view.context.getString(descriptionRes)
    } else {
        attrs.getAttributeValue(ns, "contentDescription")?.let {
            view.contentDescription = it
        }
    }
    // -1 marks the attribute as absent, in which case the view keeps its own default.
    val important = attrs.getAttributeIntValue(ns, "importantForAccessibility", -1)
    if (important >= 0) {
        view.importantForAccessibility = important
    }
}
