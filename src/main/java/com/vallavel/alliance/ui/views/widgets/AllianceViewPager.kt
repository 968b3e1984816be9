/*
 * Keeps the list given to setTabUris and turns a lookup key, a component key with a guid, or a URI
 * into that tab's position, which it assigns to currentItem. Every lookup takes the first match in
 * list order. When nothing matches, the lookup does nothing, so before setTabUris no lookup has
 * any effect. A paging flag gates both touch overrides, so with paging off only code can change
 * the page.
 */
package com.vallavel.alliance.ui.views.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.vallavel.alliance.sys.tab.MenuTabInfo

/**
 * The tab pager of the paging screens. It knows each tab's menu info (lookup key, component key,
 * guid, deep link), so a tab can be chosen by key or by the URI a web view navigates to, and
 * swiping can be turned off.
 */
class AllianceViewPager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var mTabUris: List<MenuTabInfo> = emptyList()
    private var mPagingEnabled = true

    /**
     * The menu info of each tab, in the order of its position.
     */
    fun setTabUris(tabs: List<MenuTabInfo>) {
        mTabUris = tabs
    }

    /**
     * Shows the tab whose menu lookup key or component key is key; an unknown key changes nothing.
     */
    fun setPagerPositionByKey(key: String) {
        // Parent and component keys are tested in one pass, so if one tab's parent key equals a
        // later tab's component key, the earlier tab wins.
        mTabUris.firstOrNull { it.parentLookupKey == key || it.componentLookupKey == key }?.let {
            currentItem = it.position
        }
    }

    /**
     * Shows the tab for the component key and, when a guid is given, that group's tab.
     */
    fun setPagerPositionByComponentKeyAndGuid(componentKey: String?, guid: String?) {
        if (componentKey == null) {
            return
        }
        mTabUris.firstOrNull {
            // A null guid accepts any group, so the first tab with the component key is taken;
            // with a guid such as g2, only that component's tab in group g2 qualifies.
            it.componentLookupKey == componentKey && (guid == null || it.parentLookupGuid == guid)
        }?.let {
            currentItem = it.position
        }
    }

    /**
     * true when the URI is another tab's deep link (or that tab's web page), so the pager switches
     * to that tab instead of loading it inside the current one.
     */
    fun shouldSwitchTabsToUri(uri: Uri): Boolean {
        val tab = tabForUri(uri) ?: return false
        // A URI that belongs to the tab already shown gives false, as does an unknown URI.
        return tab.position != currentItem
    }

    fun setToUriPosition(uri: Uri) {
        tabForUri(uri)?.let {
            currentItem = it.position
        }
    }

    private fun tabForUri(uri: Uri): MenuTabInfo? {
        val target = uri.toString()
        return mTabUris.firstOrNull { tab ->
            val link = tab.customDeepLink ?: return@firstOrNull false
            link == target || try {
                Uri.parse(link).getQueryParameter("url") == target
            } catch (e: Exception) {
                false
            }
        }
    }

    fun setPagingEnabled(enabled: Boolean) {
        mPagingEnabled = enabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Because of the short-circuit, the superclass never sees the event while paging is off,
        // so no drag can start.
        return mPagingEnabled && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return mPagingEnabled && super.onTouchEvent(ev)
    }
}
