/*
 * Converts raw content-server objects into app models by asking each model's box in a fixed order
 * and keeping the first non-null answer. box handles one item, and boxList maps a list through
 * box. A metadata map carries extra values through to the Photo and MarketingCard boxes.
 */
package com.vallavel.alliance.data.util

import com.vallavel.alliance.data.models.content.Event
import com.vallavel.alliance.data.models.content.Game
import com.vallavel.alliance.data.models.content.MarketingCard
import com.vallavel.alliance.data.models.content.MarketingCardGroup
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.data.models.content.MetaMap
import com.vallavel.alliance.data.models.content.Person
import com.vallavel.alliance.data.models.content.Photo
import com.vallavel.alliance.data.models.content.Player

/**
 * Turns content-server items (query results and their fragments) into the app's models. Each
 * model's box accepts only its own item types and gives null for any other, so the first model
 * that accepts an item boxes it.
 */
object ConversionUtil {

    /**
     * Boxes one item, or gives null when no model accepts it. metadata goes to the models that
     * take extra values: a photo's gallery analytics fields, a marketing card's "group".
     */
    @JvmStatic
    fun box(item: Any?, metadata: MetaMap = mutableMapOf()): Any? {
        // A null item returns before any model is asked.
        if (item == null) {
            return null
        }
        // The elvis chain stops at the first non-null box, so later models are never tried once
        // one accepts the item. MarketingCard gets the "group" metadata entry when that entry is a
        // MarketingCardGroup, and a new empty group otherwise.
        return Media.box(item)
            ?: Game.box(item)
            ?: Player.box(item)
            ?: Person.box(item)
            ?: Event.box(item)
            ?: Photo.box(item, metadata)
            ?: MarketingCard.box(item, metadata["group"] as? MarketingCardGroup ?: MarketingCardGroup())
            ?: MarketingCardGroup.box(item)
    }

    /**
     * Boxes every item in order, leaving out those no model accepts. A null list gives an empty
     * one.
     */
    @JvmStatic
    fun boxList(items: List<Any?>?, metadata: MetaMap = mutableMapOf()): List<Any> {
        // The same metadata map goes to every item. For example, three items where the second is
        // accepted by no model give a two-element list in the original order.
        return items?.mapNotNull { box(it, metadata) } ?: emptyList()
    }
}
