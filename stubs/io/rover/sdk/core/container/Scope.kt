// Stand-in for the Rover SDK's io.rover.sdk.core.container.Scope (how long a registered service lives).
package io.rover.sdk.core.container

enum class Scope {
    /** One instance, made on first resolve and kept. */
    Singleton,

    /** A new instance on every resolve. */
    Transient
}
