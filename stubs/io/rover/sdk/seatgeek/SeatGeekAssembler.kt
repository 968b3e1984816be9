// Stand-in for the Rover SDK's io.rover.sdk.seatgeek.SeatGeekAssembler: registers the SeatGeekAuthorizer.
package io.rover.sdk.seatgeek

import io.rover.sdk.core.container.Assembler
import io.rover.sdk.core.container.Container
import io.rover.sdk.core.container.Scope
import io.rover.sdk.core.events.UserInfoInterface

class SeatGeekAssembler : Assembler {
    override fun assemble(container: Container) {
        container.register(Scope.Singleton, SeatGeekAuthorizer::class.java) { r ->
            SeatGeekAuthorizer(r.resolveSingletonOrFail(UserInfoInterface::class.java))
        }
    }
}
