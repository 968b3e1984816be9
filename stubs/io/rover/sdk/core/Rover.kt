// Stand-in for the Rover SDK's entry point (io.rover.sdk.core.Rover): the container built from the assemblers, the shared instance and the comm hub colour schemes.
package io.rover.sdk.core

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import io.rover.sdk.core.container.Assembler
import io.rover.sdk.core.container.InjectionContainer
import io.rover.sdk.core.container.Resolver
import io.rover.sdk.core.logging.log

class Rover(assemblers: List<Assembler>) : Resolver by InjectionContainer(assemblers) {
    var lightColorScheme: ColorScheme = lightColorScheme()
    var darkColorScheme: ColorScheme = darkColorScheme()

    companion object {
        @Volatile
        private var sharedInstance: Rover? = null

        /** The shared instance, or null before [initialize]. */
        @JvmStatic
        val failableShared: Rover?
            get() = sharedInstance

        @JvmStatic
        val shared: Rover
            get() = sharedInstance ?: throw RuntimeException("Rover shared instance accessed before calling initialize.")

        /** Builds the shared instance from [assemblers]; a second call is ignored. */
        @JvmStatic
        fun initialize(vararg assemblers: Assembler) {
            synchronized(this) {
                if (sharedInstance != null) {
                    log.w("Rover is already initialized; initialize() called again is ignored.")
                    return
                }
                sharedInstance = Rover(assemblers.toList())
            }
        }

        /** Drops the shared instance (tests). */
        @JvmStatic
        fun deinitialize() {
            synchronized(this) { sharedInstance = null }
        }
    }
}
