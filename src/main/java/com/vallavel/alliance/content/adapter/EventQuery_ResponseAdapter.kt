// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content.adapter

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

public object EventQuery_ResponseAdapter {
  // Reads and writes EventQuery.Data, whose only key is getEvent.
  public object Data : Adapter<com.vallavel.alliance.content.EventQuery.Data> {
    /**
     * Index 0 in this list selects the branch that reads getEvent.
     */
    public val RESPONSE_NAMES: List<String> = listOf("getEvent")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.EventQuery.Data {
      var _getEvent: com.vallavel.alliance.content.EventQuery.GetEvent? = null

      // Keys not listed here are skipped by selectName, and the loop stops once no listed key
      // remains.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the getEvent object so that GetEvent.fromJson can rewind into it.
          // nullable() maps a JSON null to null.
          0 -> _getEvent = GetEvent.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing or null getEvent both leave _getEvent null.
      return com.vallavel.alliance.content.EventQuery.Data(
        getEvent = _getEvent
      )
    }

    /**
     * Writes getEvent with the same buffered adapter; a null value becomes JSON null.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.EventQuery.Data) {
      writer.name("getEvent")
      GetEvent.obj(true).nullable().toJson(writer, customScalarAdapters, value.getEvent)
    }
  }

  // Reads getEvent in two passes over one buffered object: first __typename, then EventFragment.
  public object GetEvent : Adapter<com.vallavel.alliance.content.EventQuery.GetEvent> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.EventQuery.GetEvent {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null here fails inside StringAdapter, which is non-null.
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws IllegalStateException if the object lacks __typename.
      check(___typename != null) {
        "__typename was not found"
      }
      // Returns to the object's start; without the obj(true) buffering used in Data, there would
      // be nothing to rewind to.
      reader.rewind()
      // The fragment adapter reads every field of the object, __typename included.
      val _eventFragment = com.vallavel.alliance.content.fragment.adapter.EventFragmentImpl_ResponseAdapter.EventFragment.fromJson(reader, customScalarAdapters)

      checkFieldNotMissing(___typename, "__typename")
      // Pairs the typename from the first pass with the fragment from the second.
      return com.vallavel.alliance.content.EventQuery.GetEvent(
        __typename = ___typename!!,
        eventFragment = _eventFragment
      )
    }

    /**
     * Writes __typename and then the fragment fields into the one object that the obj wrapper
     * opens and closes.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.EventQuery.GetEvent) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      com.vallavel.alliance.content.fragment.adapter.EventFragmentImpl_ResponseAdapter.EventFragment.toJson(writer, customScalarAdapters, value.eventFragment)
    }
  }
}
