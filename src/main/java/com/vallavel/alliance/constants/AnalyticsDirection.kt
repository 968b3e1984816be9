/*
 * Only rawValue is recorded, so renaming a constant leaves the log unchanged while changing a
 * rawValue does not.
 */
package com.vallavel.alliance.constants

/**
 * Which way an analytics event travels: INBOUND comes from a partner (web page, SDK callback) into
 * the app, OUTBOUND goes from the app out to a partner. rawValue is what the remote log records.
 */
enum class AnalyticsDirection(val rawValue: String) {
    INBOUND("inbound"),
    OUTBOUND("outbound");
}
