package com.vallavel.alliance.content.type

import com.apollographql.apollo3.api.Optional

/**
 * Boolean filter of a media search; eq matches the flag. Absent leaves it out of the request.
 */
data class SearchableBooleanFilterInput(
  val eq: Optional<Boolean?> = Optional.Absent,
)
