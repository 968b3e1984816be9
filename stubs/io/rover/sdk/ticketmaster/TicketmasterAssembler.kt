// Stand-in for the Rover SDK's io.rover.sdk.ticketmaster.TicketmasterAssembler: registers the TicketmasterAuthorizer.
package io.rover.sdk.ticketmaster

import io.rover.sdk.core.container.Assembler
import io.rover.sdk.core.container.Container
import io.rover.sdk.core.container.Scope
import io.rover.sdk.core.events.UserInfoInterface

class TicketmasterAssembler : Assembler {
    override fun assemble(container: Container) {
        container.register(Scope.Singleton, TicketmasterAuthorizer::class.java) { r ->
            TicketmasterAuthorizer(r.resolveSingletonOrFail(UserInfoInterface::class.java))
        }
    }
}
