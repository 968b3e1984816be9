// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content

import com.vallavel.alliance.content.adapter.LeagueGamesQuery_ResponseAdapter
import com.vallavel.alliance.content.adapter.LeagueGamesQuery_VariablesAdapter
import com.vallavel.alliance.content.selections.LeagueGamesQuerySelections
import com.vallavel.alliance.content.type.*
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Fetches, in one request, a league's games and its active seasons. leagueCode feeds both root
 * fields; activeGuide is required, and personaKey is Optional, so it is omitted from the request
 * when Absent.
 */
data class LeagueGamesQuery(
  val leagueCode: String,
  val activeGuide: Boolean,
  val personaKey: Optional<String?> = Optional.Absent
) : Query<LeagueGamesQuery.Data> {
  /**
   * Has to change whenever OPERATION_DOCUMENT changes, since Apollo can send this id in place of
   * the document.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * LeagueGamesQuery_VariablesAdapter writes leagueCode, activeGuide and personaKey.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    LeagueGamesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Both root fields are parsed into Data by LeagueGamesQuery_ResponseAdapter.
   */
  override fun adapter(): Adapter<Data> = LeagueGamesQuery_ResponseAdapter.Data.obj()

  /**
   * The normalized cache stores games and seasons through these selections, which must match the
   * document.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.vallavel.alliance.content.type.Query.type
  ).selections(LeagueGamesQuerySelections.root).build()

  /**
   * The two root fields are nullable each on its own, so one can be null while the other has
   * items.
   */
  data class Data(
    val listGames: LeagueGamesQuery.ListGames?,
    val activeSeasons: LeagueGamesQuery.ActiveSeasons?
  ) : Query.Data

  /**
   * Holds one game, read through gameFragment.
   */
  data class Item(
    val __typename: String,
    val gameFragment: com.vallavel.alliance.content.fragment.GameFragment
  )

  /**
   * Games in the order the server returns them.
   */
  data class ListGames(
    val items: List<LeagueGamesQuery.Item>
  )

  /**
   * Holds one active season, read through seasonFragment, which selects only id and currentWeek.
   */
  data class Item1(
    val __typename: String,
    val seasonFragment: com.vallavel.alliance.content.fragment.SeasonFragment
  )

  /**
   * The league's active seasons, from the same response as the games.
   */
  data class ActiveSeasons(
    val items: List<LeagueGamesQuery.Item1>
  )

  companion object {
    const val OPERATION_ID: String =
        "5b906c0efadece890198bedd5b39605599baba774fb0703e363f4cafa88661a1"

    /**
     * activeSeasons takes only leagueCode, so activeGuide and personaKey change the game list
     * alone.
     */
    const val OPERATION_DOCUMENT: String =
        "query leagueGames(\$leagueCode: String!, \$activeGuide: Boolean!, \$personaKey: String) { listGames(leagueCode: \$leagueCode, activeGuide: \$activeGuide, personaKey: \$personaKey) { items { __typename ...GameFragment } } activeSeasons(leagueCode: \$leagueCode) { items { __typename ...SeasonFragment } } }  fragment GameFragment on Game { id eventId leagueCode statId teamOneId teamOneName teamOneScore teamOneCode teamOneLogoUrl teamTwoId teamTwoName teamTwoScore teamTwoCode teamTwoLogoUrl homeTeamCode winningTeamCode gameType clock phase phaseTranslationKey week status statusTranslationKey startsAt startsAtDisplayOverride startsAtDisplayOverrideTranslationKey seasonType seasonTypeTranslationKey venueName venueLocation broadcastChannels analyticsId analyticsTitle analyticsDetail dateTbd isBye isFinal isPostponed isUnplayed decorations { items { sponsor { name imageUrl } } } }  fragment SeasonFragment on Season { id currentWeek }"

    /**
     * Matches the operation name in the document.
     */
    const val OPERATION_NAME: String = "leagueGames"
  }
}
