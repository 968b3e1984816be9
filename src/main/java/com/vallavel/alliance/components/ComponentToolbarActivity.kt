package com.vallavel.alliance.components

import android.os.Bundle
import com.vallavel.alliance.ui.activities.base.SinglePaneToolbarActivity
import com.vallavel.alliance.ui.fragments.AllianceFragment
import com.vallavel.alliance.ui.fragments.component.ComponentPagingFragment
import com.vallavel.alliance.ui.fragments.webview.BaseWebviewFragment

open class ComponentToolbarActivity : SinglePaneToolbarActivity() {

    private var componentKey: String? = null
    private var componentGuid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The key is read before the superclass creates the pane
        componentKey = intent?.extras?.getString("component_key")
        super.onCreate(savedInstanceState)

    }

    /**
     * The superclass calls this during super.onCreate. A missing extra passes a null key.
     */
    override fun onCreatePane(): AllianceFragment {
        return createPaneForComponentKeyAndIntent(this, intent, componentKey, componentGuid)
    }

    /**
     * Back goes first through webview history, then returns the pager to its first tab, and only
     * then does the default back.
     */
    override fun handleBackPressed() {

        //If the current fragment is a webview, and we can go back in the webview do that
        if (mFragment is BaseWebviewFragment &&
            (mFragment as BaseWebviewFragment).canGoBack()
        ) {
            (mFragment as BaseWebviewFragment).back()
        } else if (mFragment is ComponentPagingFragment) {
            val pagingFragment = mFragment as ComponentPagingFragment
            //Return to the first tab of the pager before leaving
            if (!pagingFragment.isOnFirstTab()) {
                pagingFragment.goToFirstTab()
            } else {
                // On the first tab, back leaves through the default handling.
                super.handleBackPressed()
            }
        } else {
            super.handleBackPressed()
        }
    }
}
