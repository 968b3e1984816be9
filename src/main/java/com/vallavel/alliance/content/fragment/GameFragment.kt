// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content.fragment

import com.apollographql.apollo3.api.Fragment

/**
 * Holds one game as built by GameFragmentImpl_ResponseAdapter.GameFragment. Only id is required;
 * every other property is null when the response omits it or sends null. Scores, week and clock
 * are kept as strings. startsAt is untyped because it is read with NullableAnyAdapter, so callers
 * must check its runtime type before using it.
 */
data class GameFragment(
  val id: String,
  val eventId: String?,
  val leagueCode: String?,
  val statId: String?,
  val teamOneId: String?,
  val teamOneName: String?,
  val teamOneScore: String?,
  val teamOneCode: String?,
  val teamOneLogoUrl: String?,
  val teamTwoId: String?,
  val teamTwoName: String?,
  val teamTwoScore: String?,
  val teamTwoCode: String?,
  val teamTwoLogoUrl: String?,
  val homeTeamCode: String?,
  val winningTeamCode: String?,
  val gameType: String?,
  val clock: String?,
  val phase: String?,
  val phaseTranslationKey: String?,
  val week: String?,
  val status: String?,
  val statusTranslationKey: String?,
  val startsAt: Any?,
  val startsAtDisplayOverride: String?,
  val startsAtDisplayOverrideTranslationKey: String?,
  val seasonType: String?,
  val seasonTypeTranslationKey: String?,
  val venueName: String?,
  val venueLocation: String?,
  val broadcastChannels: String?,
  val analyticsId: String?,
  val analyticsTitle: String?,
  val analyticsDetail: String?,
  val dateTbd: Boolean?,
  val isBye: Boolean?,
  val isFinal: Boolean?,
  val isPostponed: Boolean?,
  val isUnplayed: Boolean?,
  val decorations: GameFragment.Decorations?
) : Fragment.Data {
  /**
   * A sponsor entry inside a decoration item; both its name and its image address may be null.
   */
  data class Sponsor(
    val name: String?,
    val imageUrl: String?
  )

  /**
   * Wraps an optional sponsor, so an item with no sponsor still takes a slot in Decorations.items.
   */
  data class Item(
    val sponsor: GameFragment.Sponsor?
  )

  /**
   * items is null when the list was absent or sent as null; an empty JSON array stays an empty
   * list.
   */
  data class Decorations(
    val items: List<GameFragment.Item>?
  )
}
