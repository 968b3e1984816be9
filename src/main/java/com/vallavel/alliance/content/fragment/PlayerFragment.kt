// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * Holds one player; only id is required. weight is the only numeric property, whereas jerseyNumber
 * and height are strings, so comparing them as numbers needs explicit parsing.
 */
data class PlayerFragment(
  val id: String,
  val leagueCode: String?,
  val teamCode: String?,
  val statId: String?,
  val firstName: String?,
  val lastName: String?,
  val jerseyNumber: String?,
  val height: String?,
  val weight: Int?,
  val fieldPosition: String?,
  val fieldPositionAbbreviationTranslationKey: String?,
  val imageUrl: String?,
  val webUrl: String?,
  val groupBy: String?,
  val analyticsId: String?,
  val analyticsTitle: String?,
  val analyticsDetail: String?
) : Fragment.Data
