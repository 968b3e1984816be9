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

public object PhotoFragmentImpl_ResponseAdapter {
  // Two-way mapping between one JSON object and PhotoFragment, built the same way as the other
  // fragment adapters: locals are filled by name index, then checked and passed to the
  // constructor.
  public object PhotoFragment : Adapter<com.vallavel.alliance.content.fragment.PhotoFragment> {
    /**
     * A name's index in this list equals its when branch in fromJson, so "caption" at 6 fills
     * _caption. There are nine names, so the handled indices are 0..8.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "analyticsId", "analyticsTitle", "analyticsDetail", "mediaId", "title", "caption", "imageUrl", "orderBy")

    /**
     * Only id and orderBy are required, and the seven nullable strings may be missing or null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.fragment.PhotoFragment {
      var _id: String? = null
      var _analyticsId: String? = null
      var _analyticsTitle: String? = null
      var _analyticsDetail: String? = null
      var _mediaId: String? = null
      var _title: String? = null
      var _caption: String? = null
      var _imageUrl: String? = null
      var _orderBy: Int? = null

      // Runs until selectName gives an index not handled below, which it does at the end of the
      // object. A repeated name keeps its last value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _analyticsId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _analyticsTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _analyticsDetail = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _mediaId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _caption = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // orderBy uses the non-null IntAdapter, matching the non-null constructor argument it
          // feeds.
          8 -> _orderBy = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Fails with the field name if id or orderBy never arrived. This must come before the !!
      // uses in the constructor call.
      checkFieldNotMissing(_id, "id")
      checkFieldNotMissing(_orderBy, "orderBy")
      return com.vallavel.alliance.content.fragment.PhotoFragment(
        id = _id!!,
        analyticsId = _analyticsId,
        analyticsTitle = _analyticsTitle,
        analyticsDetail = _analyticsDetail,
        mediaId = _mediaId,
        title = _title,
        caption = _caption,
        imageUrl = _imageUrl,
        orderBy = _orderBy!!
      )
    }

    /**
     * Emits every name in list order, nulls included, into an object the caller has already
     * opened.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.fragment.PhotoFragment) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("analyticsId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsId)
      writer.name("analyticsTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsTitle)
      writer.name("analyticsDetail")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsDetail)
      writer.name("mediaId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.mediaId)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("caption")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.caption)
      writer.name("imageUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
      writer.name("orderBy")
      IntAdapter.toJson(writer, customScalarAdapters, value.orderBy)
    }
  }
}
