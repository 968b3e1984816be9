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

public object EventFragmentImpl_ResponseAdapter {
  // Converts between the JSON fields of one event object and an EventFragment, in both directions.
  // fromJson fills one local per field, validates the three required ones and then builds the
  // value. toJson writes every field back in the same order. Both methods work inside an object
  // that the caller has already opened, and neither one begins or ends it.
  public object EventFragment : Adapter<com.vallavel.alliance.content.fragment.EventFragment> {
    /**
     * A name's position in this list is the number that selectName returns for it, and each when
     * branch below is keyed by that number. For example, "analyticsTitle" sits at index 2, so
     * branch 2 stores it. Inserting or reordering a name without renumbering the branches would
     * send values into the wrong fields.
     */
    public val RESPONSE_NAMES: List<String> = listOf("entityId", "id", "analyticsTitle", "analyticsId", "analyticsDetail", "personaLookupKey", "name", "description", "saleStartsAt", "saleEndsAt", "saleTBD", "startsAt", "startsAtDateTbd", "startsAtTimeTbd", "imageUrl", "webUrl", "deeplinkUrl", "updatedAt", "createdAt", "sourceUpdatedAt", "leagueCode", "gameId", "urls", "title", "subtitle", "location", "country", "arenaName", "tags", "gatesOpenAt", "parkingOpenAt", "ticketingId", "moreInfo", "__typename")

    /**
     * Expects the reader to be positioned just inside the event's object. Fields may arrive in any
     * order because each is matched by name. A key that appears twice keeps its last value. A
     * field that never arrives stays null, which is allowed here for everything except entityId,
     * id and __typename.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.fragment.EventFragment {
      // Every local starts as null, so after the loop a null means either that the key was absent
      // or that it was sent as JSON null.
      var _entityId: String? = null
      var _id: String? = null
      var _analyticsTitle: String? = null
      var _analyticsId: String? = null
      var _analyticsDetail: String? = null
      var _personaLookupKey: String? = null
      var _name: String? = null
      var _description: String? = null
      // The time-like fields and urls are read with NullableAnyAdapter and typed Any?. They hold
      // whatever JSON value arrived, such as a string, number, map or list, and callers must
      // inspect the value before using it.
      var _saleStartsAt: Any? = null
      var _saleEndsAt: Any? = null
      var _saleTBD: Boolean? = null
      var _startsAt: Any? = null
      var _startsAtDateTbd: Boolean? = null
      var _startsAtTimeTbd: Boolean? = null
      var _imageUrl: String? = null
      var _webUrl: String? = null
      var _deeplinkUrl: String? = null
      var _updatedAt: Any? = null
      var _createdAt: Any? = null
      var _sourceUpdatedAt: Any? = null
      var _leagueCode: String? = null
      var _gameId: String? = null
      var _urls: Any? = null
      var _title: String? = null
      var _subtitle: String? = null
      var _location: String? = null
      var _country: String? = null
      var _arenaName: String? = null
      // A list of non-null strings, or null when the tags are absent.
      var _tags: List<String>? = null
      var _gatesOpenAt: Any? = null
      var _parkingOpenAt: Any? = null
      var _ticketingId: String? = null
      var _moreInfo: String? = null
      var ___typename: String? = null

      // Runs until selectName reports that the object has no more known names. The reader skips
      // keys that are not in RESPONSE_NAMES, so new server fields do not break parsing.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // entityId, id and __typename use the non-null StringAdapter, so a JSON null for any of
          // them fails right here. A key that is missing altogether is caught only later by
          // checkFieldNotMissing.
          0 -> _entityId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _analyticsTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _analyticsId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _analyticsDetail = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _personaLookupKey = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _saleStartsAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          9 -> _saleEndsAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          10 -> _saleTBD = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          11 -> _startsAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          12 -> _startsAtDateTbd = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          13 -> _startsAtTimeTbd = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          14 -> _imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          15 -> _webUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          16 -> _deeplinkUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          17 -> _updatedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          18 -> _createdAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          19 -> _sourceUpdatedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          20 -> _leagueCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          21 -> _gameId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // urls may come in as a nested map or list, because NullableAnyAdapter does not restrict
          // its shape.
          22 -> _urls = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          23 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          24 -> _subtitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          25 -> _location = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          26 -> _country = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          27 -> _arenaName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() checks for JSON null first and only then reads an array. Each element goes
          // through StringAdapter, so a null inside the array fails even though the list itself
          // may be null.
          28 -> _tags = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          29 -> _gatesOpenAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          30 -> _parkingOpenAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          31 -> _ticketingId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          32 -> _moreInfo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Listed last but handled like any other field, since matching is by name and not by
          // position.
          33 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each check throws if its value is still null, naming the missing field. Checks run in this
      // order, so when several fields are absent the error names entityId first.
      checkFieldNotMissing(_entityId, "entityId")
      checkFieldNotMissing(_id, "id")
      checkFieldNotMissing(___typename, "__typename")
      // The !! conversions cannot throw at this point, because the checks above have already
      // rejected every null among the three required values.
      return com.vallavel.alliance.content.fragment.EventFragment(
        entityId = _entityId!!,
        id = _id!!,
        analyticsTitle = _analyticsTitle,
        analyticsId = _analyticsId,
        analyticsDetail = _analyticsDetail,
        personaLookupKey = _personaLookupKey,
        name = _name,
        description = _description,
        saleStartsAt = _saleStartsAt,
        saleEndsAt = _saleEndsAt,
        saleTBD = _saleTBD,
        startsAt = _startsAt,
        startsAtDateTbd = _startsAtDateTbd,
        startsAtTimeTbd = _startsAtTimeTbd,
        imageUrl = _imageUrl,
        webUrl = _webUrl,
        deeplinkUrl = _deeplinkUrl,
        updatedAt = _updatedAt,
        createdAt = _createdAt,
        sourceUpdatedAt = _sourceUpdatedAt,
        leagueCode = _leagueCode,
        gameId = _gameId,
        urls = _urls,
        title = _title,
        subtitle = _subtitle,
        location = _location,
        country = _country,
        arenaName = _arenaName,
        tags = _tags,
        gatesOpenAt = _gatesOpenAt,
        parkingOpenAt = _parkingOpenAt,
        ticketingId = _ticketingId,
        moreInfo = _moreInfo,
        __typename = ___typename!!
      )
    }

    /**
     * Writes each field under its response name in RESPONSE_NAMES order. Null optional values are
     * written as explicit JSON null rather than left out, so an object read with absent keys comes
     * back out with those keys present and set to null.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.fragment.EventFragment) {
      writer.name("entityId")
      StringAdapter.toJson(writer, customScalarAdapters, value.entityId)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("analyticsTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsTitle)
      writer.name("analyticsId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsId)
      writer.name("analyticsDetail")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsDetail)
      writer.name("personaLookupKey")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.personaLookupKey)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("saleStartsAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.saleStartsAt)
      writer.name("saleEndsAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.saleEndsAt)
      writer.name("saleTBD")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.saleTBD)
      writer.name("startsAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.startsAt)
      writer.name("startsAtDateTbd")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.startsAtDateTbd)
      writer.name("startsAtTimeTbd")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.startsAtTimeTbd)
      writer.name("imageUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
      writer.name("webUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.webUrl)
      writer.name("deeplinkUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.deeplinkUrl)
      writer.name("updatedAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.updatedAt)
      writer.name("createdAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("sourceUpdatedAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.sourceUpdatedAt)
      writer.name("leagueCode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.leagueCode)
      writer.name("gameId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.gameId)
      writer.name("urls")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.urls)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("subtitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.subtitle)
      writer.name("location")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.location)
      writer.name("country")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.country)
      writer.name("arenaName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.arenaName)
      writer.name("tags")
      // Writes null for a null list; otherwise it writes an array with each string as an element.
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.tags)
      writer.name("gatesOpenAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.gatesOpenAt)
      writer.name("parkingOpenAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.parkingOpenAt)
      writer.name("ticketingId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.ticketingId)
      writer.name("moreInfo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.moreInfo)
      // __typename is always written, because it is required and non-null in the value.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
  }
}
