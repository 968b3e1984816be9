// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content

import com.vallavel.alliance.content.adapter.TeamGamesQuery_ResponseAdapter
import com.vallavel.alliance.content.adapter.TeamGamesQuery_VariablesAdapter
import com.vallavel.alliance.content.selections.TeamGamesQuerySelections
import com.vallavel.alliance.content.type.*
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Request for one team's games. All four values are required: activeGuide is a Boolean! and
 * personaKey a String!, and both are passed to listGames as they are.
 */
data class TeamGamesQuery(
  val leagueCode: String,
  val teamCode: String,
  val activeGuide: Boolean,
  val personaKey: String
) : Query<TeamGamesQuery.Data> {
  /**
   * These three accessors return companion constants, identical for every team and persona.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes the four variables through TeamGamesQuery_VariablesAdapter.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    TeamGamesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Parses "data" into Data.
   */
  override fun adapter(): Adapter<Data> = TeamGamesQuery_ResponseAdapter.Data.obj()

  /**
   * Selection tree for the normalized cache, rooted at the schema's Query type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.vallavel.alliance.content.type.Query.type
  ).selections(TeamGamesQuerySelections.root).build()

  /**
   * listGames is nullable; a null field yields Data(null).
   */
  data class Data(
    val listGames: TeamGamesQuery.ListGames?
  ) : Query.Data

  /**
   * One game entry: __typename plus the GameFragment parsed from the same JSON object.
   */
  data class Item(
    val __typename: String,
    val gameFragment: com.vallavel.alliance.content.fragment.GameFragment
  )

  /**
   * Non-null list; a team with no games gives an empty list.
   */
  data class ListGames(
    val items: List<TeamGamesQuery.Item>
  )

  companion object {
    /**
     * Opaque persisted-query id kept paired with OPERATION_DOCUMENT.
     */
    const val OPERATION_ID: String =
        "d898949eab66e658542c5c34b1dbe4a5508b593ad294f309855f33a58665f7e3"

    /**
     * GameFragment reaches into decorations.items.sponsor for name and imageUrl. Any field added
     * to the fragment text has to be matched by the fragment's adapter and class, or the added
     * values are never read into Kotlin objects.
     */
    const val OPERATION_DOCUMENT: String =
        "query teamGames(\$leagueCode: String!, \$teamCode: String!, \$activeGuide: Boolean!, \$personaKey: String!) { listGames(leagueCode: \$leagueCode, teamCode: \$teamCode, activeGuide: \$activeGuide, personaKey: \$personaKey) { items { __typename ...GameFragment } } }  fragment GameFragment on Game { id eventId leagueCode statId teamOneId teamOneName teamOneScore teamOneCode teamOneLogoUrl teamTwoId teamTwoName teamTwoScore teamTwoCode teamTwoLogoUrl homeTeamCode winningTeamCode gameType clock phase phaseTranslationKey week status statusTranslationKey startsAt startsAtDisplayOverride startsAtDisplayOverrideTranslationKey seasonType seasonTypeTranslationKey venueName venueLocation broadcastChannels analyticsId analyticsTitle analyticsDetail dateTbd isBye isFinal isPostponed isUnplayed decorations { items { sponsor { name imageUrl } } } }"

    const val OPERATION_NAME: String = "teamGames"
  }
}
