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

public object LeagueGamesQuerySelections {
  // Per-game selections for listGames.items: __typename and the Game fragment, shared with
  // GameQuerySelections.
  private val __items: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          typeCondition = "Game",
          possibleTypes = listOf("Game")
        ).selections(GameFragmentSelections.root).build()
      )

  // items is [Game!]!, so neither the list nor any entry may be null.
  private val __listGames: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "items",
          type = Game.type.notNull().list().notNull()
        ).selections(__items).build()
      )

  // Per-season selections for activeSeasons.items. The trailing 1 keeps the name apart from
  // __items above, since both describe an items field inside the same object.
  private val __items1: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          typeCondition = "Season",
          possibleTypes = listOf("Season")
        ).selections(SeasonFragmentSelections.root).build()
      )

  // activeSeasons.items is [Season!]!, so it is non-null with non-null entries.
  private val __activeSeasons: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "items",
          type = Season.type.notNull().list().notNull()
        ).selections(__items1).build()
      )

  // Two root fields are fetched in one operation. Both are bound to the same leagueCode variable,
  // so games and active seasons are always requested for one league. listGames also takes
  // activeGuide and personaKey. Each connection is nullable on its own, so one may be null while
  // the other has data. The private lists above must stay declared before root because object
  // properties initialise in order.
  public val root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "listGames",
          type = GameConnection.type
        ).arguments(listOf(
          CompiledArgument.Builder("activeGuide", CompiledVariable("activeGuide")).build(),
          CompiledArgument.Builder("leagueCode", CompiledVariable("leagueCode")).build(),
          CompiledArgument.Builder("personaKey", CompiledVariable("personaKey")).build()
        )).selections(__listGames).build(),
        CompiledField.Builder(
          name = "activeSeasons",
          type = SeasonConnection.type
        ).arguments(listOf(
          CompiledArgument.Builder("leagueCode", CompiledVariable("leagueCode")).build()
        )).selections(__activeSeasons).build()
      )
}
