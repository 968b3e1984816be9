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

public object GameQuerySelections {
  // __typename plus a Game fragment over GameFragmentSelections.root. LeagueGamesQuerySelections
  // applies the same fragment to its listGames items, so both queries read the same game fields.
  private val __getGame: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          typeCondition = "Game",
          possibleTypes = listOf("Game")
        ).selections(GameFragmentSelections.root).build()
      )

  // getGame passes four variables, each bound by name through CompiledVariable: gameId,
  // leagueCode, perspectiveLookupKey and raw. The Game result is nullable.
  public val root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "getGame",
          type = Game.type
        ).arguments(listOf(
          CompiledArgument.Builder("gameId", CompiledVariable("gameId")).build(),
          CompiledArgument.Builder("leagueCode", CompiledVariable("leagueCode")).build(),
          CompiledArgument.Builder("perspectiveLookupKey", CompiledVariable("perspectiveLookupKey")).build(),
          CompiledArgument.Builder("raw", CompiledVariable("raw")).build()
        )).selections(__getGame).build()
      )
}
