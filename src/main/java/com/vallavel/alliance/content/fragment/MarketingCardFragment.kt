// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * Holds one marketing card. id and order are the only non-null values, so every card has a
 * position to sort by, while all of its links and labels may be missing.
 */
data class MarketingCardFragment(
  val id: String,
  val analyticsId: String?,
  val analyticsTitle: String?,
  val adaReaderTitle: String?,
  val order: Int,
  val imageUrl: String?,
  val url: String?,
  val code: String?,
  val contentType: String?
) : Fragment.Data
