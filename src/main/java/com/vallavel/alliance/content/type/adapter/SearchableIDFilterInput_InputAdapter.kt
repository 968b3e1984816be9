// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content.type.adapter

import com.vallavel.alliance.content.type.SearchableIDFilterInput
import com.vallavel.alliance.content.type.*
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

/**
 * Writes a SearchableIDFilterInput's fields without braces; the obj() wrapper used for
 * eventEntityId and eventId adds them.
 */
public object SearchableIDFilterInput_InputAdapter : Adapter<SearchableIDFilterInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchableIDFilterInput {
    // Reading this input type from JSON is never supported and always throws.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: SearchableIDFilterInput) {
    // eq is written only when Present; Absent leaves the key out, and Present(null) sends "eq":
    // null. For example, Present("42") writes "eq": "42".
    if (value.eq is Optional.Present) {
      writer.name("eq")
      // present() strips the Optional wrapper, and NullableStringAdapter writes the string or a
      // JSON null.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.eq)
    }
  }
}
