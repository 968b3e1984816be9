// Apollo 3 codegen form: written from the fields the app reads (no .graphql or schema in the tree).
package com.vallavel.alliance.content.type.adapter

import com.vallavel.alliance.content.type.SearchableMediaFilterInput
import com.vallavel.alliance.content.type.*
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

/**
 * Serializes a media search filter field by field in a fixed order, emitting a key only for fields
 * that are Optional.Present. Each value is a nested filter object wrapped by obj(), which supplies
 * its braces. An all-Absent filter therefore writes no keys, and a surrounding obj() turns it into
 * an empty object.
 */
public object SearchableMediaFilterInput_InputAdapter : Adapter<SearchableMediaFilterInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchableMediaFilterInput {
    // A filter is built by the client and sent, never received, so decoding one always throws.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: SearchableMediaFilterInput) {
    // Every string criterion nests as its own object through
    // SearchableStringFilterInput_InputAdapter. obj() adds the braces and present() unwraps the
    // Optional checked above.
    if (value.tag is Optional.Present) {
      writer.name("tag")
      SearchableStringFilterInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.tag)
    }
    // Key strings are written verbatim and must match the schema's input field names, so
    // secondaryPartionKey is sent exactly as spelled. Renaming a Kotlin property does not change
    // these keys.
    if (value.secondaryPartionKey is Optional.Present) {
      writer.name("secondaryPartionKey")
      SearchableStringFilterInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.secondaryPartionKey)
    }
    if (value.appLookupKey is Optional.Present) {
      writer.name("appLookupKey")
      SearchableStringFilterInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.appLookupKey)
    }
    if (value.mediaType is Optional.Present) {
      writer.name("mediaType")
      SearchableStringFilterInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.mediaType)
    }
    if (value.languageCode is Optional.Present) {
      writer.name("languageCode")
      SearchableStringFilterInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.languageCode)
    }
    if (value.publishedAt is Optional.Present) {
      writer.name("publishedAt")
      SearchableStringFilterInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.publishedAt)
    }
    if (value.startsAt is Optional.Present) {
      writer.name("startsAt")
      SearchableStringFilterInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.startsAt)
    }
    if (value.endsAt is Optional.Present) {
      writer.name("endsAt")
      SearchableStringFilterInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.endsAt)
    }
    if (value.id is Optional.Present) {
      writer.name("id")
      SearchableStringFilterInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.id)
    }
    if (value.title is Optional.Present) {
      writer.name("title")
      SearchableStringFilterInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.title)
    }
    if (value.imageUrl is Optional.Present) {
      writer.name("imageUrl")
      SearchableStringFilterInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.imageUrl)
    }
    if (value.author is Optional.Present) {
      writer.name("author")
      SearchableStringFilterInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.author)
    }
    if (value.body is Optional.Present) {
      writer.name("body")
      SearchableStringFilterInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.body)
    }
    if (value.tags is Optional.Present) {
      writer.name("tags")
      SearchableStringFilterInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.tags)
    }
    if (value.accessTags is Optional.Present) {
      writer.name("accessTags")
      SearchableStringFilterInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.accessTags)
    }
    // eventEntityId and eventId use the ID filter, which offers only an exact eq match rather than
    // the string filter's options.
    if (value.eventEntityId is Optional.Present) {
      writer.name("eventEntityId")
      SearchableIDFilterInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.eventEntityId)
    }
    if (value.eventId is Optional.Present) {
      writer.name("eventId")
      SearchableIDFilterInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.eventId)
    }
    // hidden and deleted take the boolean filter. For example, hidden =
    // Present(SearchableBooleanFilterInput(eq = Present(false))) writes "hidden": {"eq": false}.
    if (value.hidden is Optional.Present) {
      writer.name("hidden")
      SearchableBooleanFilterInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.hidden)
    }
    if (value.deleted is Optional.Present) {
      writer.name("deleted")
      SearchableBooleanFilterInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.deleted)
    }
    // and recurses into this same adapter for every element, so filters can nest to any depth. The
    // list may be null, sent as "and": null, but each element is written as a full object. For
    // example, Present(listOf(a, b)) writes "and": [{...}, {...}].
    if (value.and is Optional.Present) {
      writer.name("and")
      SearchableMediaFilterInput_InputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.and)
    }
    // or has the same nested-list shape as and: a nullable list of filter objects, each serialized
    // by this adapter.
    if (value.or is Optional.Present) {
      writer.name("or")
      SearchableMediaFilterInput_InputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.or)
    }
    // not holds a single nested filter rather than a list, and unlike and/or it has no nullable()
    // wrapper.
    if (value.not is Optional.Present) {
      writer.name("not")
      SearchableMediaFilterInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.not)
    }
  }
}
