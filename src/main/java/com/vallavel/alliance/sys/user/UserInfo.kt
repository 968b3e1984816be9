package com.vallavel.alliance.sys.user

/**
 * A user's profile as a provider answers it: an OAuth userinfo response flattened to dotted keys
 * (OAuthUserInfoProvider), or a subscription provider's customer record (SSOProvider.getUser).
 * The named fields read the OpenID Connect claim names first, then the camel-case names.
 */
class UserInfo(rawResponse: Map<String, String?>) {
    /** Every field of the response, saved through the provider's attribute mapping. */
    val extraData: Map<String, Any?> = rawResponse.toMap()

    val firstName: String? = rawResponse.pick("given_name", "firstName", "first_name")
    val lastName: String? = rawResponse.pick("family_name", "lastName", "last_name")
    val email: String? = rawResponse.pick("email")
    val currency: String? = rawResponse.pick("currency")
    val locale: String? = rawResponse.pick("locale")

    private fun Map<String, String?>.pick(vararg keys: String): String? =
        keys.firstNotNullOfOrNull { this[it]?.takeIf { value -> value.isNotEmpty() } }
}
