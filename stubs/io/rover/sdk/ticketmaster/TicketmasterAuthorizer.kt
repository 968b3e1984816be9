// Stand-in for the Rover SDK's io.rover.sdk.ticketmaster.TicketmasterAuthorizer: keeps the Ticketmaster id in the Rover user info under "ticketmaster".
package io.rover.sdk.ticketmaster

import io.rover.sdk.core.events.UserInfoInterface

class TicketmasterAuthorizer(private val userInfo: UserInfoInterface) {
    fun setTicketmasterId(id: String) {
        userInfo.update { it[KEY] = hashMapOf("ticketmasterID" to id) }
    }

    fun clearCredentials() {
        userInfo.update { it.remove(KEY) }
    }

    private companion object {
        const val KEY = "ticketmaster"
    }
}
