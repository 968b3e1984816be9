/*
 * Three color scheme values, which Moshi maps to and from lowercase JSON strings.
 */
package io.rover.sdk.core.data.config

import com.squareup.moshi.Json

enum class CommHubColorScheme {
    @Json(name = "auto")
    AUTO,

    @Json(name = "light")
    LIGHT,

    @Json(name = "dark")
    DARK
}
