/*
 * Places marketing card groups into a mixed feed list and supports view tracking in RecyclerViews.
 * The insert methods change the list passed in and return it, skipping SINGLE groups that have no
 * cards. The visibility methods compare an item's on-screen rectangle with the list's rectangle to
 * give a whole percentage from 0 to 100, and checkRecyclerItemsForTracking uses that to call track
 * on items at least half shown. areMarketingCardGroupsTheSameView gives the identity test for list
 * diffing.
 */
package com.vallavel.alliance.ui.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.constants.MarketingViewType
import com.vallavel.alliance.data.models.content.MarketingCardGroup
import com.vallavel.alliance.data.models.extras.ListPlaceHolder
import com.vallavel.alliance.ui.interfaces.TrackableView
import kotlin.math.min

object ListUtil {
    /**
     * Works in two passes: it first inserts one placeholder per distinct position in ascending
     * order, then replaces each placeholder in turn with the groups for that position. For
     * example, with [A,B,C] and positions 1 and 5, the first pass gives [A,P,B,C,P], because 5 is
     * clamped to the size at that moment, 4.
     */
    fun addMarketingCardGroupsToList(list: MutableList<Any>, groups: List<Any>): List<Any> {
        val marketingCardGroups = groups.mapNotNull { it as? MarketingCardGroup }

        val groupsOfMarketingcardGroup = marketingCardGroups.sortedBy { it.position }.groupBy { it.position }

        groupsOfMarketingcardGroup.entries.forEach {
            // Positions beyond the end are clamped, so those groups are appended instead of
            // throwing.
            list.add(it.key.coerceAtMost(list.size), ListPlaceHolder())
        }

        groupsOfMarketingcardGroup.entries.forEach {

            val groupsAtPosition = it.value.sortedByDescending { it.position }

            // Placeholders are consumed front to back, which matches the ascending order in which
            // groupBy kept the entries.
            val indexAt = list.indexOfFirst { it is ListPlaceHolder }
            // The placeholder is removed even if no group at this position qualifies, so that slot
            // just disappears.
            list.removeAt(indexAt)


            groupsAtPosition.forEach {

                if (it.displayType == MarketingViewType.SINGLE && it.cards.isNotEmpty()) {
                    // Every group at one position goes in at the same index, so each one pushes
                    // the earlier ones down and the last iterated ends up first.
                    list.add(min(indexAt, list.size), it)
                } else if (it.displayType == MarketingViewType.MULTIPLE) {
                    list.add(min(indexAt, list.size), it)
                }

            }

        }

        return list

    }

    /**
     * Only groups at position 0 are used, and each is inserted at index 0, so they end up in
     * reverse of their input order.
     */
    fun addTopMarketingCardGroupToList(list: MutableList<Any>, groups: List<Any>): List<Any> {
        val marketingCardGroups = groups.mapNotNull { it as? MarketingCardGroup }

        marketingCardGroups.filter { it.position == 0 }.sortedByDescending { it.position }.forEach {
            if (it.displayType == MarketingViewType.SINGLE && it.cards.isNotEmpty()) {
                list.add(0, it)
            } else if (it.displayType == MarketingViewType.MULTIPLE) {
                list.add(0, it)
            }
        }

        return list

    }


    /**
     * Calculate what percentage of an item is showing
     * based on the window frame (the rectangle across the whole screen)
     */
    fun calculateItemPercentVisible(layoutManager: LinearLayoutManager, rvRect: Rect, view: View): Int {
        // Vertical is the default for any orientation other than HORIZONTAL.
        if (layoutManager.orientation == LinearLayoutManager.HORIZONTAL) {
            return calculateItemPercentVisibleHorizontal(layoutManager, rvRect, view)
        }
        return calculateItemPercentVisibleVertical(layoutManager, rvRect, view)
    }

    /**
     * Calculate what percentage of an item is showing
     * based on the window frame (the rectangle across the whole screen)
     */
    fun calculateItemPercentVisibleVertical(layoutManager: LinearLayoutManager, rvRect: Rect, view: View): Int {
        // If the item reaches past the list's bottom, the visible part runs from the item's top to
        // the list's bottom, otherwise from the list's top to the item's bottom. For example, with
        // height 200, list bottom 1000, item top 900 and item bottom 1100, the result is
        // 100*100/200 = 50.
        val rectView = Rect()
        view.getGlobalVisibleRect(rectView)
        if (view.height == 0) {
            // Returning early here also avoids dividing by zero below.
            return 0
        }
        val percentVis = if (rectView.bottom >= rvRect.bottom) {
            ((rvRect.bottom - rectView.top) * 100) / (view.height)
        } else {
            ((rectView.bottom - rvRect.top) * 100) / (view.height)
        }
        // Items fully inside the list can compute over 100, so the result is capped.
        return if (percentVis > 100) 100 else percentVis
    }

    fun calculateItemPercentVisibleHorizontal(layoutManager: LinearLayoutManager, rvRect: Rect, view: View): Int {
        val rectView = Rect()
        view.getGlobalVisibleRect(rectView)
        if (view.width == 0) {
            return 0
        }
        // Same as the vertical case along the x axis, using left and right edges and the item's
        // width.
        val percentVis = if (rectView.right >= rvRect.right) {
            ((rvRect.right - rectView.left) * 100) / (view.width)
        } else {
            ((rectView.right - rvRect.left) * 100) / (view.width)
        }
        return if (percentVis > 100) 100 else percentVis
    }

    fun checkRecyclerItemsForTracking(recycler: RecyclerView?) {
        if (recycler != null) {
            // The cast requires a LinearLayoutManager and throws otherwise.
            val layoutManager = recycler.layoutManager as LinearLayoutManager
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            var position = firstVisible
            val rvRect = Rect()
            recycler.getGlobalVisibleRect(rvRect)
            while(position <= lastVisible) {
                val view = layoutManager.findViewByPosition(position)
                if (view != null && view is TrackableView) {
                    val percentageVisible = calculateItemPercentVisible(layoutManager, rvRect, view)
                    // Half visible is the threshold, and track is called again on every check
                    // while the item stays at or above it.
                    if (percentageVisible >= 50) {
                        (view as? TrackableView)?.track()
                    }
                }
                if (position == lastVisible) {
                    return
                }
                position++
            }
        }
    }

    /**
     * Returns whether two groups are the same item for list diffing. When both have video cards,
     * only the first card's image URL is compared, and a missing URL counts as different;
     * otherwise the ids are compared.
     */
    fun areMarketingCardGroupsTheSameView(oldItem: MarketingCardGroup, newItem: MarketingCardGroup): Boolean {
        if (oldItem.hasVideoCards && newItem.hasVideoCards) {
            return oldItem.cards.firstOrNull()?.getImageUrl()?.let { imageUrl -> imageUrl == newItem.cards.firstOrNull()?.getImageUrl() } ?: false
        } else {
            return oldItem.id == newItem.id
        }
    }

}
