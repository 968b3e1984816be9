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

public object EventQuerySelections {
  // __typename is selected next to the Event fragment so the returned object's type can be matched
  // against the Event type condition before EventFragmentSelections.root is applied.
  private val __getEvent: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          typeCondition = "Event",
          possibleTypes = listOf("Event")
        ).selections(EventFragmentSelections.root).build()
      )

  // getEvent is looked up by the entityId and id variables, each bound by name through
  // CompiledVariable. The field is nullable, so the result may be null instead of an Event.
  public val root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "getEvent",
          type = Event.type
        ).arguments(listOf(
          CompiledArgument.Builder("entityId", CompiledVariable("entityId")).build(),
          CompiledArgument.Builder("id", CompiledVariable("id")).build()
        )).selections(__getEvent).build()
      )
}
