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

public object GameFragmentSelections {
  // Leaf fields read from a sponsor, both nullable strings. It is declared before the lists that
  // use it because an object's properties are initialised in declaration order, and moving it
  // below __items would leave __items holding null for it during initialisation.
  private val __sponsor: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "name",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "imageUrl",
          type = GraphQLString.type
        ).build()
      )

  // Selections for each decoration item: a single nullable sponsor object whose own fields come
  // from __sponsor through selections().
  private val __items: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "sponsor",
          type = Sponsor.type
        ).selections(__sponsor).build()
      )

  // The items field is a list of non-null GameDecoration values, with the list itself nullable,
  // and each item is selected through __items.
  private val __decorations: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "items",
          type = GameDecoration.type.notNull().list()
        ).selections(__items).build()
      )

  // Selections for the game fragment. Only id is non-null, and every other scalar is a nullable
  // String, Boolean or AWSDateTime. The last entry, decorations, is the only nested field and
  // chains the three private lists: decorations holds items, each item holds a sponsor, and a
  // sponsor holds name and imageUrl. Because root refers to __decorations, it has to stay declared
  // after the three private lists.
  public val root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "eventId",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "leagueCode",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "statId",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "teamOneId",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "teamOneName",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "teamOneScore",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "teamOneCode",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "teamOneLogoUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "teamTwoId",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "teamTwoName",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "teamTwoScore",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "teamTwoCode",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "teamTwoLogoUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "homeTeamCode",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "winningTeamCode",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "gameType",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "clock",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "phase",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "phaseTranslationKey",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "week",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "status",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "statusTranslationKey",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "startsAt",
          type = AWSDateTime.type
        ).build(),
        CompiledField.Builder(
          name = "startsAtDisplayOverride",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "startsAtDisplayOverrideTranslationKey",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "seasonType",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "seasonTypeTranslationKey",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "venueName",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "venueLocation",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "broadcastChannels",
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
        ).build(),
        CompiledField.Builder(
          name = "dateTbd",
          type = GraphQLBoolean.type
        ).build(),
        CompiledField.Builder(
          name = "isBye",
          type = GraphQLBoolean.type
        ).build(),
        CompiledField.Builder(
          name = "isFinal",
          type = GraphQLBoolean.type
        ).build(),
        CompiledField.Builder(
          name = "isPostponed",
          type = GraphQLBoolean.type
        ).build(),
        CompiledField.Builder(
          name = "isUnplayed",
          type = GraphQLBoolean.type
        ).build(),
        CompiledField.Builder(
          name = "decorations",
          type = GameDecorationConnection.type
        ).selections(__decorations).build()
      )
}
