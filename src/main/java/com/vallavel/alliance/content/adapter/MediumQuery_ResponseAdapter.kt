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

public object MediumQuery_ResponseAdapter {
  // Handles the top-level response, whose single key `getMedia` may be null. A missing or null key
  // gives `Data(getMedia = null)`.
  public object Data : Adapter<com.vallavel.alliance.content.MediumQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("getMedia")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.MediumQuery.Data {
      var _getMedia: com.vallavel.alliance.content.MediumQuery.GetMedia? = null

      // The loop runs until `selectName` stops returning 0, so `getMedia` may appear anywhere
      // among the keys.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike the list queries, the single object is buffered here with `obj(true)`, because
          // `GetMedia` itself rewinds. A JSON null gives null without calling `GetMedia`.
          0 -> _getMedia = GetMedia.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.vallavel.alliance.content.MediumQuery.Data(
        getMedia = _getMedia
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.MediumQuery.Data) {
      writer.name("getMedia")
      // Always writes `getMedia`, as JSON null when the value is null, through the same
      // `obj(true).nullable()` chain used for reading.
      GetMedia.obj(true).nullable().toJson(writer, customScalarAdapters, value.getMedia)
    }
  }

  // Reads the `getMedia` object in two passes. The first takes `__typename`; the second reads all
  // keys via `MediaFragmentImpl_ResponseAdapter.MediaFragment`, the same fragment adapter
  // MediaQuery uses for its list elements.
  public object GetMedia : Adapter<com.vallavel.alliance.content.MediumQuery.GetMedia> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.MediumQuery.GetMedia {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An object without `__typename` fails here with IllegalStateException, and the fragment is
      // never read.
      check(___typename != null) {
        "__typename was not found"
      }
      // Returns to the object's first key so the fragment sees every key. This works because
      // `Data` read the object through `GetMedia.obj(true)`.
      reader.rewind()
      val _mediaFragment = com.vallavel.alliance.content.fragment.adapter.MediaFragmentImpl_ResponseAdapter.MediaFragment.fromJson(reader, customScalarAdapters)

      checkFieldNotMissing(___typename, "__typename")
      // For `{"__typename":"T",...}` the result is `GetMedia(__typename = "T", mediaFragment =
      // ...)`, holding whatever the fragment adapter built from the same keys.
      return com.vallavel.alliance.content.MediumQuery.GetMedia(
        __typename = ___typename!!,
        mediaFragment = _mediaFragment
      )
    }

    /**
     * Writes `__typename` first, then the fragment adapter adds its keys into the same object.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.MediumQuery.GetMedia) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      com.vallavel.alliance.content.fragment.adapter.MediaFragmentImpl_ResponseAdapter.MediaFragment.toJson(writer, customScalarAdapters, value.mediaFragment)
    }
  }
}
