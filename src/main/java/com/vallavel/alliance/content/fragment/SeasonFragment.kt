// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * A season with a required id and an optional currentWeek, which is held as a string rather than a
 * number.
 */
data class SeasonFragment(
  val id: String,
  val currentWeek: String?
) : Fragment.Data
