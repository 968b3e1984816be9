// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content.type.adapter

import com.vallavel.alliance.content.type.PersonType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Maps PersonType to and from a JSON string. Unlisted strings decode to UNKNOWN__ instead of
 * raising an error.
 */
public object PersonType_ResponseAdapter : Adapter<PersonType> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonType {
    // The !! means a null from nextString throws here instead of yielding a PersonType.
    val rawValue = reader.nextString()!!
    return PersonType.safeValueOf(rawValue)
  }

  public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PersonType) {
    // Writes rawValue, so coach goes out as "coach" and UNKNOWN__ as the literal "UNKNOWN__".
    writer.value(value.rawValue)
  }
}
