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

public object SearchMediaQuery_ResponseAdapter {
  // Decodes the data object of a SearchMediaQuery response. Control runs from Data to SearchMedia
  // to each Item, and then to the MediaFragment adapter that reads each result.
  public object Data : Adapter<com.vallavel.alliance.content.SearchMediaQuery.Data> {
    /**
     * The one name, searchMedia, is index 0 for selectName and matches the single when branch
     * below.
     */
    public val RESPONSE_NAMES: List<String> = listOf("searchMedia")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.SearchMediaQuery.Data {
      var _searchMedia: com.vallavel.alliance.content.SearchMediaQuery.SearchMedia? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // SearchMedia.obj() needs no buffering because it never rewinds. nullable() allows a
          // JSON null, and a missing key also leaves _searchMedia null.
          0 -> _searchMedia = SearchMedia.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // No missing-field check is made, so a response without searchMedia still produces Data,
      // with a null searchMedia.
      return com.vallavel.alliance.content.SearchMediaQuery.Data(
        searchMedia = _searchMedia
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.SearchMediaQuery.Data) {
      writer.name("searchMedia")
      // A null searchMedia is written as JSON null, matching how fromJson accepts it.
      SearchMedia.obj().nullable().toJson(writer, customScalarAdapters, value.searchMedia)
    }
  }

  // Decodes one search result in two passes: it first reads __typename, then rewinds so the
  // MediaFragment adapter can parse the full object.
  public object Item : Adapter<com.vallavel.alliance.content.SearchMediaQuery.Item> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.SearchMediaQuery.Item {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If no __typename key was found, IllegalStateException is thrown and the fragment is never
      // read. For example, {"title":"x"} fails here.
      check(___typename != null) {
        "__typename was not found"
      }
      // Resets the reader to the start of this object. This is possible only because SearchMedia
      // reads elements through Item.obj(true), which holds each one in memory.
      reader.rewind()
      // The MediaFragment adapter reads the complete element, __typename included, since the
      // rewind restored every field.
      val _mediaFragment = com.vallavel.alliance.content.fragment.adapter.MediaFragmentImpl_ResponseAdapter.MediaFragment.fromJson(reader, customScalarAdapters)

      checkFieldNotMissing(___typename, "__typename")
      return com.vallavel.alliance.content.SearchMediaQuery.Item(
        __typename = ___typename!!,
        mediaFragment = _mediaFragment
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.SearchMediaQuery.Item) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment writes its fields into the object that already holds __typename, so each
      // result is written as a single flat object.
      com.vallavel.alliance.content.fragment.adapter.MediaFragmentImpl_ResponseAdapter.MediaFragment.toJson(writer, customScalarAdapters, value.mediaFragment)
    }
  }

  // Decodes the object that wraps the result list. items must be present, even though searchMedia
  // itself may be null.
  public object SearchMedia : Adapter<com.vallavel.alliance.content.SearchMediaQuery.SearchMedia> {
    public val RESPONSE_NAMES: List<String> = listOf("items")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.SearchMediaQuery.SearchMedia {
      var _items: List<com.vallavel.alliance.content.SearchMediaQuery.Item>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each result for Item's rewind. No nullable() wraps the elements. An
          // empty array yields an empty list, which passes the check below.
          0 -> _items = Item.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws when items is absent, for example in {}. This lets the !! below assume a non-null
      // list.
      checkFieldNotMissing(_items, "items")
      return com.vallavel.alliance.content.SearchMediaQuery.SearchMedia(
        items = _items!!
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.SearchMediaQuery.SearchMedia) {
      writer.name("items")
      // Writes the list back with the same buffered element adapter used for reading.
      Item.obj(true).list().toJson(writer, customScalarAdapters, value.items)
    }
  }
}
