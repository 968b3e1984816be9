// Stand-in for the Rover SDK's io.rover.sdk.seatgeek.SeatGeekAuthorizer: keeps the SeatGeek id in the Rover user info under "seatGeek".
package io.rover.sdk.seatgeek

import io.rover.sdk.core.events.UserInfoInterface

class SeatGeekAuthorizer(private val userInfo: UserInfoInterface) {
    fun setSeatGeekId(id: String) {
        userInfo.update { it[KEY] = hashMapOf("seatGeekID" to id) }
    }

    fun clearCredentials() {
        userInfo.update { it.remove(KEY) }
    }

    private companion object {
        const val KEY = "seatGeek"
    }
}
