/*
 * Binds a SwitchCompat to a NotificationChannel. Assigning the channel sets the label, and the
 * checked state comes from the stored preference. setSwitchColor tints the thumb and track, and
 * getIsEnabled reports the checked state at the moment it is called. Nothing here writes a toggled
 * state back to the preferences.
 */
package com.vallavel.alliance.ui.views.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.ColorUtils
import com.vallavel.alliance.data.models.configuration.NotificationChannel
import com.vallavel.alliance.sys.util.PreferenceUtil

/**
 * A switch for one notification channel, labelled with its display name. It starts from the
 * channel's stored choice (on when nothing is stored).
 */
class NotificationChannelSwitch : SwitchCompat {
    constructor(context: Context) : super(context) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    var notificationChannel: NotificationChannel? = null
        set(value) {
            field = value
            text = value?.displayName
            // A stored false keeps the switch off and a missing key reads as true. Setting the
            // channel to null unchecks the switch and clears its text.
            isChecked = value?.let { PreferenceUtil.getBoolean(it.getPreferenceKey(), defaultValue = true) } ?: false
        }

    private fun init() {
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Colours the thumb with color when on, and the track with a lighter shade of it.
     */
    fun setSwitchColor(color: Int) {
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        val off = 0xFFBDBDBD.toInt()
        thumbTintList = ColorStateList(states, intArrayOf(color, 0xFFF5F5F5.toInt()))
        // Alpha 0x80 is 128 of 255, about half opacity, so the checked track shows the thumb
        // colour at half strength; the unchecked thumb and track use fixed colours.
        trackTintList = ColorStateList(states, intArrayOf(ColorUtils.setAlphaComponent(color, 0x80), off))
    }

    fun getIsEnabled(): Boolean = isChecked
}
