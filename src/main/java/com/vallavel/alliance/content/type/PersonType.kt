/*
 * Lists the person kinds of the schema's PersonType enum, each tied to its wire string by
 * rawValue. Any other string decodes to UNKNOWN__ through safeValueOf, and knownValues returns
 * only the three real kinds.
 */
package com.vallavel.alliance.content.type

import com.apollographql.apollo3.api.EnumType

public enum class PersonType(
  public val rawValue: String,
) {
  player("player"),
  coach("coach"),
  cheerleader("cheerleader"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("PersonType")

    /**
     * Exact, case-sensitive match on rawValue; any unlisted value maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): PersonType = values().find { it.rawValue == rawValue } ?: UNKNOWN__

    /**
     * UNKNOWN__ is left out.
     */
    public fun knownValues(): Array<PersonType> = arrayOf(
      player,
      coach,
      cheerleader,
    )
  }
}
