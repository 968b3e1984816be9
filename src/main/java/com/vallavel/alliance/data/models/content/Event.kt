/*
 * Builds a flat, mutable Event model from a query result. box accepts any object and takes an
 * EventFragment from it only when it is an EventQuery.GetEvent. It then copies the fragment's
 * fields across, turning missing TBD flags into false and a missing tag list into an empty one.
 * Any other input, null included, gives null.
 */
package com.vallavel.alliance.data.models.content

import com.vallavel.alliance.content.EventQuery
import com.vallavel.alliance.content.fragment.EventFragment
import com.vallavel.alliance.data.models.interfaces.IContent

class Event : IContent {
    override var id: String = ""
    override var analyticsId: String? = null
    override var analyticsTitle: String? = null
    override var analyticsDetail: String? = null
    /**
     * Computed from name on every read, so it follows later changes to name and is null whenever
     * name is null.
     */
    override val accessibilityText: String? get() = this.name

    var gameId: String? = null
    var name: String? = null
    var title: String? = null
    var subtitle: String? = null
    var arenaName: String? = null
    var country: String? = null
    var imageUrl: String? = null
    var location: String? = null
    var moreInfo: String? = null
    var webUrl: String? = null
    var tags: List<String> = emptyList()

    /**
     * These flags are non-null; box turns a null from the fragment into false, so an unknown value
     * reads the same as not TBD.
     */
    var saleTBD: Boolean = false
    var startsAtDateTbd: Boolean = false
    var startsAtTimeTbd: Boolean = false

    companion object {
        /**
         * Narrows an untyped item to its fragment; only EventQuery.GetEvent is recognised, and
         * anything else, including null, maps to null.
         */
        @JvmStatic
        private fun getFragmentFromItem(mItem: Any?): EventFragment? =
            when (mItem) {
                is EventQuery.GetEvent -> {
                    mItem.eventFragment
                }

                else -> {
                    null
                }
            }

        @JvmStatic
        fun box(pItem: Any?): Event? {
            // A null fragment makes box return null instead of throwing, so callers must handle a
            // null Event.
            val fragment = this.getFragmentFromItem(pItem)
            if (fragment != null) {
                val event = Event()
                event.id = fragment.id
                event.analyticsId = fragment.analyticsId
                event.analyticsTitle = fragment.analyticsTitle
                event.analyticsDetail = fragment.analyticsDetail
                event.name = fragment.name
                event.arenaName = fragment.arenaName
                event.gameId = fragment.gameId
                event.country = fragment.country
                event.location = fragment.location
                event.imageUrl = fragment.imageUrl
                event.saleTBD = fragment.saleTBD ?: false
                event.moreInfo = fragment.moreInfo
                event.startsAtDateTbd = fragment.startsAtDateTbd ?: false
                event.startsAtTimeTbd = fragment.startsAtTimeTbd ?: false
                event.subtitle = fragment.subtitle
                event.title = fragment.title
                // Falling back to an empty list keeps tags non-null, so callers can iterate it
                // without a null check.
                event.tags = fragment.tags ?: emptyList()
                event.webUrl = fragment.webUrl

                return event
            }
            return null
        }
    }
}
