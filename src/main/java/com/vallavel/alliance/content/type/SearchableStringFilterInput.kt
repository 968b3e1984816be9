package com.vallavel.alliance.content.type

import com.apollographql.apollo3.api.Optional

/**
 * String filter of a media search. Absent fields are left out of the request; matches is a full
 * text match, containsWithAnd requires every given term.
 */
data class SearchableStringFilterInput(
  val matches: Optional<String?> = Optional.Absent,
  val containsWithAnd: Optional<String?> = Optional.Absent,
)
