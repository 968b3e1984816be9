/*
 * Holds one marketing card group from an Apollo GraphQL query as an immutable Fragment.Data value,
 * with its cards nested as items that each pair a GraphQL type name with a MarketingCardFragment.
 */
package com.vallavel.alliance.content.fragment

import com.apollographql.apollo3.api.Fragment

data class MarketingCardGroupFragment(
  val id: String,
  val aspectRatio: Double?,
  val analyticsId: String?,
  val analyticsTitle: String?,
  val analyticsCardSize: String?,
  val header: String?,
  val headerTwo: String?,
  val code: String?,
  val order: Int,
  val position: Int,
  val ctaUrl: String?,
  val ctaText: String?,
  val cardType: String?,
  val headerImageUrl: String?,
  val headerImageLink: String?,
  val headerImageAdaTitle: String?,
  val marketingCards: MarketingCards?
) : Fragment.Data {
  /**
   * A group whose marketingCards is null has no list at all, whereas a present list may still be
   * empty.
   */
  data class MarketingCards(
    val items: List<Item>
  )
  data class Item(
    val __typename: String,
    val marketingCardFragment: MarketingCardFragment
  )
}
