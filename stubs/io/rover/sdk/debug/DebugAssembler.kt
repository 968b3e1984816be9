// Stand-in for the Rover SDK's io.rover.sdk.debug.DebugAssembler: Rover's debug settings screen is not rebuilt, so it registers nothing.
package io.rover.sdk.debug

import io.rover.sdk.core.container.Assembler
import io.rover.sdk.core.container.Container

class DebugAssembler : Assembler {
    override fun assemble(container: Container) {
    }
}
