/*
 * Maps raw event-type strings to enum constants through a lookup map built once from each
 * constant's rawValue.
 */
package com.vallavel.alliance.sys.auth.data

enum class NflEventType(val rawValue: String) {
    LOGOUT_SUCCESS("nflid-logout-success"),
    DESTROY_SESSION("nflid-destroy-session"),
    CLOSE_WEB_VIEW("nflid-close-web-view"),
    ACCOUNT_DELETED("nflid-account-deleted"),
    ACCOUNT_UPDATED("nflid-account-updated"),
    CLOSE_WEB_VIEW_TRIGGER_SSO("nflid-close-web-view-trigger-sso"),
    UNKNOWN("");

    companion object {
        private val map = entries.associateBy { it.rawValue }
        /**
         * Null or unmatched strings fall back to UNKNOWN, and matching is exact, so differently
         * cased strings are UNKNOWN too.
         */
        fun from(value: String?) = map[value] ?: UNKNOWN
    }
}
