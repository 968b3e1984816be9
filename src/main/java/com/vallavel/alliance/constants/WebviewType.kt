/*
 * Enum serialization writes the constant's name, so renaming a constant breaks reading Bundles
 * that hold the old name.
 */
package com.vallavel.alliance.constants

/**
 * Kind of web view a link opens in. It travels in a Bundle under "webview_type", hence
 * Serializable (every enum is).
 */
enum class WebviewType {
    PARTNER,
    ALLIANCE,
    ADVANCED,
    SECURE;
}
