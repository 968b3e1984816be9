// Stand-in for the Rover SDK's io.rover.sdk.core.container.Assembler (registers a module's services).
package io.rover.sdk.core.container

interface Assembler {
    fun assemble(container: Container)
}
