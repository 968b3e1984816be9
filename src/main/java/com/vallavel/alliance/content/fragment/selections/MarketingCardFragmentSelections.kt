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

public object MarketingCardFragmentSelections {
  // Flat list of the scalar fields read for a MarketingCard, with no nested objects or fragments.
  // Because of that, it can be spliced unchanged under any MarketingCard type condition;
  // MarketingCardGroupFragmentSelections does this for its marketingCards items. Only id (ID!) and
  // order (Int!) are non-null. A card may therefore lack every link, image, code and analytics
  // value, but it always carries an id and an integer order. Any field added here is requested for
  // every card wherever this list is reused.
  public val root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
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
          name = "adaReaderTitle",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "order",
          type = GraphQLInt.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "imageUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "url",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "code",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "contentType",
          type = GraphQLString.type
        ).build()
      )
}
