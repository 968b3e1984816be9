// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content

import com.vallavel.alliance.content.adapter.EventQuery_ResponseAdapter
import com.vallavel.alliance.content.adapter.EventQuery_VariablesAdapter
import com.vallavel.alliance.content.selections.EventQuerySelections
import com.vallavel.alliance.content.type.*
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Fetches one event by id. entityId is a plain nullable value rather than Optional, unlike the
 * optional variables of AllMediaQuery, and id is required.
 */
data class EventQuery(
  val entityId: String?,
  val id: String
) : Query<EventQuery.Data> {
  /**
   * Must stay in step with OPERATION_DOCUMENT, since Apollo can send this id in place of the
   * document.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * EventQuery_VariablesAdapter writes entityId and id.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    EventQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Data is parsed by EventQuery_ResponseAdapter.
   */
  override fun adapter(): Adapter<Data> = EventQuery_ResponseAdapter.Data.obj()

  /**
   * The normalized cache uses these selections to store the event, so they must match the
   * document.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.vallavel.alliance.content.type.Query.type
  ).selections(EventQuerySelections.root).build()

  /**
   * getEvent is nullable; callers must handle a null event.
   */
  data class Data(
    val getEvent: EventQuery.GetEvent?
  ) : Query.Data

  /**
   * The event's fields are read through eventFragment.
   */
  data class GetEvent(
    val __typename: String,
    val eventFragment: com.vallavel.alliance.content.fragment.EventFragment
  )

  companion object {
    const val OPERATION_ID: String =
        "c0d6bd137153bd3ae331f3e65dc13c7ef60ba93194484dc28cca1ba5e3c7c641"

    /**
     * $entityId is a nullable String and $id is String!, matching the Kotlin types of entityId and
     * id.
     */
    const val OPERATION_DOCUMENT: String =
        "query event(\$entityId: String, \$id: String!) { getEvent(entityId: \$entityId, id: \$id) { __typename ...EventFragment } }  fragment EventFragment on Event { entityId id analyticsTitle analyticsId analyticsDetail personaLookupKey name description saleStartsAt saleEndsAt saleTBD startsAt startsAtDateTbd startsAtTimeTbd imageUrl webUrl deeplinkUrl updatedAt createdAt sourceUpdatedAt leagueCode gameId urls title subtitle location country arenaName tags gatesOpenAt parkingOpenAt ticketingId moreInfo __typename }"

    /**
     * Matches the operation name in the document.
     */
    const val OPERATION_NAME: String = "event"
  }
}
