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

public object PersonFragmentImpl_ResponseAdapter {
  // Adapter between JSON and PersonFragment. fromJson gathers one object's fields into locals and
  // builds the value, and toJson writes the same names back in the same order. Neither method
  // opens or closes the JSON object, so the caller must place the reader or writer inside it
  // first. The name list, the when branches and the constructor arguments must change together.
  public object PersonFragment : Adapter<com.vallavel.alliance.content.fragment.PersonFragment> {
    /**
     * Order here is the contract with selectName: a name's position is the branch taken in
     * fromJson, so "orderBy" at position 20 goes to IntAdapter in branch 20. Inserting a name
     * without renumbering every later branch would send values into the wrong fields.
     */
    public val RESPONSE_NAMES: List<String> = listOf("leagueCode", "teamCode", "id", "personType", "analyticsId", "analyticsTitle", "analyticsDetail", "firstName", "lastName", "fullName", "title", "titleTranslationKey", "college", "homeTown", "tenure", "biography", "webUrl", "headshotImageUrl", "imageUrl", "groupBy", "orderBy", "deeplinkUrl")

    /**
     * Accepts the object's fields in any order. Nullable fields that never appear stay null, while
     * id, personType and orderBy must appear or the call fails after the loop.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.fragment.PersonFragment {
      // Every local starts null so that a field never seen can be told apart after the loop, even
      // for fields whose final type is non-null.
      var _leagueCode: String? = null
      var _teamCode: String? = null
      var _id: String? = null
      var _personType: PersonType? = null
      var _analyticsId: String? = null
      var _analyticsTitle: String? = null
      var _analyticsDetail: String? = null
      var _firstName: String? = null
      var _lastName: String? = null
      var _fullName: String? = null
      var _title: String? = null
      var _titleTranslationKey: String? = null
      var _college: String? = null
      var _homeTown: String? = null
      var _tenure: String? = null
      var _biography: String? = null
      var _webUrl: String? = null
      var _headshotImageUrl: String? = null
      var _imageUrl: String? = null
      var _groupBy: String? = null
      var _orderBy: Int? = null
      var _deeplinkUrl: String? = null

      // Each pass reads one name and its value, and if a name repeats, the later value overwrites
      // the earlier one. The loop leaves on any index outside 0..21, which selectName returns once
      // the object has no more names.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _leagueCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _teamCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Read with StringAdapter rather than the nullable one, so id is expected to be a
          // non-null string in the JSON.
          2 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // Decoding of personType is handed to PersonType_ResponseAdapter, and how values it does
          // not know are handled is decided there.
          3 -> _personType = PersonType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          4 -> _analyticsId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _analyticsTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _analyticsDetail = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _firstName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _lastName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> _fullName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          11 -> _titleTranslationKey = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          12 -> _college = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          13 -> _homeTown = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          14 -> _tenure = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          15 -> _biography = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          16 -> _webUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          17 -> _headshotImageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          18 -> _imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          19 -> _groupBy = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // orderBy is the one Int field and, like id, goes through a non-null adapter.
          20 -> _orderBy = IntAdapter.fromJson(reader, customScalarAdapters)
          21 -> _deeplinkUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // These checks turn an absent required field into a failure that names it, instead of a bare
      // null error from the !! below, so they must run before the constructor call.
      checkFieldNotMissing(_id, "id")
      checkFieldNotMissing(_personType, "personType")
      checkFieldNotMissing(_orderBy, "orderBy")
      // The !! conversions cannot fail here because the three checks above already rejected null.
      return com.vallavel.alliance.content.fragment.PersonFragment(
        leagueCode = _leagueCode,
        teamCode = _teamCode,
        id = _id!!,
        personType = _personType!!,
        analyticsId = _analyticsId,
        analyticsTitle = _analyticsTitle,
        analyticsDetail = _analyticsDetail,
        firstName = _firstName,
        lastName = _lastName,
        fullName = _fullName,
        title = _title,
        titleTranslationKey = _titleTranslationKey,
        college = _college,
        homeTown = _homeTown,
        tenure = _tenure,
        biography = _biography,
        webUrl = _webUrl,
        headshotImageUrl = _headshotImageUrl,
        imageUrl = _imageUrl,
        groupBy = _groupBy,
        orderBy = _orderBy!!,
        deeplinkUrl = _deeplinkUrl
      )
    }

    /**
     * Writes all 22 names in RESPONSE_NAMES order, including fields whose value is null, so
     * reading the output back with fromJson yields the same fields. Only names and values are
     * written, and the enclosing braces come from the caller.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.fragment.PersonFragment) {
      writer.name("leagueCode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.leagueCode)
      writer.name("teamCode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.teamCode)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("personType")
      PersonType_ResponseAdapter.toJson(writer, customScalarAdapters, value.personType)
      writer.name("analyticsId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsId)
      writer.name("analyticsTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsTitle)
      writer.name("analyticsDetail")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsDetail)
      writer.name("firstName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.firstName)
      writer.name("lastName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.lastName)
      writer.name("fullName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.fullName)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("titleTranslationKey")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.titleTranslationKey)
      writer.name("college")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.college)
      writer.name("homeTown")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.homeTown)
      writer.name("tenure")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.tenure)
      writer.name("biography")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.biography)
      writer.name("webUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.webUrl)
      writer.name("headshotImageUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.headshotImageUrl)
      writer.name("imageUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
      writer.name("groupBy")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.groupBy)
      writer.name("orderBy")
      IntAdapter.toJson(writer, customScalarAdapters, value.orderBy)
      writer.name("deeplinkUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.deeplinkUrl)
    }
  }
}
