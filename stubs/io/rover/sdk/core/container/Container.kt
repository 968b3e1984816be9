// Stand-in for the Rover SDK's io.rover.sdk.core.container.Container (where assemblers register services).
package io.rover.sdk.core.container

interface Container : Resolver {
    fun <T : Any> register(scope: Scope, type: Class<T>, name: String? = null, factory: (Resolver) -> T)

    fun <T : Any, Arg1> register(scope: Scope, type: Class<T>, name: String? = null, factory: (Resolver, Arg1) -> T)
}

/**
 * Holds the factories the assemblers register, keyed by type and name, and the singletons made
 * from them. A later registration for the same key replaces the earlier one.
 */
class InjectionContainer(assemblers: List<Assembler>) : Container {
    private class Entry(val scope: Scope, val factory: (Resolver, Any?) -> Any)

    private val entries = mutableMapOf<Pair<Class<*>, String?>, Entry>()
    private val singletons = mutableMapOf<Pair<Class<*>, String?>, Any>()

    init {
        assemblers.forEach { it.assemble(this) }
    }

    override fun <T : Any> register(scope: Scope, type: Class<T>, name: String?, factory: (Resolver) -> T) {
        synchronized(this) {
            entries[type to name] = Entry(scope) { resolver, _ -> factory(resolver) }
            singletons.remove(type to name)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any, Arg1> register(scope: Scope, type: Class<T>, name: String?, factory: (Resolver, Arg1) -> T) {
        synchronized(this) {
            entries[type to name] = Entry(scope) { resolver, arg -> factory(resolver, arg as Arg1) }
            singletons.remove(type to name)
        }
    }

    override fun <T : Any> resolve(type: Class<T>, name: String?): T? = make(type, name, null)

    override fun <T : Any, Arg1> resolve(type: Class<T>, name: String?, arg1: Arg1): T? = make(type, name, arg1)

    private fun <T : Any> make(type: Class<T>, name: String?, arg: Any?): T? {
        val key = type to name
        val entry = synchronized(this) { entries[key] } ?: return null
        return when (entry.scope) {
            Scope.Transient -> type.cast(entry.factory(this, arg))
            Scope.Singleton -> synchronized(this) {
                type.cast(singletons.getOrPut(key) { entry.factory(this, arg) })
            }
        }
    }
}
