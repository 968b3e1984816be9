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

public object LeagueGamesQuery_ResponseAdapter {
  public object Data : Adapter<com.vallavel.alliance.content.LeagueGamesQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("listGames", "activeSeasons")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.LeagueGamesQuery.Data {
      var _listGames: com.vallavel.alliance.content.LeagueGamesQuery.ListGames? = null
      var _activeSeasons: com.vallavel.alliance.content.LeagueGamesQuery.ActiveSeasons? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // `ListGames` is read with plain `obj()` because `ListGames.fromJson` never calls
          // rewind; only its items need buffering. A JSON null here gives a null `listGames`
          // without calling `ListGames`.
          0 -> _listGames = ListGames.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _activeSeasons = ActiveSeasons.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A key missing from the response leaves its variable at null. So
      // `{"listGames":{"items":[]}}` yields `Data(listGames = ListGames(items = []), activeSeasons
      // = null)`.
      return com.vallavel.alliance.content.LeagueGamesQuery.Data(
        listGames = _listGames,
        activeSeasons = _activeSeasons
      )
    }

    /**
     * Always writes both keys, `listGames` first and `activeSeasons` second. A null value is
     * written as JSON null, not left out.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.LeagueGamesQuery.Data) {
      writer.name("listGames")
      ListGames.obj().nullable().toJson(writer, customScalarAdapters, value.listGames)
      writer.name("activeSeasons")
      ActiveSeasons.obj().nullable().toJson(writer, customScalarAdapters, value.activeSeasons)
    }
  }

  // Reads one element of `listGames.items` in two passes over the same JSON object. The first pass
  // takes only `__typename`; the second hands the whole object to
  // `GameFragmentImpl_ResponseAdapter.GameFragment`.
  public object Item : Adapter<com.vallavel.alliance.content.LeagueGamesQuery.Item> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.LeagueGamesQuery.Item {
      var ___typename: String? = null

      // Only `__typename` is matched in this pass. Every other key is left for the fragment pass
      // after the rewind below.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An element without `__typename` fails here with IllegalStateException "__typename was not
      // found", before the fragment adapter is called.
      check(___typename != null) {
        "__typename was not found"
      }
      // Moves the reader back to the first key of this element, so the fragment adapter sees every
      // key, `__typename` included. This works because `ListGames` reads each element through
      // `Item.obj(true)`, which buffers the object so it can be read twice.
      reader.rewind()
      // For an element `{"__typename":"T","id":"1"}`, the fragment adapter receives both keys, not
      // only the ones `Item` skipped.
      val _gameFragment = com.vallavel.alliance.content.fragment.adapter.GameFragmentImpl_ResponseAdapter.GameFragment.fromJson(reader, customScalarAdapters)

      checkFieldNotMissing(___typename, "__typename")
      return com.vallavel.alliance.content.LeagueGamesQuery.Item(
        __typename = ___typename!!,
        gameFragment = _gameFragment
      )
    }

    /**
     * Writes `__typename` first, then passes the same writer to the fragment adapter. No nested
     * object is opened here, so the fragment's keys go into this element's object.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.LeagueGamesQuery.Item) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      com.vallavel.alliance.content.fragment.adapter.GameFragmentImpl_ResponseAdapter.GameFragment.toJson(writer, customScalarAdapters, value.gameFragment)
    }
  }

  // Wraps the `items` array under `listGames`. Unlike the fields of `Data`, `items` is required
  // here.
  public object ListGames : Adapter<com.vallavel.alliance.content.LeagueGamesQuery.ListGames> {
    public val RESPONSE_NAMES: List<String> = listOf("items")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.LeagueGamesQuery.ListGames {
      var _items: List<com.vallavel.alliance.content.LeagueGamesQuery.Item>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each array element is read through `Item.obj(true)`, which buffers it so that
          // `Item.fromJson` can rewind. An empty array `[]` gives an empty list and is accepted.
          0 -> _items = Item.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws when no `items` key was read. So `{"listGames":{}}` fails, even though `listGames`
      // itself may be null.
      checkFieldNotMissing(_items, "items")
      return com.vallavel.alliance.content.LeagueGamesQuery.ListGames(
        items = _items!!
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.LeagueGamesQuery.ListGames) {
      writer.name("items")
      // Writes through the same `obj(true).list()` chain used for reading, so each item becomes
      // its own JSON object inside the array.
      Item.obj(true).list().toJson(writer, customScalarAdapters, value.items)
    }
  }

  // Works the same way as `Item`, but for elements of `activeSeasons.items`. Here
  // `SeasonFragmentImpl_ResponseAdapter.SeasonFragment` reads the whole object after `__typename`.
  public object Item1 : Adapter<com.vallavel.alliance.content.LeagueGamesQuery.Item1> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.LeagueGamesQuery.Item1 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      check(___typename != null) {
        "__typename was not found"
      }
      // This rewind relies on `ActiveSeasons` reading each element through `Item1.obj(true)`,
      // which buffers the object so it can be read a second time.
      reader.rewind()
      val _seasonFragment = com.vallavel.alliance.content.fragment.adapter.SeasonFragmentImpl_ResponseAdapter.SeasonFragment.fromJson(reader, customScalarAdapters)

      checkFieldNotMissing(___typename, "__typename")
      return com.vallavel.alliance.content.LeagueGamesQuery.Item1(
        __typename = ___typename!!,
        seasonFragment = _seasonFragment
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.LeagueGamesQuery.Item1) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      com.vallavel.alliance.content.fragment.adapter.SeasonFragmentImpl_ResponseAdapter.SeasonFragment.toJson(writer, customScalarAdapters, value.seasonFragment)
    }
  }

  // Mirrors `ListGames` for `activeSeasons`: a required `items` array of `Item1` objects.
  public object ActiveSeasons : Adapter<com.vallavel.alliance.content.LeagueGamesQuery.ActiveSeasons> {
    public val RESPONSE_NAMES: List<String> = listOf("items")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.vallavel.alliance.content.LeagueGamesQuery.ActiveSeasons {
      var _items: List<com.vallavel.alliance.content.LeagueGamesQuery.Item1>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _items = Item1.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An `activeSeasons` object with no `items` key fails here; an empty array passes.
      checkFieldNotMissing(_items, "items")
      return com.vallavel.alliance.content.LeagueGamesQuery.ActiveSeasons(
        items = _items!!
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.vallavel.alliance.content.LeagueGamesQuery.ActiveSeasons) {
      writer.name("items")
      Item1.obj(true).list().toJson(writer, customScalarAdapters, value.items)
    }
  }
}
