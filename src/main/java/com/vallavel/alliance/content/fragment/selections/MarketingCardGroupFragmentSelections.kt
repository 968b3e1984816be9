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

public object MarketingCardGroupFragmentSelections {
  // Selections for each element of marketingCards.items. __typename is selected beside the
  // fragment so each item's concrete type can be matched against the MarketingCard type condition.
  // Since possibleTypes lists only MarketingCard, an item of any other typename gets only its
  // __typename and none of the card fields.
  private val __items: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          typeCondition = "MarketingCard",
          possibleTypes = listOf("MarketingCard")
        ).selections(MarketingCardFragmentSelections.root).build()
      )

  // The items field is typed [MarketingCard!]!, so both the list and each entry are non-null. An
  // empty list is allowed, but a null list or a null card is not. This list is declared before
  // root because Kotlin initialises object properties top to bottom, and root would otherwise see
  // it as null.
  private val __marketingCards: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "items",
          type = MarketingCard.type.notNull().list().notNull()
        ).selections(__items).build()
      )

  // Top-level fields of a MarketingCardGroup. id, order and position are the only non-null
  // scalars; aspectRatio is a nullable Float and the rest are nullable strings. marketingCards is
  // itself nullable, since MarketingCardConnection has no notNull. A group can thus arrive with no
  // connection at all, which is a different case from a connection whose items list is empty.
  // Nesting runs group → marketingCards → items → MarketingCard fragment through the two private
  // lists declared above.
  public val root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "aspectRatio",
          type = GraphQLFloat.type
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
          name = "analyticsCardSize",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "header",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "headerTwo",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "code",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "order",
          type = GraphQLInt.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "position",
          type = GraphQLInt.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "ctaUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "ctaText",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "cardType",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "headerImageUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "headerImageLink",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "headerImageAdaTitle",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "marketingCards",
          type = MarketingCardConnection.type
        ).selections(__marketingCards).build()
      )
}
