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

public object MediaFragmentSelections {
  // Per-item selections for photos.items: __typename plus the Photo fragment built from
  // PhotoFragmentSelections.root, so the photo fields are defined in one place. Only items whose
  // __typename is Photo receive those fields; any other typename gets its __typename alone.
  private val __items: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          typeCondition = "Photo",
          possibleTypes = listOf("Photo")
        ).selections(PhotoFragmentSelections.root).build()
      )

  // items is [Photo!]!, so it is never null and never holds a null entry, though it may be empty.
  // It is declared before root because object properties initialise in textual order, and root
  // reads it.
  private val __photos: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "items",
          type = Photo.type.notNull().list().notNull()
        ).selections(__items).build()
      )

  // Fields of one Media item. The non-null ones are id, mediaType (MediaType enum), publishedAt
  // (AWSDateTime), leagueCode, teamCode and languageCode (LanguageCode enum). startsAt and endsAt
  // are nullable, so an item always has a publish time but may have no start or end. tags and
  // accessTags are [String!]: the list may be null as a whole, but a list that is present holds no
  // null strings. photoCount and photos are separate nullable fields, so either can arrive without
  // the other. AllMediaQuerySelections and MediaQuerySelections both reuse this list, so a change
  // here alters both queries.
  public val root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "analyticsId",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "analyticsTitle",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "analyticsDetail",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "analyticsLabel1",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "analyticsLabel2",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "mediaType",
          type = MediaType.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "title",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "author",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "publishedAt",
          type = AWSDateTime.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "startsAt",
          type = AWSDateTime.type
        ).build(),
        CompiledField.Builder(
          name = "endsAt",
          type = AWSDateTime.type
        ).build(),
        CompiledField.Builder(
          name = "imageUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "deeplinkUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "webUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "mobileWebUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "vastUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "tags",
          type = GraphQLString.type.notNull().list()
        ).build(),
        CompiledField.Builder(
          name = "duration",
          type = GraphQLInt.type
        ).build(),
        CompiledField.Builder(
          name = "mediaUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "accessTags",
          type = GraphQLString.type.notNull().list()
        ).build(),
        CompiledField.Builder(
          name = "photoCount",
          type = GraphQLInt.type
        ).build(),
        CompiledField.Builder(
          name = "photos",
          type = PhotoConnection.type
        ).selections(__photos).build(),
        CompiledField.Builder(
          name = "leagueCode",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "teamCode",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "languageCode",
          type = LanguageCode.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "gameId",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "gameLeagueCode",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "mediaSource",
          type = GraphQLString.type
        ).build()
      )
}
