// Stand-in for the Rover SDK's io.rover.sdk.core.container.Resolver (looks registered services up).
package io.rover.sdk.core.container

interface Resolver {
    /** The service registered for [type] and [name], or null when none is. */
    fun <T : Any> resolve(type: Class<T>, name: String? = null): T?

    /** The service registered for [type] and [name] with a factory that takes one argument. */
    fun <T : Any, Arg1> resolve(type: Class<T>, name: String?, arg1: Arg1): T?

    /** As [resolve], but a missing registration is an error. */
    fun <T : Any> resolveSingletonOrFail(type: Class<T>, name: String? = null): T =
        resolve(type, name) ?: throw RuntimeException(
            "Could not resolve ${type.name}${name?.let { " named $it" } ?: ""}: is its assembler passed to Rover.initialize()?"
        )
}
