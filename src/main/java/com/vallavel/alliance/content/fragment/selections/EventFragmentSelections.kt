// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.vallavel.alliance.content.type.*

public object EventFragmentSelections {
  // Field list for the event fragment, one CompiledField per name with its GraphQL type. notNull()
  // marks a field that may not be null, and only entityId, id and __typename carry it. On tags the
  // order of calls matters: GraphQLString.type.notNull().list() is a list whose items may not be
  // null while the list itself may be. The date-time fields use AWSDateTime and urls uses AWSJSON.
  // No field has arguments or nested selections, so every entry is a leaf.
  public val root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "entityId",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "analyticsTitle",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "analyticsId",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "analyticsDetail",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "personaLookupKey",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "name",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "description",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "saleStartsAt",
          type = AWSDateTime.type
        ).build(),
        CompiledField.Builder(
          name = "saleEndsAt",
          type = AWSDateTime.type
        ).build(),
        CompiledField.Builder(
          name = "saleTBD",
          type = GraphQLBoolean.type
        ).build(),
        CompiledField.Builder(
          name = "startsAt",
          type = AWSDateTime.type
        ).build(),
        CompiledField.Builder(
          name = "startsAtDateTbd",
          type = GraphQLBoolean.type
        ).build(),
        CompiledField.Builder(
          name = "startsAtTimeTbd",
          type = GraphQLBoolean.type
        ).build(),
        CompiledField.Builder(
          name = "imageUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "webUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "deeplinkUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "updatedAt",
          type = AWSDateTime.type
        ).build(),
        CompiledField.Builder(
          name = "createdAt",
          type = AWSDateTime.type
        ).build(),
        CompiledField.Builder(
          name = "sourceUpdatedAt",
          type = AWSDateTime.type
        ).build(),
        CompiledField.Builder(
          name = "leagueCode",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "gameId",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "urls",
          type = AWSJSON.type
        ).build(),
        CompiledField.Builder(
          name = "title",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "subtitle",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "location",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "country",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "arenaName",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "tags",
          type = GraphQLString.type.notNull().list()
        ).build(),
        CompiledField.Builder(
          name = "gatesOpenAt",
          type = AWSDateTime.type
        ).build(),
        CompiledField.Builder(
          name = "parkingOpenAt",
          type = AWSDateTime.type
        ).build(),
        CompiledField.Builder(
          name = "ticketingId",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "moreInfo",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build()
      )
}
