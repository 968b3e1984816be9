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

public object MediaFragmentImpl_ResponseAdapter {
  // Reads and writes one media entry. It handles scalar fields, two string lists, two fields read
  // by the type adapters MediaType_ResponseAdapter and LanguageCode_ResponseAdapter, and three
  // Any-typed values. The nested photos object is handled by Photos and Item below.
  public object MediaFragment : Adapter<com.vallavel.alliance.content.fragment.MediaFragment> {
    /**
     * Twenty-nine names at positions 0 to 28, each matched to the fromJson branch with that
     * number; for example leagueCode is 23 and mediaSource is 28. A new name must go at the end
     * with branch 29, or existing values shift into the wrong variables.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "analyticsId", "analyticsTitle", "analyticsDetail", "analyticsLabel1", "analyticsLabel2", "mediaType", "title", "author", "publishedAt", "startsAt", "endsAt", "imageUrl", "deeplinkUrl", "webUrl", "mobileWebUrl", "vastUrl", "tags", "duration", "mediaUrl", "accessTags", "photoCount", "photos", "leagueCode", "teamCode", "languageCode", "gameId", "gameLeagueCode", "mediaSource")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.fragment.MediaFragment {
      // Every variable starts null, so after the loop null means either missing from the response
      // or, for optional fields, sent as null.
      var _id: String? = null
      var _analyticsId: String? = null
      var _analyticsTitle: String? = null
      var _analyticsDetail: String? = null
      var _analyticsLabel1: String? = null
      var _analyticsLabel2: String? = null
      var _mediaType: MediaType? = null
      var _title: String? = null
      var _author: String? = null
      // publishedAt, startsAt and endsAt are typed Any, so each keeps whatever plain value
      // AnyAdapter builds from the JSON, such as a string, number, map or list. No date conversion
      // happens here.
      var _publishedAt: Any? = null
      var _startsAt: Any? = null
      var _endsAt: Any? = null
      var _imageUrl: String? = null
      var _deeplinkUrl: String? = null
      var _webUrl: String? = null
      var _mobileWebUrl: String? = null
      var _vastUrl: String? = null
      var _tags: List<String>? = null
      var _duration: Int? = null
      var _mediaUrl: String? = null
      var _accessTags: List<String>? = null
      var _photoCount: Int? = null
      var _photos: com.vallavel.alliance.content.fragment.MediaFragment.Photos? = null
      var _leagueCode: String? = null
      var _teamCode: String? = null
      var _languageCode: LanguageCode? = null
      var _gameId: String? = null
      var _gameLeagueCode: String? = null
      var _mediaSource: String? = null

      while (true) {
        // selectName returns the index of the next listed name and skips others. Any other result,
        // including the end of the object, reaches else and stops the loop, so fields may arrive
        // in any order.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _analyticsId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _analyticsTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _analyticsDetail = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _analyticsLabel1 = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _analyticsLabel2 = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // mediaType is read by MediaType_ResponseAdapter and is among the required fields
          // checked after the loop.
          6 -> _mediaType = MediaType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          7 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _author = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // publishedAt uses the non-nullable AnyAdapter and is required, while startsAt and
          // endsAt use NullableAnyAdapter and may be null.
          9 -> _publishedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          10 -> _startsAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          11 -> _endsAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          12 -> _imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          13 -> _deeplinkUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          14 -> _webUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          15 -> _mobileWebUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          16 -> _vastUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The list as a whole may be null or missing, but each entry goes through StringAdapter.
          // For example, ["news","clip"] becomes a two-element List<String>.
          17 -> _tags = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          18 -> _duration = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          19 -> _mediaUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          20 -> _accessTags = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          21 -> _photoCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // photos may be null. When present, obj() opens and closes the nested object around
          // Photos.fromJson.
          22 -> _photos = Photos.obj().nullable().fromJson(reader, customScalarAdapters)
          // leagueCode and teamCode use the non-nullable StringAdapter, unlike gameLeagueCode at
          // index 27, which may be null.
          23 -> _leagueCode = StringAdapter.fromJson(reader, customScalarAdapters)
          24 -> _teamCode = StringAdapter.fromJson(reader, customScalarAdapters)
          // languageCode is read by LanguageCode_ResponseAdapter and is required below.
          25 -> _languageCode = LanguageCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          26 -> _gameId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          27 -> _gameLeagueCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          28 -> _mediaSource = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Six fields are required: id, mediaType, publishedAt, leagueCode, teamCode and
      // languageCode. They are checked in this order, so a response missing both teamCode and
      // languageCode reports teamCode. Passing these checks is what keeps the !! calls in the
      // constructor from failing.
      checkFieldNotMissing(_id, "id")
      checkFieldNotMissing(_mediaType, "mediaType")
      checkFieldNotMissing(_publishedAt, "publishedAt")
      checkFieldNotMissing(_leagueCode, "leagueCode")
      checkFieldNotMissing(_teamCode, "teamCode")
      checkFieldNotMissing(_languageCode, "languageCode")
      return com.vallavel.alliance.content.fragment.MediaFragment(
        id = _id!!,
        analyticsId = _analyticsId,
        analyticsTitle = _analyticsTitle,
        analyticsDetail = _analyticsDetail,
        analyticsLabel1 = _analyticsLabel1,
        analyticsLabel2 = _analyticsLabel2,
        mediaType = _mediaType!!,
        title = _title,
        author = _author,
        publishedAt = _publishedAt!!,
        startsAt = _startsAt,
        endsAt = _endsAt,
        imageUrl = _imageUrl,
        deeplinkUrl = _deeplinkUrl,
        webUrl = _webUrl,
        mobileWebUrl = _mobileWebUrl,
        vastUrl = _vastUrl,
        tags = _tags,
        duration = _duration,
        mediaUrl = _mediaUrl,
        accessTags = _accessTags,
        photoCount = _photoCount,
        photos = _photos,
        leagueCode = _leagueCode!!,
        teamCode = _teamCode!!,
        languageCode = _languageCode!!,
        gameId = _gameId,
        gameLeagueCode = _gameLeagueCode,
        mediaSource = _mediaSource
      )
    }

    /**
     * Writes all 29 names in RESPONSE_NAMES order, each through the counterpart of the adapter
     * fromJson used for it. Optional values are written as null rather than left out.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.fragment.MediaFragment) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("analyticsId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsId)
      writer.name("analyticsTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsTitle)
      writer.name("analyticsDetail")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsDetail)
      writer.name("analyticsLabel1")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsLabel1)
      writer.name("analyticsLabel2")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsLabel2)
      writer.name("mediaType")
      MediaType_ResponseAdapter.toJson(writer, customScalarAdapters, value.mediaType)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("author")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.author)
      writer.name("publishedAt")
      // publishedAt is written with AnyAdapter, the counterpart of the one that read it, so the
      // stored value's own type decides the JSON that comes out.
      AnyAdapter.toJson(writer, customScalarAdapters, value.publishedAt)
      writer.name("startsAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.startsAt)
      writer.name("endsAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.endsAt)
      writer.name("imageUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
      writer.name("deeplinkUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.deeplinkUrl)
      writer.name("webUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.webUrl)
      writer.name("mobileWebUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.mobileWebUrl)
      writer.name("vastUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.vastUrl)
      writer.name("tags")
      // tags and accessTags are written with the same nullable list-of-strings adapter used to
      // read them; a null list is written as null.
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.tags)
      writer.name("duration")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.duration)
      writer.name("mediaUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.mediaUrl)
      writer.name("accessTags")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.accessTags)
      writer.name("photoCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.photoCount)
      writer.name("photos")
      // photos is written through obj().nullable(), so a non-null value becomes a nested object
      // and null becomes JSON null.
      Photos.obj().nullable().toJson(writer, customScalarAdapters, value.photos)
      writer.name("leagueCode")
      StringAdapter.toJson(writer, customScalarAdapters, value.leagueCode)
      writer.name("teamCode")
      StringAdapter.toJson(writer, customScalarAdapters, value.teamCode)
      writer.name("languageCode")
      LanguageCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.languageCode)
      writer.name("gameId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.gameId)
      writer.name("gameLeagueCode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.gameLeagueCode)
      writer.name("mediaSource")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.mediaSource)
    }
  }

  // Reads one photos element in two passes. The first finds __typename; the second rereads the
  // whole element with PhotoFragmentImpl_ResponseAdapter.PhotoFragment, and the result holds both.
  public object Item : Adapter<com.vallavel.alliance.content.fragment.MediaFragment.Item> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.fragment.MediaFragment.Item {
      var ___typename: String? = null

      while (true) {
        // In this pass every name other than __typename is skipped until the element's object
        // ends.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An element lacking __typename throws "__typename was not found" before the photo adapter
      // is called.
      check(___typename != null) {
        "__typename was not found"
      }
      // rewind() returns to the start of this element so the photo adapter reads the fields the
      // first pass skipped. It works because Photos reads each element through obj(true), which
      // buffers it.
      reader.rewind()
      val _photoFragment = com.vallavel.alliance.content.fragment.adapter.PhotoFragmentImpl_ResponseAdapter.PhotoFragment.fromJson(reader, customScalarAdapters)

      checkFieldNotMissing(___typename, "__typename")
      return com.vallavel.alliance.content.fragment.MediaFragment.Item(
        __typename = ___typename!!,
        photoFragment = _photoFragment
      )
    }

    /**
     * Writes __typename and then the photo's fields into the same object, matching the flat shape
     * that fromJson reads in two passes.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.fragment.MediaFragment.Item) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      com.vallavel.alliance.content.fragment.adapter.PhotoFragmentImpl_ResponseAdapter.PhotoFragment.toJson(writer, customScalarAdapters, value.photoFragment)
    }
  }

  // Wraps the items array found under photos; items is its only field and is required.
  public object Photos : Adapter<com.vallavel.alliance.content.fragment.MediaFragment.Photos> {
    public val RESPONSE_NAMES: List<String> = listOf("items")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.fragment.MediaFragment.Photos {
      var _items: List<com.vallavel.alliance.content.fragment.MediaFragment.Item>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Item.obj(true) buffers every element so Item.fromJson can rewind it. The list is typed
          // with non-null elements.
          0 -> _items = Item.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A photos object without items throws here naming "items"; an empty array gives an empty
      // list.
      checkFieldNotMissing(_items, "items")
      return com.vallavel.alliance.content.fragment.MediaFragment.Photos(
        items = _items!!
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.fragment.MediaFragment.Photos) {
      writer.name("items")
      // Elements are written through the same buffered Item adapter, each inside its own object.
      Item.obj(true).list().toJson(writer, customScalarAdapters, value.items)
    }
  }
}
