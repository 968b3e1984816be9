// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Type descriptor for the schema object Event; it records only the name, with no fields.
 */
public class Event {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "Event").build()
  }
}
