/*
 * A RecyclerView that takes part in the TrackableView contract but keeps no tracking state of its
 * own. track hands the whole list to ListUtil.checkRecyclerItemsForTracking, so the caller decides
 * when tracking runs.
 */
package com.vallavel.alliance.ui.views.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.ui.interfaces.TrackableView
import com.vallavel.alliance.ui.util.ListUtil

/**
 * The account center's mini menu list. track() records the rows that are at least half visible.
 */
class MiniMenuRecycler : RecyclerView, TrackableView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun track() {
        ListUtil.checkRecyclerItemsForTracking(this)
    }
}
