// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content.type.adapter

import com.vallavel.alliance.content.type.SearchableStringFilterInput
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
 * Serializes SearchableStringFilterInput values for outgoing requests and offers no way to read
 * one back.
 */
public object SearchableStringFilterInput_InputAdapter : Adapter<SearchableStringFilterInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchableStringFilterInput {
    // This input type only travels from client to server, so reading one from a response is
    // treated as an error instead of being parsed.
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * Writes only the name/value pairs and never opens or closes an object, so the caller must wrap
   * the call in beginObject and endObject. Fields are written in the order matches, then
   * containsWithAnd.
   */
  public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: SearchableStringFilterInput) {
    // An Absent field writes no key at all, while Present(null) writes an explicit null. For
    // example, matches = Present("ab") with containsWithAnd Absent gives {"matches":"ab"}.
    if (value.matches is Optional.Present) {
      writer.name("matches")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.matches)
    }
    if (value.containsWithAnd is Optional.Present) {
      writer.name("containsWithAnd")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.containsWithAnd)
    }
  }
}
