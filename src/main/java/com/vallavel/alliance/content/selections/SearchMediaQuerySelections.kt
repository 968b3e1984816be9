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

public object SearchMediaQuerySelections {
  // Per-element selections for searchMedia's items: __typename plus the Media fragment.
  // MediumQuerySelections uses the same pair under getMedia, so a searched media item and a
  // fetched one carry the same fields.
  private val __items: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          typeCondition = "Media",
          possibleTypes = listOf("Media")
        ).selections(MediaFragmentSelections.root).build()
      )

  // items is the only MediaConnection field selected. It is typed as a non-null list of non-null
  // Media.
  private val __searchMedia: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "items",
          type = Media.type.notNull().list().notNull()
        ).selections(__items).build()
      )

  // Here argument and variable names differ: filter reads searchableFilterInput, limit reads
  // max_rows and mediaType reads mediaTypeFilter, while languageCode, leagueCode and teamCode
  // match their arguments. Renaming one of these variables in the operation means changing the
  // string passed to CompiledVariable here as well.
  public val root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "searchMedia",
          type = MediaConnection.type
        ).arguments(listOf(
          CompiledArgument.Builder("filter", CompiledVariable("searchableFilterInput")).build(),
          CompiledArgument.Builder("languageCode", CompiledVariable("languageCode")).build(),
          CompiledArgument.Builder("leagueCode", CompiledVariable("leagueCode")).build(),
          CompiledArgument.Builder("limit", CompiledVariable("max_rows")).build(),
          CompiledArgument.Builder("mediaType", CompiledVariable("mediaTypeFilter")).build(),
          CompiledArgument.Builder("teamCode", CompiledVariable("teamCode")).build()
        )).selections(__searchMedia).build()
      )
}
