package com.vallavel.alliance.ui.activities.interfaces

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.vallavel.alliance.sys.providers.FragmentProvider
import com.vallavel.alliance.sys.util.MenuUtil
import com.vallavel.alliance.ui.fragments.AllianceFragment
import com.vallavel.alliance.ui.fragments.component.ComponentPagingFragment
import com.vallavel.alliance.ui.fragments.webview.util.WebViewUtil

// Shared single pane activity behaviour
interface SinglePaneActivity {

    /**
     * Simple call back to configure the main pane Fragment of this activity.
     */
    fun onCreatePane(): Fragment

    /**
     * Create pane for component key and intent.
     *
     * @param context the context
     * @param intent the intent
     * @param componentKey the component key
     * @param guid the guid
     *
     * @return the fragment
     */
    fun createPaneForComponentKeyAndIntent(context: Context, intent: Intent, componentKey: String?, guid : String?) : AllianceFragment {
        // Create proper fragment type
        val paneFragment: AllianceFragment = when {
            // A null component key always yields a plain AllianceFragment.
            componentKey != null -> {
                // A null result from either provider falls back to an empty AllianceFragment, so
                // the returned pane is never null. Missing extras become an empty bundle.
                when {
                    // Web view keys get only the extras; the component key itself is not passed.
                    WebViewUtil.isWebViewFragment(componentKey) -> FragmentProvider.getWebViewFragment(
                        context,
                        intent.extras ?: bundleOf()
                    )
                    else -> FragmentProvider.getFragmentForComponentKey(
                        context,
                        componentKey,
                        intent.extras ?: bundleOf()
                    )
                } ?: AllianceFragment()
            }
            else -> AllianceFragment()
        }

        return paneFragment
    }

    /**
     * Handles setting the paging view for Fragments that support it
     */
    fun handlePagingIfSupported(pane: Fragment?, intent: Intent?) {
        // Panes that are not a ComponentPagingFragment, and null intents, are ignored.
        if ((pane is ComponentPagingFragment) && (intent != null)) {
            // "select" wins when both extras are present. A null value becomes an empty key.
            if (intent.hasExtra("select")) {
                // Set position on the mViewPager supporting fragment using the "select" key
                pane.mViewPager.setPagerPositionByKey(intent.getStringExtra("select") ?: "")
            } else if (intent.hasExtra("menu_tab_info")) {
                // Select the page matching the component key and guid from the menu tab info
                val menuInfo = MenuUtil.getMenuInfoFromString(intent.getStringExtra("menu_tab_info") ?: "{}")

                // An unparsable menu info string gives null menuInfo, so a null key and guid are
                // passed.
                pane.mViewPager.setPagerPositionByComponentKeyAndGuid(menuInfo?.componentLookupKey, menuInfo?.parentLookupGuid)
            }
        }
    }
}
