// Stand-in for the Rover SDK's io.rover.sdk.experiences.ExperiencesAssembler: registers the experience callbacks and request authorizers, and has associated-domain links open as experiences.
package io.rover.sdk.experiences

import io.rover.sdk.core.container.Assembler
import io.rover.sdk.core.container.Container
import io.rover.sdk.core.container.Scope
import io.rover.sdk.core.routing.LinkOpen
import io.rover.sdk.core.routing.LinkOpenInterface

class ExperiencesAssembler : Assembler {
    override fun assemble(container: Container) {
        container.register(Scope.Singleton, ExperienceCallbacks::class.java) { _ -> ExperienceCallbacks() }
        container.register(Scope.Singleton, Authorizers::class.java) { _ -> Authorizers() }
        container.register(Scope.Singleton, LinkOpenInterface::class.java) { r ->
            r.resolveSingletonOrFail(LinkOpen::class.java).apply {
                experienceIntent = { context, uri -> ExperienceActivity.makeIntent(context, uri) }
            }
        }
    }
}
