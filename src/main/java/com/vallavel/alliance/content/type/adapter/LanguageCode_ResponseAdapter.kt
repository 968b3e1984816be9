// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content.type.adapter

import com.vallavel.alliance.content.type.LanguageCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Converts LanguageCode to and from a JSON string. Decoding never fails on an unlisted string
 * because it goes through safeValueOf.
 */
public object LanguageCode_ResponseAdapter : Adapter<LanguageCode> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LanguageCode {
    // The !! makes a null result from nextString throw here instead of producing a value.
    val rawValue = reader.nextString()!!
    return LanguageCode.safeValueOf(rawValue)
  }

  public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: LanguageCode) {
    // Writes rawValue as is, so UNKNOWN__ goes out as the literal string UNKNOWN__.
    writer.value(value.rawValue)
  }
}
