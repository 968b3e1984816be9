package com.vallavel.alliance.ui.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.providers.ColorProvider
import com.vallavel.alliance.sys.util.ReflectionUtil
import com.vallavel.alliance.ui.util.TextUtils

object ComponentDatabindHelper {
    /**
     * All of these optional values should always match their default values. This is to make sure we can always use an
     * empty key/resource id to signify not applying a configuration.
     *
     * @param view [TextView] The text view to apply the configuration to
     * @param componentItem [Component] The layout component this data applies to
     * @param configurationKey [String] The configuration field key to use as the text value, or - as the default value -
     *                         an empty string
     * @param configurationVisibilityKey [String] The configuration field key to use to optionally display the contents,
     *                                   or - as the default value - an empty string
     * @param colorConfigurationKey [String] The configuration field key to use to determine the color to use, or null
     *                              as the default if we don't want to set a custom color
     * @param colorDefaultResId [Int] The color to use as a fallback if the given colorConfigurationKey is not valid, or
     *                          0 as the default value if we don't want to set a custom color
     */
    @BindingAdapter(
        value = [
            "componentItem",
            "configurationKey",
            "configurationVisibilityKey",
            "colorConfigurationKey",
            "colorDefaultResId"
        ], requireAll = false
    )
    @JvmStatic
    fun setTextFromComponentConfiguration(
        view: TextView,
        componentItem: Component?,
        configurationKey: String? = "",
        configurationVisibilityKey: String? = "",
        colorConfigurationKey: String? = null,
        colorDefaultResId: Int = 0
    ) {
        // Handle visibility
        if (!configurationVisibilityKey.isNullOrEmpty()) {
            // Visibility follows whether the value exists, not what it says; a null component or a
            // missing key hides the view. Without a visibility key, the layout's own visibility is
            // left as is.
            if (componentItem?.getStringConfigurationOrNull(key = configurationVisibilityKey) != null) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }

        // Handle text
        if (!configurationKey.isNullOrEmpty()) {
            val text = componentItem?.getStringConfigurationOrNull(key = configurationKey)

            // A missing value leaves any text already on the view, so a recycled view can keep
            // stale text.
            text?.let {
                // Check for parameterized strings
                val (shouldResolveString) = ReflectionUtil.needToResolveParameters(it)
                if (shouldResolveString) {
                    TextUtils.setTextToTextView(view, ReflectionUtil.resolveParametersInString(it))
                } else {
                    TextUtils.setTextToTextView(view, it)
                }
            }
        }

        // Handle overriding color
        colorConfigurationKey?.let {
            // The color is applied whenever a color key is bound, even for a null component.
            // Choosing between the configured color and colorDefaultResId is left to
            // getSafeComponentColor.
            view.setTextColor(
                ColorProvider.getSafeComponentColor(
                    view.context,
                    componentItem,
                    it,
                    colorDefaultResId
                )
            )
        }
    }

    /**
     * Show/hide an image based on the specified component configuration
     */
    @JvmStatic
    @BindingAdapter(value = ["componentItem", "configurationVisibilityKey"])
    fun shouldShowComponentField(view: ImageView, componentItem: Component?, configurationKey: String) {
        // requireAll defaults to true, so this adapter runs only when both attributes are bound. A
        // null component or a missing flag counts as false and hides the image.
        val shouldShow = componentItem?.getBooleanConfiguration(key = configurationKey) ?: false

        if (shouldShow) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }
}
