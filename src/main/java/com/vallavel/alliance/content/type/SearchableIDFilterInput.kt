package com.vallavel.alliance.content.type

import com.apollographql.apollo3.api.Optional

/**
 * ID filter of a media search; eq matches the id exactly. Absent leaves it out of the request.
 */
data class SearchableIDFilterInput(
  val eq: Optional<String?> = Optional.Absent,
)
