/*
 * Enumerates the fields a searchable media query can sort by, each tied to its exact wire string,
 * with companion helpers that map strings back to constants and list the valid ones.
 */
package com.vallavel.alliance.content.type

import com.apollographql.apollo3.api.EnumType

public enum class SearchableMediaSortableFields(
  public val rawValue: String,
) {
  publishedAt("publishedAt"),
  updatedAt("updatedAt"),
  startsAt("startsAt"),
  endsAt("endsAt"),
  id("id"),
  title("title"),
  author("author"),
  body("body"),
  tags("tags"),
  accessTags("accessTags"),
  eventEntityId("eventEntityId"),
  eventId("eventId"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("SearchableMediaSortableFields")

    /**
     * Matching is exact and case-sensitive, so "PublishedAt" or any unlisted string yields
     * UNKNOWN__ instead of throwing.
     */
    public fun safeValueOf(rawValue: String): SearchableMediaSortableFields = values().find { it.rawValue == rawValue } ?: UNKNOWN__

    public fun knownValues(): Array<SearchableMediaSortableFields> = arrayOf(
      publishedAt,
      updatedAt,
      startsAt,
      endsAt,
      id,
      title,
      author,
      body,
      tags,
      accessTags,
      eventEntityId,
      eventId,
    )
  }
}
