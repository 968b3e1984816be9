/*
 * Builds onboarding buttons in code from a component's configuration. Each entry is read under the
 * caller's prefix and then the default key, and a null component or missing entry leaves that part
 * unstyled.
 */
package com.vallavel.alliance.ui.util

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.util.DesignUtils

object ButtonUtil {
    /**
     * A rounded onboarding button styled from the component's "<prefix>_text", "<prefix>_color",
     * "<prefix>_border_text_color" and "button_border_color" entries, falling back to the
     * "default_button_" entries. It takes an equal share of a horizontal button row; the caller
     * adds it to its container.
     */
    fun createStyledOnboardingButton(activity: Activity, component: Component?, prefix: String, onClick: () -> Unit): TextView {
        val button = TextView(activity)
        // Text falls back from prefix to default to empty, so prefix "next" reads "next_text"
        // before "default_button_text".
        button.text = component?.getStringConfigurationOrNull("${prefix}_text")
            ?: component?.getStringConfigurationOrNull("default_button_text") ?: ""
        button.gravity = Gravity.CENTER
        button.isAllCaps = false
        button.isClickable = true
        button.isFocusable = true
        // 12 dp of padding on every side, converted to whole pixels for the screen density.
        val padding = DesignUtils.dpToPx(12f, activity.resources).toInt()
        button.setPadding(padding, padding, padding, padding)

        val background = GradientDrawable()
        background.cornerRadius = DesignUtils.dpToPx(4f, activity.resources).toFloat()
        (component?.getColorConfiguration("${prefix}_color") ?: component?.getColorConfiguration("default_button_color"))?.let {
            // The fill is set only when a colour entry exists.
            background.setColor(it)
        }
        // The border has no prefixed variant: every button uses it, 1 dp wide.
        component?.getColorConfiguration("button_border_color")?.let {
            background.setStroke(DesignUtils.dpToPx(1f, activity.resources).toInt(), it)
        }
        button.background = background
        (component?.getColorConfiguration("${prefix}_border_text_color") ?: component?.getColorConfiguration("default_button_border_text_color"))?.let {
            button.setTextColor(it)
        }

        // Width 0 with weight 1 splits a horizontal LinearLayout evenly; for example, three
        // buttons each take a third.
        button.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        // Built from the text set above, so the spoken label matches what is shown.
        button.contentDescription = ContentDescriptionHelper.getTraitedLabel(
            button.text.toString(),
            ContentDescriptionHelper.ADATrait.BUTTON
        )
        button.setOnClickListener { onClick() }
        return button
    }
}
