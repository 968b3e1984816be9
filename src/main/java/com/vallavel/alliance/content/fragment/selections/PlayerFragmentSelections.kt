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

public object PlayerFragmentSelections {
  // Scalar fields of a Player, with no nested objects. id is the only non-null field; everything
  // else, including leagueCode and teamCode, may come back null. jerseyNumber and height are
  // strings, while weight is a nullable Int. Unlike PersonFragmentSelections, this list has no
  // orderBy field, only a nullable groupBy.
  public val root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "leagueCode",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "teamCode",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "statId",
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
          name = "jerseyNumber",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "height",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "weight",
          type = GraphQLInt.type
        ).build(),
        CompiledField.Builder(
          name = "fieldPosition",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "fieldPositionAbbreviationTranslationKey",
          type = GraphQLString.type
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
          name = "groupBy",
          type = GraphQLString.type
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
        ).build()
      )
}
