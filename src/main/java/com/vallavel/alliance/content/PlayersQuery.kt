// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content

import com.vallavel.alliance.content.adapter.PlayersQuery_ResponseAdapter
import com.vallavel.alliance.content.adapter.PlayersQuery_VariablesAdapter
import com.vallavel.alliance.content.selections.PlayersQuerySelections
import com.vallavel.alliance.content.type.*
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Request for every player of one league and team. leagueCode and teamCode are its only variables,
 * and both are required.
 */
data class PlayersQuery(
  val leagueCode: String,
  val teamCode: String
) : Query<PlayersQuery.Data> {
  /**
   * Companion constants back this method and the two below, so they are the same for every league
   * and team.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes the two variables through PlayersQuery_VariablesAdapter.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    PlayersQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Parses "data" into Data.
   */
  override fun adapter(): Adapter<Data> = PlayersQuery_ResponseAdapter.Data.obj()

  /**
   * Selection tree for the normalized cache, rooted at the schema's Query type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.vallavel.alliance.content.type.Query.type
  ).selections(PlayersQuerySelections.root).build()

  /**
   * listPlayers may be null in the response; when present, its items list is non-null.
   */
  data class Data(
    val listPlayers: PlayersQuery.ListPlayers?
  ) : Query.Data

  /**
   * One list element: __typename plus the PlayerFragment read from the same JSON object.
   */
  data class Item(
    val __typename: String,
    val playerFragment: com.vallavel.alliance.content.fragment.PlayerFragment
  )

  /**
   * Non-null list, so an empty result is an empty list, not null.
   */
  data class ListPlayers(
    val items: List<PlayersQuery.Item>
  )

  companion object {
    /**
     * Opaque persisted-query id; it has to change together with OPERATION_DOCUMENT.
     */
    const val OPERATION_ID: String =
        "e8559fcac6b4d5a0b57b7ce61dff2f56b61634f31cabdc320ae2deb13a536516"

    /**
     * Selects items { __typename ...PlayerFragment } with the same fragment text as PlayerQuery,
     * so single and list lookups share one player shape.
     */
    const val OPERATION_DOCUMENT: String =
        "query players(\$leagueCode: String!, \$teamCode: String!) { listPlayers(leagueCode: \$leagueCode, teamCode: \$teamCode) { items { __typename ...PlayerFragment } } }  fragment PlayerFragment on Player { id leagueCode teamCode statId firstName lastName jerseyNumber height weight fieldPosition fieldPositionAbbreviationTranslationKey imageUrl webUrl groupBy analyticsId analyticsTitle analyticsDetail }"

    const val OPERATION_NAME: String = "players"
  }
}
