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

public object MarketingCardGroupsQuerySelections {
  // Each group item selects __typename and the MarketingCardGroup fragment, which itself nests the
  // MarketingCard fragment, so one query returns groups together with their cards.
  private val __items: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          typeCondition = "MarketingCardGroup",
          possibleTypes = listOf("MarketingCardGroup")
        ).selections(MarketingCardGroupFragmentSelections.root).build()
      )

  // items is [MarketingCardGroup!]!, so it is a non-null list of non-null groups and may be empty.
  private val __listMarketingCardGroups: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "items",
          type = MarketingCardGroup.type.notNull().list().notNull()
        ).selections(__items).build()
      )

  // listMarketingCardGroups takes four variables, each bound by name: audience,
  // componentLookupKey, languageCode and perspectiveLookupKey. The connection is nullable. The
  // full path read is listMarketingCardGroups → items → group fields → marketingCards → items →
  // card fields.
  public val root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "listMarketingCardGroups",
          type = MarketingCardGroupConnection.type
        ).arguments(listOf(
          CompiledArgument.Builder("audience", CompiledVariable("audience")).build(),
          CompiledArgument.Builder("componentLookupKey", CompiledVariable("componentLookupKey")).build(),
          CompiledArgument.Builder("languageCode", CompiledVariable("languageCode")).build(),
          CompiledArgument.Builder("perspectiveLookupKey", CompiledVariable("perspectiveLookupKey")).build()
        )).selections(__listMarketingCardGroups).build()
      )
}
