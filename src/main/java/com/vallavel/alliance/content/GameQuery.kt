// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content

import com.vallavel.alliance.content.adapter.GameQuery_ResponseAdapter
import com.vallavel.alliance.content.adapter.GameQuery_VariablesAdapter
import com.vallavel.alliance.content.selections.GameQuerySelections
import com.vallavel.alliance.content.type.*
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Fetches one game of a league. All four variables are required, so callers must pick raw and
 * supply perspectiveLookupKey every time; none can be left out of the request.
 */
data class GameQuery(
  val leagueCode: String,
  val gameId: String,
  val raw: Boolean,
  val perspectiveLookupKey: String
) : Query<GameQuery.Data> {
  /**
   * Apollo can send this id instead of the document, so it must change together with
   * OPERATION_DOCUMENT.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * GameQuery_VariablesAdapter writes the four variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    GameQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * GameQuery_ResponseAdapter parses the response into Data.
   */
  override fun adapter(): Adapter<Data> = GameQuery_ResponseAdapter.Data.obj()

  /**
   * The normalized cache stores and reads the game through these selections, so they must stay in
   * step with the document.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.vallavel.alliance.content.type.Query.type
  ).selections(GameQuerySelections.root).build()

  /**
   * getGame is nullable, so callers check for a missing game.
   */
  data class Data(
    val getGame: GameQuery.GetGame?
  ) : Query.Data

  /**
   * The game's fields are read through gameFragment.
   */
  data class GetGame(
    val __typename: String,
    val gameFragment: com.vallavel.alliance.content.fragment.GameFragment
  )

  companion object {
    const val OPERATION_ID: String =
        "e69f14489bdb3e8c1d1f884a3e58215e53ba7d8a414a1e29be81b38e2b42090f"

    /**
     * GameFragment also selects decorations, each with a sponsor's name and image; every selected
     * field must exist on the server's Game type, or the whole query fails validation.
     */
    const val OPERATION_DOCUMENT: String =
        "query game(\$leagueCode: String!, \$gameId: String!, \$raw: Boolean!, \$perspectiveLookupKey: String!) { getGame(leagueCode: \$leagueCode, gameId: \$gameId, raw: \$raw, perspectiveLookupKey: \$perspectiveLookupKey) { __typename ...GameFragment } }  fragment GameFragment on Game { id eventId leagueCode statId teamOneId teamOneName teamOneScore teamOneCode teamOneLogoUrl teamTwoId teamTwoName teamTwoScore teamTwoCode teamTwoLogoUrl homeTeamCode winningTeamCode gameType clock phase phaseTranslationKey week status statusTranslationKey startsAt startsAtDisplayOverride startsAtDisplayOverrideTranslationKey seasonType seasonTypeTranslationKey venueName venueLocation broadcastChannels analyticsId analyticsTitle analyticsDetail dateTbd isBye isFinal isPostponed isUnplayed decorations { items { sponsor { name imageUrl } } } }"

    /**
     * Matches the operation name in the document.
     */
    const val OPERATION_NAME: String = "game"
  }
}
