/*
 * Supplies fragments for the "judo_repeatable_screen" key. In onCreate, the fragment looks up the
 * component instance for its "group_uuid" argument. In onCreateView, it asks the "rover" SDK
 * provider for an experience view for that component's "deep_link" and places it in a plain
 * FrameLayout. onCreate must run first so that mComponent is set.
 */
package com.vallavel.alliance.sdks.judo.providers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.vallavel.alliance.sdks.rover.providers.RoverProvider
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.interfaces.IFragmentProvider
import com.vallavel.alliance.ui.fragments.AllianceFragment

/**
 * Makes the fragment for the "judo_repeatable_screen" override: the Rover experience named by the
 * "deep_link" setting of that component's instance for the arguments' "group_uuid".
 */
class JudoRepeatableFragmentProvider : IFragmentProvider {
    override fun create(args: Bundle): AllianceFragment {
        // Each call returns a new fragment that carries the given Bundle unchanged.
        return JudoRepeatableFragment().apply { arguments = args }
    }

    class JudoRepeatableFragment : AllianceFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A missing group_uuid passes null to the lookup.
            mComponent = ComponentProvider.component(LOOKUP_KEY, arguments?.getString("group_uuid"))
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val layout = FrameLayout(requireContext())
            // Without the component, its link or a Rover provider, the screen stays empty.
            mComponent?.getStringConfigurationOrNull("deep_link")?.let { link ->
                (ProviderManager.getSdkProvider("rover") as? RoverProvider)
                    ?.getExperienceViewForUrl(requireContext(), link)
                    ?.let { layout.addView(it) }
            }
            // The layout is kept as the root view group even when no experience view was added.
            mRootViewGroup = layout
            return layout
        }
    }

    companion object {
        /**
         * The same key that the fragment uses to look up its component.
         */
        const val LOOKUP_KEY = "judo_repeatable_screen"
    }
}
