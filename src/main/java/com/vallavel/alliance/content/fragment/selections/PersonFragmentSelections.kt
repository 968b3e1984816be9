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

public object PersonFragmentSelections {
  // Scalar fields of a Person, with no nested objects. Only id (ID!), personType (non-null
  // PersonType enum) and orderBy (Int!) are non-null. leagueCode and teamCode are nullable here,
  // unlike in MediaFragmentSelections where both are non-null. orderBy is always an integer, while
  // groupBy is a nullable string. Both title and titleTranslationKey are selected, and either may
  // be null.
  public val root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "leagueCode",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "teamCode",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "personType",
          type = PersonType.type.notNull()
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
          name = "firstName",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "lastName",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "fullName",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "title",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "titleTranslationKey",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "college",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "homeTown",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "tenure",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "biography",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "webUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "headshotImageUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "imageUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "groupBy",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "orderBy",
          type = GraphQLInt.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "deeplinkUrl",
          type = GraphQLString.type
        ).build()
      )
}
