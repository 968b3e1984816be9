// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * Built-in Boolean scalar: the first argument is its schema name, the second the Kotlin class it
 * maps to.
 */
public class GraphQLBoolean {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("Boolean", "kotlin.Boolean")
  }
}
