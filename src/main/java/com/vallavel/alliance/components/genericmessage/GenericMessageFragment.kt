/*
 * Builds its whole view in code rather than from a layout: a FrameLayout filled with the
 * component's background colour, holding one TextView centred in it. Any colour or message the
 * component does not configure is left at the view's default, and a missing message shows as empty
 * text. The component is resolved in handleArguments, before onCreateView reads it.
 */
package com.vallavel.alliance.components.genericmessage

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.ui.fragments.AllianceFragment

/**
 * A screen that shows the component's "message" text, centred, in the component's
 * message_text_color on its background_color.
 */
class GenericMessageFragment : AllianceFragment() {

    companion object {
        @JvmStatic
        fun create(args: Bundle = Bundle()): GenericMessageFragment {
            val fragment = GenericMessageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun handleArguments() {
        super.handleArguments()
        // Falls back to the "generic_message" component when the arguments carry no lookup key.
        mComponent = ComponentProvider.component(arguments?.getString("component_lookup_key") ?: "generic_message")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Converts 24 dp to pixels; at a density of 2.0 this gives 48 px on every side.
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        val message = TextView(context).apply {
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            text = mComponent?.getStringConfiguration("message") ?: ""
            mComponent?.getColorConfiguration("message_text_color")?.let { setTextColor(it) }
        }
        val root = FrameLayout(context).apply {
            mComponent?.getColorConfiguration("background_color")?.let { setBackgroundColor(it) }
            // Full width and wrapped height with centre gravity keep the text block vertically
            // centred in the frame.
            addView(message, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            ))
        }
        // Stored in mRootViewGroup as well as returned, so AllianceFragment has the root view.
        mRootViewGroup = root
        return root
    }
}
