// Stand-in for the Rover SDK's io.rover.sdk.axs.AxsAssembler: registers the AxsAuthorizer.
package io.rover.sdk.axs

import io.rover.sdk.core.container.Assembler
import io.rover.sdk.core.container.Container
import io.rover.sdk.core.container.Scope
import io.rover.sdk.core.events.UserInfoInterface

class AxsAssembler : Assembler {
    override fun assemble(container: Container) {
        container.register(Scope.Singleton, AxsAuthorizer::class.java) { r ->
            AxsAuthorizer(r.resolveSingletonOrFail(UserInfoInterface::class.java))
        }
    }
}
