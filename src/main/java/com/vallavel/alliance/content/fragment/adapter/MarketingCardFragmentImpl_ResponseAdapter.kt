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

public object MarketingCardFragmentImpl_ResponseAdapter {
  // Reads and writes one marketing card as name/value pairs inside an object the caller has
  // already opened. When called from the group adapter's Item, the surrounding object is one
  // element of the items array.
  public object MarketingCardFragment : Adapter<com.vallavel.alliance.content.fragment.MarketingCardFragment> {
    /**
     * A name's position in this list is the number the fromJson branches match on. A new field
     * must be appended here and given a branch with the same index. Reordering the list without
     * renumbering the branches would put values into the wrong variables.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "analyticsId", "analyticsTitle", "adaReaderTitle", "order", "imageUrl", "url", "code", "contentType")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.fragment.MarketingCardFragment {
      // Every variable starts null, so after the loop a null means the name never appeared, or
      // that an optional field was sent as JSON null.
      var _id: String? = null
      var _analyticsId: String? = null
      var _analyticsTitle: String? = null
      var _adaReaderTitle: String? = null
      var _order: Int? = null
      var _imageUrl: String? = null
      var _url: String? = null
      var _code: String? = null
      var _contentType: String? = null

      while (true) {
        // selectName returns the index of the next name found in RESPONSE_NAMES and skips names
        // that are not listed. Any other result, such as -1 at the end of the object, falls to
        // else and ends the loop. For {"id":"a","extra":1,"order":2} the loop sets _id at 0, skips
        // extra, sets _order at 4 and then breaks.
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only id and order use the non-nullable adapters, matching the two constructor
          // arguments that cannot be null.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _analyticsId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _analyticsTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _adaReaderTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _order = IntAdapter.fromJson(reader, customScalarAdapters)
          5 -> _imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _code = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _contentType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A response lacking id or order throws here with that field's name instead of producing a
      // card, so the !! in the constructor call cannot fail.
      checkFieldNotMissing(_id, "id")
      checkFieldNotMissing(_order, "order")
      return com.vallavel.alliance.content.fragment.MarketingCardFragment(
        id = _id!!,
        analyticsId = _analyticsId,
        analyticsTitle = _analyticsTitle,
        adaReaderTitle = _adaReaderTitle,
        order = _order!!,
        imageUrl = _imageUrl,
        url = _url,
        code = _code,
        contentType = _contentType
      )
    }

    /**
     * Writes all nine names in RESPONSE_NAMES order. Absent optional values are written as null
     * rather than left out, so reading the output back with fromJson restores the same field
     * values.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.fragment.MarketingCardFragment) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("analyticsId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsId)
      writer.name("analyticsTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsTitle)
      writer.name("adaReaderTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.adaReaderTitle)
      writer.name("order")
      IntAdapter.toJson(writer, customScalarAdapters, value.order)
      writer.name("imageUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("code")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.code)
      writer.name("contentType")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.contentType)
    }
  }
}
