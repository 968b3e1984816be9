package com.vallavel.alliance.data.models.content

/**
 * Extra values handed to a model's box along with the item, e.g. the gallery's analytics fields
 * for its photos or the group of a marketing card.
 */
typealias MetaMap = MutableMap<String, Any>
