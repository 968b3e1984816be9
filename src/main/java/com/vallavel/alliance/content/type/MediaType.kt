/*
 * Lists the media kinds the schema's MediaType enum holds, each matched to its wire string through
 * rawValue. UNKNOWN__ absorbs any unlisted string, so safeValueOf always returns a constant.
 * knownValues gives the four real kinds for callers that must exclude the fallback.
 */
package com.vallavel.alliance.content.type

import com.apollographql.apollo3.api.EnumType

public enum class MediaType(
  public val rawValue: String,
) {
  article("article"),
  video("video"),
  audio("audio"),
  gallery("gallery"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("MediaType")

    /**
     * Exact, case-sensitive match on rawValue; any unlisted value maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): MediaType = values().find { it.rawValue == rawValue } ?: UNKNOWN__

    /**
     * UNKNOWN__ is left out.
     */
    public fun knownValues(): Array<MediaType> = arrayOf(
      article,
      video,
      audio,
      gallery,
    )
  }
}
