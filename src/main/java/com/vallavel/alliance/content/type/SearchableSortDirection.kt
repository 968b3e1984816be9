/*
 * Names the two sort directions a search can request, each with its wire string, plus UNKNOWN__ as
 * a fallback.
 */
package com.vallavel.alliance.content.type

import com.apollographql.apollo3.api.EnumType

public enum class SearchableSortDirection(
  public val rawValue: String,
) {
  asc("asc"),
  desc("desc"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("SearchableSortDirection")

    public fun safeValueOf(rawValue: String): SearchableSortDirection = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__

    /**
     * Leaves out UNKNOWN__, so only asc and desc are offered as valid choices.
     */
    public fun knownValues(): Array<SearchableSortDirection> = arrayOf(
      asc,
      desc,
    )
  }
}
