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

public object PlayerFragmentImpl_ResponseAdapter {
  // Converts one JSON object to PlayerFragment and back. Unlike the person and photo adapters,
  // only id is required, so a payload carrying nothing but an id still builds a player.
  public object PlayerFragment : Adapter<com.vallavel.alliance.content.fragment.PlayerFragment> {
    /**
     * Seventeen names, each mapped by its position to a when branch in fromJson, with "weight" at
     * 8 as the only number. Adding or moving a name means renumbering the branches after it.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "leagueCode", "teamCode", "statId", "firstName", "lastName", "jerseyNumber", "height", "weight", "fieldPosition", "fieldPositionAbbreviationTranslationKey", "imageUrl", "webUrl", "groupBy", "analyticsId", "analyticsTitle", "analyticsDetail")

    /**
     * Collects values by name index, checks that id was seen, then builds the fragment, so field
     * order in the JSON does not matter.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.fragment.PlayerFragment {
      var _id: String? = null
      var _leagueCode: String? = null
      var _teamCode: String? = null
      var _statId: String? = null
      var _firstName: String? = null
      var _lastName: String? = null
      var _jerseyNumber: String? = null
      var _height: String? = null
      // weight is the only numeric local and, unlike orderBy in the person and photo adapters,
      // stays nullable all the way to the constructor.
      var _weight: Int? = null
      var _fieldPosition: String? = null
      var _fieldPositionAbbreviationTranslationKey: String? = null
      var _imageUrl: String? = null
      var _webUrl: String? = null
      var _groupBy: String? = null
      var _analyticsId: String? = null
      var _analyticsTitle: String? = null
      var _analyticsDetail: String? = null

      // One iteration per field, and a duplicate name overwrites the earlier value. The loop stops
      // when selectName returns an index with no branch, as it does once the object runs out of
      // names.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only id uses the non-null StringAdapter, matching the single check after the loop.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _leagueCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _teamCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _statId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _firstName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _lastName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _jerseyNumber = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _height = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // NullableIntAdapter lets weight be null, whereas height is read as a string.
          8 -> _weight = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          9 -> _fieldPosition = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> _fieldPositionAbbreviationTranslationKey = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          11 -> _imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          12 -> _webUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          13 -> _groupBy = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          14 -> _analyticsId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          15 -> _analyticsTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          16 -> _analyticsDetail = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An absent id fails here with its name. Every other field may be null, so no further checks
      // are needed before the !!.
      checkFieldNotMissing(_id, "id")
      return com.vallavel.alliance.content.fragment.PlayerFragment(
        id = _id!!,
        leagueCode = _leagueCode,
        teamCode = _teamCode,
        statId = _statId,
        firstName = _firstName,
        lastName = _lastName,
        jerseyNumber = _jerseyNumber,
        height = _height,
        weight = _weight,
        fieldPosition = _fieldPosition,
        fieldPositionAbbreviationTranslationKey = _fieldPositionAbbreviationTranslationKey,
        imageUrl = _imageUrl,
        webUrl = _webUrl,
        groupBy = _groupBy,
        analyticsId = _analyticsId,
        analyticsTitle = _analyticsTitle,
        analyticsDetail = _analyticsDetail
      )
    }

    /**
     * Writes the 17 names in the same order as RESPONSE_NAMES, nulls included, inside an object
     * the caller opens and closes.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.fragment.PlayerFragment) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("leagueCode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.leagueCode)
      writer.name("teamCode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.teamCode)
      writer.name("statId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.statId)
      writer.name("firstName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.firstName)
      writer.name("lastName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.lastName)
      writer.name("jerseyNumber")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.jerseyNumber)
      writer.name("height")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.height)
      writer.name("weight")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.weight)
      writer.name("fieldPosition")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.fieldPosition)
      writer.name("fieldPositionAbbreviationTranslationKey")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.fieldPositionAbbreviationTranslationKey)
      writer.name("imageUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
      writer.name("webUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.webUrl)
      writer.name("groupBy")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.groupBy)
      writer.name("analyticsId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsId)
      writer.name("analyticsTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsTitle)
      writer.name("analyticsDetail")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsDetail)
    }
  }
}
