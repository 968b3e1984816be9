// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.vallavel.alliance.content.fragment.selections.*
import com.vallavel.alliance.content.type.*

public object MediumQuerySelections {
  // Selections read inside getMedia: the non-null __typename string, then the Media fragment's
  // fields, applied when the returned object's type is Media, the only possible type listed. It
  // must stay declared above root, because root's initializer reads it and an object's properties
  // initialize top to bottom.
  private val __getMedia: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          typeCondition = "Media",
          possibleTypes = listOf("Media")
        ).selections(MediaFragmentSelections.root).build()
      )

  // The one top-level field, getMedia, returns a nullable Media. Each CompiledVariable names the
  // operation variable that supplies its argument, so the query's variables must be called id,
  // leagueCode, mediaType and teamCode.
  public val root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "getMedia",
          type = Media.type
        ).arguments(listOf(
          CompiledArgument.Builder("id", CompiledVariable("id")).build(),
          CompiledArgument.Builder("leagueCode", CompiledVariable("leagueCode")).build(),
          CompiledArgument.Builder("mediaType", CompiledVariable("mediaType")).build(),
          CompiledArgument.Builder("teamCode", CompiledVariable("teamCode")).build()
        )).selections(__getMedia).build()
      )
}
