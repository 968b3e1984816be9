package com.vallavel.alliance.sys.user.util

import com.vallavel.alliance.sys.extensions.getAsString
import com.vallavel.alliance.sys.user.constants.UserKey

object UserHelpersUtil {
    /** True when the name or email given differs from the one stored in the provider's map. */
    fun wasUserInfoUpdated(userInformation: Map<String, Any?>, firstName: String?, lastName: String?, email: String?): Boolean {
        return userInformation.getAsString(UserKey.Shared.FIRST_NAME.string) != firstName ||
            userInformation.getAsString(UserKey.Shared.LAST_NAME.string) != lastName ||
            userInformation.getAsString(UserKey.Shared.EMAIL.string) != email
    }
}
