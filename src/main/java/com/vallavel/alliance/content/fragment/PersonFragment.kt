// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content.fragment

import com.vallavel.alliance.content.type.PersonType
import com.apollographql.apollo3.api.Fragment

/**
 * Holds one person record. id, personType and orderBy are the only properties that cannot be null,
 * so anything that builds this must reject entries that lack them. orderBy is an Int and can serve
 * directly as a sort key, while groupBy is a free string.
 */
data class PersonFragment(
  val leagueCode: String?,
  val teamCode: String?,
  val id: String,
  val personType: PersonType,
  val analyticsId: String?,
  val analyticsTitle: String?,
  val analyticsDetail: String?,
  val firstName: String?,
  val lastName: String?,
  val fullName: String?,
  val title: String?,
  val titleTranslationKey: String?,
  val college: String?,
  val homeTown: String?,
  val tenure: String?,
  val biography: String?,
  val webUrl: String?,
  val headshotImageUrl: String?,
  val imageUrl: String?,
  val groupBy: String?,
  val orderBy: Int,
  val deeplinkUrl: String?
) : Fragment.Data
