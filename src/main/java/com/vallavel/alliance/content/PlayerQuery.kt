// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content

import com.vallavel.alliance.content.adapter.PlayerQuery_ResponseAdapter
import com.vallavel.alliance.content.adapter.PlayerQuery_VariablesAdapter
import com.vallavel.alliance.content.selections.PlayerQuerySelections
import com.vallavel.alliance.content.type.*
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Request for a single player, looked up by id within one league and team. All three values are
 * required String! variables.
 */
data class PlayerQuery(
  val leagueCode: String,
  val teamCode: String,
  val id: String
) : Query<PlayerQuery.Data> {
  /**
   * Like name() and document(), this returns a companion constant, so the value is the same for
   * every player id.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Serializes leagueCode, teamCode and id as the variables object through
   * PlayerQuery_VariablesAdapter.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    PlayerQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Response parser for the "data" object, wrapped by obj() for the surrounding braces.
   */
  override fun adapter(): Adapter<Data> = PlayerQuery_ResponseAdapter.Data.obj()

  /**
   * Root selection tree for the normalized cache, typed as the schema's Query type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.vallavel.alliance.content.type.Query.type
  ).selections(PlayerQuerySelections.root).build()

  /**
   * getPlayer is a single nullable object rather than a list, so a null value in the response
   * gives Data(null).
   */
  data class Data(
    val getPlayer: PlayerQuery.GetPlayer?
  ) : Query.Data

  /**
   * Holds __typename beside the PlayerFragment parsed from the same JSON object; the player's
   * fields are read through playerFragment.
   */
  data class GetPlayer(
    val __typename: String,
    val playerFragment: com.vallavel.alliance.content.fragment.PlayerFragment
  )

  companion object {
    /**
     * Opaque id paired with OPERATION_DOCUMENT; Apollo uses it when sending persisted queries.
     */
    const val OPERATION_ID: String =
        "4d56c3df28ea8a97a86bdb309c792dd62221a8fb6cde8de575ad90158e11051a"

    /**
     * The PlayerFragment text here is identical to the one in PlayersQuery, so both queries yield
     * the same fragment class.
     */
    const val OPERATION_DOCUMENT: String =
        "query player(\$leagueCode: String!, \$teamCode: String!, \$id: String!) { getPlayer(leagueCode: \$leagueCode, teamCode: \$teamCode, id: \$id) { __typename ...PlayerFragment } }  fragment PlayerFragment on Player { id leagueCode teamCode statId firstName lastName jerseyNumber height weight fieldPosition fieldPositionAbbreviationTranslationKey imageUrl webUrl groupBy analyticsId analyticsTitle analyticsDetail }"

    const val OPERATION_NAME: String = "player"
  }
}
