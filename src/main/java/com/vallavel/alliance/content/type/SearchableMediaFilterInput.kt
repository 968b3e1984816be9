/*
 * Holds the filter criteria for a media search as an immutable value passed as GraphQL input. Each
 * field is wrapped in Apollo's Optional, so a field left as Absent is omitted from the request
 * rather than sent as null. Most fields take string filters, the two event fields take ID filters,
 * and hidden and deleted take boolean filters. The and, or and not fields nest this same type, so
 * conditions can be combined into a tree of any depth.
 */
package com.vallavel.alliance.content.type

import com.apollographql.apollo3.api.Optional

/**
 * Only and and or allow a null inside Present, so Optional.Present(null) sends an explicit null
 * there, which is distinct from leaving the field Absent.
 */
data class SearchableMediaFilterInput(
  val tag: Optional<SearchableStringFilterInput> = Optional.Absent,
  val secondaryPartionKey: Optional<SearchableStringFilterInput> = Optional.Absent,
  val appLookupKey: Optional<SearchableStringFilterInput> = Optional.Absent,
  val mediaType: Optional<SearchableStringFilterInput> = Optional.Absent,
  val languageCode: Optional<SearchableStringFilterInput> = Optional.Absent,
  val publishedAt: Optional<SearchableStringFilterInput> = Optional.Absent,
  val startsAt: Optional<SearchableStringFilterInput> = Optional.Absent,
  val endsAt: Optional<SearchableStringFilterInput> = Optional.Absent,
  val id: Optional<SearchableStringFilterInput> = Optional.Absent,
  val title: Optional<SearchableStringFilterInput> = Optional.Absent,
  val imageUrl: Optional<SearchableStringFilterInput> = Optional.Absent,
  val author: Optional<SearchableStringFilterInput> = Optional.Absent,
  val body: Optional<SearchableStringFilterInput> = Optional.Absent,
  val tags: Optional<SearchableStringFilterInput> = Optional.Absent,
  val accessTags: Optional<SearchableStringFilterInput> = Optional.Absent,
  val eventEntityId: Optional<SearchableIDFilterInput> = Optional.Absent,
  val eventId: Optional<SearchableIDFilterInput> = Optional.Absent,
  val hidden: Optional<SearchableBooleanFilterInput> = Optional.Absent,
  val deleted: Optional<SearchableBooleanFilterInput> = Optional.Absent,
  val and: Optional<List<SearchableMediaFilterInput>?> = Optional.Absent,
  val or: Optional<List<SearchableMediaFilterInput>?> = Optional.Absent,
  val not: Optional<SearchableMediaFilterInput> = Optional.Absent,
)
