/*
 * In names the list and holds its Items, each with id, name and category, all nullable; Out is an
 * empty reply.
 */
package com.vallavel.alliance.ui.fragments.webview.topicdata

/** The "trackListViewed" topic: a list of items the page shows. */
class ListViewedTopicData {
    class In {
        var items: List<Item>? = null
        var item_list_id: String? = null
        var item_list_name: String? = null
    }
    class Item {
        var item_id: String? = null
        var item_name: String? = null
        var item_category: String? = null
    }
    class Out
}
