/*
 * setViewPager accepts null as well as a pager; setPagerEnabled is the page's switch for that
 * pager's swiping.
 */
package com.vallavel.alliance.ui.interfaces

import com.vallavel.alliance.ui.views.widgets.AllianceViewPager

/**
 * A page of an AllianceViewPager: it is told its pager and can turn the pager's swiping on or off.
 */
interface ViewPagerInterface {
    fun setViewPager(pager: AllianceViewPager?)
    fun setPagerEnabled(enabled: Boolean)
}
