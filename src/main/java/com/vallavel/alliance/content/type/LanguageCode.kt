/*
 * Lists the language codes that the schema's LanguageCode enum can hold, each tied by rawValue to
 * the exact string used on the wire. UNKNOWN__ catches any other string, so decoding never fails
 * on an unlisted code. safeValueOf turns strings into constants and knownValues returns only the
 * real codes.
 */
package com.vallavel.alliance.content.type

import com.apollographql.apollo3.api.EnumType

public enum class LanguageCode(
  public val rawValue: String,
) {
  en("en"),
  es("es"),
  fr("fr"),
  de("de"),
  it("it"),
  nl("nl"),
  pt("pt"),
  no("no"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("LanguageCode")

    /**
     * Exact, case-sensitive match on rawValue; any unlisted value maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): LanguageCode = values().find { it.rawValue == rawValue } ?: UNKNOWN__

    /**
     * UNKNOWN__ is left out.
     */
    public fun knownValues(): Array<LanguageCode> = arrayOf(
      en,
      es,
      fr,
      de,
      it,
      nl,
      pt,
      no,
    )
  }
}
