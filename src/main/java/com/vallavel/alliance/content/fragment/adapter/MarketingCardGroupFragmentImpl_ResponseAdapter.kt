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

public object MarketingCardGroupFragmentImpl_ResponseAdapter {
  // Reads and writes a card group. Scalar fields are handled directly, and the nested
  // marketingCards object goes through the MarketingCards and Item adapters below, which hand each
  // card to MarketingCardFragmentImpl_ResponseAdapter.MarketingCardFragment.
  public object MarketingCardGroupFragment : Adapter<com.vallavel.alliance.content.fragment.MarketingCardGroupFragment> {
    /**
     * Seventeen names at positions 0 to 16, each tied to the fromJson branch with the same number;
     * for example position is 9 and marketingCards is 16. New names belong at the end with branch
     * 17.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "aspectRatio", "analyticsId", "analyticsTitle", "analyticsCardSize", "header", "headerTwo", "code", "order", "position", "ctaUrl", "ctaText", "cardType", "headerImageUrl", "headerImageLink", "headerImageAdaTitle", "marketingCards")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.fragment.MarketingCardGroupFragment {
      // All variables start null, so after the loop null means either absent or, for optional
      // fields, explicitly null.
      var _id: String? = null
      var _aspectRatio: Double? = null
      var _analyticsId: String? = null
      var _analyticsTitle: String? = null
      var _analyticsCardSize: String? = null
      var _header: String? = null
      var _headerTwo: String? = null
      var _code: String? = null
      var _order: Int? = null
      var _position: Int? = null
      var _ctaUrl: String? = null
      var _ctaText: String? = null
      var _cardType: String? = null
      var _headerImageUrl: String? = null
      var _headerImageLink: String? = null
      var _headerImageAdaTitle: String? = null
      var _marketingCards: com.vallavel.alliance.content.fragment.MarketingCardGroupFragment.MarketingCards? = null

      while (true) {
        // selectName returns the index of the next listed name and skips unlisted ones. At the end
        // of the object it returns a value outside 0..16, which reaches else and stops the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // aspectRatio is the only Double field and accepts a JSON null; a value such as 1.5 is
          // stored as 1.5.
          1 -> _aspectRatio = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _analyticsId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _analyticsTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _analyticsCardSize = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _header = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _headerTwo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _code = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // order and position are the only Int fields and both are required, so they use
          // IntAdapter rather than the nullable variant.
          8 -> _order = IntAdapter.fromJson(reader, customScalarAdapters)
          9 -> _position = IntAdapter.fromJson(reader, customScalarAdapters)
          10 -> _ctaUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          11 -> _ctaText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          12 -> _cardType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          13 -> _headerImageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          14 -> _headerImageLink = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          15 -> _headerImageAdaTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // marketingCards may be null or missing. When it is present, obj() opens and closes the
          // nested object around MarketingCards.fromJson, which reads its items list.
          16 -> _marketingCards = MarketingCards.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id, order and position are the required fields, checked in that order. A group that has id
      // and order but no position throws at the third check naming "position", so the !! calls
      // below never fail.
      checkFieldNotMissing(_id, "id")
      checkFieldNotMissing(_order, "order")
      checkFieldNotMissing(_position, "position")
      return com.vallavel.alliance.content.fragment.MarketingCardGroupFragment(
        id = _id!!,
        aspectRatio = _aspectRatio,
        analyticsId = _analyticsId,
        analyticsTitle = _analyticsTitle,
        analyticsCardSize = _analyticsCardSize,
        header = _header,
        headerTwo = _headerTwo,
        code = _code,
        order = _order!!,
        position = _position!!,
        ctaUrl = _ctaUrl,
        ctaText = _ctaText,
        cardType = _cardType,
        headerImageUrl = _headerImageUrl,
        headerImageLink = _headerImageLink,
        headerImageAdaTitle = _headerImageAdaTitle,
        marketingCards = _marketingCards
      )
    }

    /**
     * Writes the seventeen names in RESPONSE_NAMES order, nulls included. marketingCards goes
     * through the same obj().nullable() wrapper used for reading, so the nested shape written
     * matches the shape read.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.fragment.MarketingCardGroupFragment) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("aspectRatio")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.aspectRatio)
      writer.name("analyticsId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsId)
      writer.name("analyticsTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsTitle)
      writer.name("analyticsCardSize")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsCardSize)
      writer.name("header")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.header)
      writer.name("headerTwo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.headerTwo)
      writer.name("code")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.code)
      writer.name("order")
      IntAdapter.toJson(writer, customScalarAdapters, value.order)
      writer.name("position")
      IntAdapter.toJson(writer, customScalarAdapters, value.position)
      writer.name("ctaUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.ctaUrl)
      writer.name("ctaText")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.ctaText)
      writer.name("cardType")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.cardType)
      writer.name("headerImageUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.headerImageUrl)
      writer.name("headerImageLink")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.headerImageLink)
      writer.name("headerImageAdaTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.headerImageAdaTitle)
      writer.name("marketingCards")
      MarketingCards.obj().nullable().toJson(writer, customScalarAdapters, value.marketingCards)
    }
  }

  // Reads one element of the items array in two passes. The first pass looks only for __typename.
  // The second rereads the same object with the marketing card adapter, so the element keeps both
  // its type name and the card's fields.
  public object Item : Adapter<com.vallavel.alliance.content.fragment.MarketingCardGroupFragment.Item> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.fragment.MarketingCardGroupFragment.Item {
      var ___typename: String? = null

      // In this pass every name other than __typename is skipped; the loop ends when the element's
      // object is exhausted.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An element with no __typename throws an IllegalStateException with "__typename was not
      // found" before the card adapter runs.
      check(___typename != null) {
        "__typename was not found"
      }
      // rewind() moves the reader back to the start of this element so the second pass sees the
      // fields the first pass skipped. This depends on the element having been buffered, which is
      // why MarketingCards reads items through obj(true).
      reader.rewind()
      // The card adapter skips __typename because that name is not in its RESPONSE_NAMES, and it
      // applies its own required checks on id and order.
      val _marketingCardFragment = com.vallavel.alliance.content.fragment.adapter.MarketingCardFragmentImpl_ResponseAdapter.MarketingCardFragment.fromJson(reader, customScalarAdapters)

      checkFieldNotMissing(___typename, "__typename")
      return com.vallavel.alliance.content.fragment.MarketingCardGroupFragment.Item(
        __typename = ___typename!!,
        marketingCardFragment = _marketingCardFragment
      )
    }

    /**
     * Writes __typename and then the card's fields into the same object, mirroring the two-pass
     * read, so the card is not nested under a key of its own.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.fragment.MarketingCardGroupFragment.Item) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      com.vallavel.alliance.content.fragment.adapter.MarketingCardFragmentImpl_ResponseAdapter.MarketingCardFragment.toJson(writer, customScalarAdapters, value.marketingCardFragment)
    }
  }

  // Holds the items array found under marketingCards; its only field is required.
  public object MarketingCards : Adapter<com.vallavel.alliance.content.fragment.MarketingCardGroupFragment.MarketingCards> {
    public val RESPONSE_NAMES: List<String> = listOf("items")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.fragment.MarketingCardGroupFragment.MarketingCards {
      var _items: List<com.vallavel.alliance.content.fragment.MarketingCardGroupFragment.Item>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Item.obj(true) buffers each element before Item reads it, which makes the rewind in
          // Item.fromJson possible. Since list() is not followed by nullable(), the resulting list
          // is typed with non-null elements.
          0 -> _items = Item.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An object under marketingCards with no items key throws here; an empty array is accepted
      // and yields an empty list.
      checkFieldNotMissing(_items, "items")
      return com.vallavel.alliance.content.fragment.MarketingCardGroupFragment.MarketingCards(
        items = _items!!
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.fragment.MarketingCardGroupFragment.MarketingCards) {
      writer.name("items")
      // Elements are written with the same buffered Item adapter used for reading, so each is
      // wrapped in its own object.
      Item.obj(true).list().toJson(writer, customScalarAdapters, value.items)
    }
  }
}
