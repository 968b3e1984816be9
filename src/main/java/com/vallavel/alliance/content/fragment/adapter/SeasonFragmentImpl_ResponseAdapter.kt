// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content.fragment.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.checkFieldNotMissing
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.vallavel.alliance.content.type.*
import com.vallavel.alliance.content.type.adapter.*

public object SeasonFragmentImpl_ResponseAdapter {
  // Smallest of the fragment adapters, mapping an id that must be present and an optional
  // currentWeek, both strings.
  public object SeasonFragment : Adapter<com.vallavel.alliance.content.fragment.SeasonFragment> {
    /**
     * Position 0 routes to id and position 1 to currentWeek in the when below.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "currentWeek")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.fragment.SeasonFragment {
      var _id: String? = null
      var _currentWeek: String? = null

      // Any index other than 0 or 1 ends the loop, and selectName gives one at the end of the
      // object.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _currentWeek = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing id fails with its name before the !! in the constructor call.
      checkFieldNotMissing(_id, "id")
      return com.vallavel.alliance.content.fragment.SeasonFragment(
        id = _id!!,
        currentWeek = _currentWeek
      )
    }

    /**
     * Writes both names even when currentWeek is null, and the caller supplies the surrounding
     * object.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.fragment.SeasonFragment) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("currentWeek")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.currentWeek)
    }
  }
}
