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

public object PlayerQuerySelections {
  // Selections read inside getPlayer: the non-null __typename, then PlayerFragmentSelections.root,
  // applied only when the object's type is Player. It must stay above root, since root's
  // initializer reads it and properties initialize in order.
  private val __getPlayer: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          typeCondition = "Player",
          possibleTypes = listOf("Player")
        ).selections(PlayerFragmentSelections.root).build()
      )

  // getPlayer takes three arguments and, unlike getPerson, no type argument. id, leagueCode and
  // teamCode each come from the operation variable of that name, and the result is a nullable
  // Player.
  public val root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "getPlayer",
          type = Player.type
        ).arguments(listOf(
          CompiledArgument.Builder("id", CompiledVariable("id")).build(),
          CompiledArgument.Builder("leagueCode", CompiledVariable("leagueCode")).build(),
          CompiledArgument.Builder("teamCode", CompiledVariable("teamCode")).build()
        )).selections(__getPlayer).build()
      )
}
