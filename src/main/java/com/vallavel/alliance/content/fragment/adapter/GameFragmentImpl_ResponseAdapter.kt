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

public object GameFragmentImpl_ResponseAdapter {
  // Converts between one game's JSON object and a GameFragment. Nested decorations flow through
  // the Decorations, Item and Sponsor adapters below, and each one is wrapped with obj() so that
  // its object is opened and closed around it. Only id is mandatory at any level of this tree.
  public object GameFragment : Adapter<com.vallavel.alliance.content.fragment.GameFragment> {
    /**
     * Holds the forty field names, with indexes 0 to 39 matching the when branches in fromJson.
     * For example, "decorations" is at index 39 and "isBye" is at index 35. Adding a name means
     * appending it here and giving it a branch with the same number.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "eventId", "leagueCode", "statId", "teamOneId", "teamOneName", "teamOneScore", "teamOneCode", "teamOneLogoUrl", "teamTwoId", "teamTwoName", "teamTwoScore", "teamTwoCode", "teamTwoLogoUrl", "homeTeamCode", "winningTeamCode", "gameType", "clock", "phase", "phaseTranslationKey", "week", "status", "statusTranslationKey", "startsAt", "startsAtDisplayOverride", "startsAtDisplayOverrideTranslationKey", "seasonType", "seasonTypeTranslationKey", "venueName", "venueLocation", "broadcastChannels", "analyticsId", "analyticsTitle", "analyticsDetail", "dateTbd", "isBye", "isFinal", "isPostponed", "isUnplayed", "decorations")

    /**
     * Expects the reader inside the game's object, which the caller opens and closes. Fields are
     * matched by name in any order, unknown keys are skipped, and a repeated key keeps its last
     * value.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.fragment.GameFragment {
      // All locals start as null, so any field that never arrives is passed to the constructor as
      // null.
      var _id: String? = null
      var _eventId: String? = null
      var _leagueCode: String? = null
      var _statId: String? = null
      var _teamOneId: String? = null
      var _teamOneName: String? = null
      var _teamOneScore: String? = null
      var _teamOneCode: String? = null
      var _teamOneLogoUrl: String? = null
      var _teamTwoId: String? = null
      var _teamTwoName: String? = null
      var _teamTwoScore: String? = null
      var _teamTwoCode: String? = null
      var _teamTwoLogoUrl: String? = null
      var _homeTeamCode: String? = null
      var _winningTeamCode: String? = null
      var _gameType: String? = null
      var _clock: String? = null
      var _phase: String? = null
      var _phaseTranslationKey: String? = null
      var _week: String? = null
      var _status: String? = null
      var _statusTranslationKey: String? = null
      var _startsAt: Any? = null
      var _startsAtDisplayOverride: String? = null
      var _startsAtDisplayOverrideTranslationKey: String? = null
      var _seasonType: String? = null
      var _seasonTypeTranslationKey: String? = null
      var _venueName: String? = null
      var _venueLocation: String? = null
      var _broadcastChannels: String? = null
      var _analyticsId: String? = null
      var _analyticsTitle: String? = null
      var _analyticsDetail: String? = null
      var _dateTbd: Boolean? = null
      var _isBye: Boolean? = null
      var _isFinal: Boolean? = null
      var _isPostponed: Boolean? = null
      var _isUnplayed: Boolean? = null
      var _decorations: com.vallavel.alliance.content.fragment.GameFragment.Decorations? = null

      // Ends as soon as selectName has no further listed name to return; the else branch exits the
      // loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id is the only field read with the non-null StringAdapter, so a JSON null here fails
          // immediately.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _eventId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _leagueCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _statId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _teamOneId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _teamOneName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Scores are parsed as strings, so a score sent as a JSON number is not accepted by this
          // adapter.
          6 -> _teamOneScore = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _teamOneCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _teamOneLogoUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> _teamTwoId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> _teamTwoName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          11 -> _teamTwoScore = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          12 -> _teamTwoCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          13 -> _teamTwoLogoUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          14 -> _homeTeamCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          15 -> _winningTeamCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          16 -> _gameType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          17 -> _clock = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          18 -> _phase = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          19 -> _phaseTranslationKey = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          20 -> _week = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          21 -> _status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          22 -> _statusTranslationKey = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Read untyped, startsAt may hold a string, a number or some other JSON value, depending
          // on what the server sends.
          23 -> _startsAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          24 -> _startsAtDisplayOverride = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          25 -> _startsAtDisplayOverrideTranslationKey = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          26 -> _seasonType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          27 -> _seasonTypeTranslationKey = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          28 -> _venueName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          29 -> _venueLocation = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          30 -> _broadcastChannels = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          31 -> _analyticsId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          32 -> _analyticsTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          33 -> _analyticsDetail = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // A missing or null flag stays null, which is different from false. Callers that treat
          // null as false must do so themselves.
          34 -> _dateTbd = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          35 -> _isBye = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          36 -> _isFinal = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          37 -> _isPostponed = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          38 -> _isUnplayed = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // nullable() returns null for a JSON null without calling Decorations. Otherwise obj()
          // opens the nested object, hands the reader to Decorations.fromJson, and closes the
          // object afterwards.
          39 -> _decorations = Decorations.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is the only required field, so an object whose only content is an id still yields a
      // complete GameFragment.
      checkFieldNotMissing(_id, "id")
      return com.vallavel.alliance.content.fragment.GameFragment(
        id = _id!!,
        eventId = _eventId,
        leagueCode = _leagueCode,
        statId = _statId,
        teamOneId = _teamOneId,
        teamOneName = _teamOneName,
        teamOneScore = _teamOneScore,
        teamOneCode = _teamOneCode,
        teamOneLogoUrl = _teamOneLogoUrl,
        teamTwoId = _teamTwoId,
        teamTwoName = _teamTwoName,
        teamTwoScore = _teamTwoScore,
        teamTwoCode = _teamTwoCode,
        teamTwoLogoUrl = _teamTwoLogoUrl,
        homeTeamCode = _homeTeamCode,
        winningTeamCode = _winningTeamCode,
        gameType = _gameType,
        clock = _clock,
        phase = _phase,
        phaseTranslationKey = _phaseTranslationKey,
        week = _week,
        status = _status,
        statusTranslationKey = _statusTranslationKey,
        startsAt = _startsAt,
        startsAtDisplayOverride = _startsAtDisplayOverride,
        startsAtDisplayOverrideTranslationKey = _startsAtDisplayOverrideTranslationKey,
        seasonType = _seasonType,
        seasonTypeTranslationKey = _seasonTypeTranslationKey,
        venueName = _venueName,
        venueLocation = _venueLocation,
        broadcastChannels = _broadcastChannels,
        analyticsId = _analyticsId,
        analyticsTitle = _analyticsTitle,
        analyticsDetail = _analyticsDetail,
        dateTbd = _dateTbd,
        isBye = _isBye,
        isFinal = _isFinal,
        isPostponed = _isPostponed,
        isUnplayed = _isUnplayed,
        decorations = _decorations
      )
    }

    /**
     * Writes each field in RESPONSE_NAMES order, with null optional values written as explicit
     * JSON null.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.fragment.GameFragment) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("eventId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.eventId)
      writer.name("leagueCode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.leagueCode)
      writer.name("statId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.statId)
      writer.name("teamOneId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.teamOneId)
      writer.name("teamOneName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.teamOneName)
      writer.name("teamOneScore")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.teamOneScore)
      writer.name("teamOneCode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.teamOneCode)
      writer.name("teamOneLogoUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.teamOneLogoUrl)
      writer.name("teamTwoId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.teamTwoId)
      writer.name("teamTwoName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.teamTwoName)
      writer.name("teamTwoScore")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.teamTwoScore)
      writer.name("teamTwoCode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.teamTwoCode)
      writer.name("teamTwoLogoUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.teamTwoLogoUrl)
      writer.name("homeTeamCode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.homeTeamCode)
      writer.name("winningTeamCode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.winningTeamCode)
      writer.name("gameType")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.gameType)
      writer.name("clock")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.clock)
      writer.name("phase")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.phase)
      writer.name("phaseTranslationKey")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.phaseTranslationKey)
      writer.name("week")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.week)
      writer.name("status")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("statusTranslationKey")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.statusTranslationKey)
      writer.name("startsAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.startsAt)
      writer.name("startsAtDisplayOverride")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.startsAtDisplayOverride)
      writer.name("startsAtDisplayOverrideTranslationKey")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.startsAtDisplayOverrideTranslationKey)
      writer.name("seasonType")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.seasonType)
      writer.name("seasonTypeTranslationKey")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.seasonTypeTranslationKey)
      writer.name("venueName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.venueName)
      writer.name("venueLocation")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.venueLocation)
      writer.name("broadcastChannels")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.broadcastChannels)
      writer.name("analyticsId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsId)
      writer.name("analyticsTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsTitle)
      writer.name("analyticsDetail")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.analyticsDetail)
      writer.name("dateTbd")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.dateTbd)
      writer.name("isBye")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isBye)
      writer.name("isFinal")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isFinal)
      writer.name("isPostponed")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isPostponed)
      writer.name("isUnplayed")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isUnplayed)
      writer.name("decorations")
      // Writes null when there are no decorations; otherwise obj() wraps the nested fields in
      // their own JSON object.
      Decorations.obj().nullable().toJson(writer, customScalarAdapters, value.decorations)
    }
  }

  // Converts a sponsor object. Neither of its fields is required, so an empty object yields a
  // Sponsor whose name and image address are both null.
  public object Sponsor : Adapter<com.vallavel.alliance.content.fragment.GameFragment.Sponsor> {
    public val RESPONSE_NAMES: List<String> = listOf("name", "imageUrl")

    /**
     * Uses the same name-matching loop as the game adapter, but never throws for missing fields,
     * because there is no required check.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.fragment.GameFragment.Sponsor {
      var _name: String? = null
      var _imageUrl: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.vallavel.alliance.content.fragment.GameFragment.Sponsor(
        name = _name,
        imageUrl = _imageUrl
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.fragment.GameFragment.Sponsor) {
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("imageUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
    }
  }

  // Converts one decoration item, whose single field is an optional sponsor.
  public object Item : Adapter<com.vallavel.alliance.content.fragment.GameFragment.Item> {
    public val RESPONSE_NAMES: List<String> = listOf("sponsor")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.fragment.GameFragment.Item {
      var _sponsor: com.vallavel.alliance.content.fragment.GameFragment.Sponsor? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null sponsor is accepted; a sponsor object is parsed by Sponsor between the object
          // boundaries that obj() adds.
          0 -> _sponsor = Sponsor.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.vallavel.alliance.content.fragment.GameFragment.Item(
        sponsor = _sponsor
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.fragment.GameFragment.Item) {
      writer.name("sponsor")
      Sponsor.obj().nullable().toJson(writer, customScalarAdapters, value.sponsor)
    }
  }

  // Converts the decorations object, whose single field is its item list.
  public object Decorations : Adapter<com.vallavel.alliance.content.fragment.GameFragment.Decorations> {
    public val RESPONSE_NAMES: List<String> = listOf("items")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.fragment.GameFragment.Decorations {
      var _items: List<com.vallavel.alliance.content.fragment.GameFragment.Item>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The chain applies from the outside in. nullable() accepts a JSON null for the whole
          // list, list() walks the array, and obj() opens each element for Item. For example,
          // [{"sponsor":null},{}] gives two Items, each with a null sponsor. A null element inside
          // the array fails.
          0 -> _items = Item.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.vallavel.alliance.content.fragment.GameFragment.Decorations(
        items = _items
      )
    }

    /**
     * Writes null for a null list; otherwise it writes an array containing one object per Item, in
     * list order.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.fragment.GameFragment.Decorations) {
      writer.name("items")
      Item.obj().list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
  }
}
