// Stand-in for the Rover SDK's io.rover.sdk.axs.AxsAuthorizer: keeps the AXS ids in the Rover user info under "axs".
package io.rover.sdk.axs

import io.rover.sdk.core.events.UserInfoInterface

class AxsAuthorizer(private val userInfo: UserInfoInterface) {
    fun setUserId(userId: String, flashMemberId: String?, flashMobileId: String?) {
        val ids = hashMapOf<String, Any>("userID" to userId)
        flashMemberId?.let { ids["flashMemberID"] = it }
        flashMobileId?.let { ids["flashMobileID"] = it }
        userInfo.update { it[KEY] = ids }
    }

    fun clearCredentials() {
        userInfo.update { it.remove(KEY) }
    }

    private companion object {
        const val KEY = "axs"
    }
}
