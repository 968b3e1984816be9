// Stand-in for the ticketing SDK's sign-in client (com.dranotix.authenticationsdk): the SDK holds one sign-in state
// for all its clients, signed out until a test puts tokens in.
package com.dranotix.authenticationsdk

import android.content.Context
import androidx.compose.material3.ColorScheme

enum class AuthSource { ARCHTICS, HOST }

enum class TMXDeploymentEnvironment { Production }

enum class TMXDeploymentRegion { US }

class TMAuthentication private constructor(private val configuration: Builder) {

    companion object {
        /** The tokens of the signed-in user by source; empty means signed out. */
        val tokens: MutableMap<AuthSource, AuthToken> = java.util.concurrent.ConcurrentHashMap()

        /** The signed-in user's profile; null means signed out. */
        @Volatile
        var memberInfo: TMMemberInfo? = null
    }

    data class AuthToken(val accessToken: String?, val idToken: String? = null)

    class ColorTheme(val lightColors: ColorScheme, val darkColors: ColorScheme)

    /** The outcome of a profile fetch: data when a profile is held. */
    class UserDetailsResult(private val value: TMMemberInfo?) {
        val isData: Boolean get() = value != null
        fun getOrNull(): TMMemberInfo? = value
    }

    class Builder(val consumerKey: String, val serviceTeam: String) {
        var environment = TMXDeploymentEnvironment.Production
            private set
        var region = TMXDeploymentRegion.US
            private set
        var colors: ColorTheme? = null
            private set

        fun environment(environment: TMXDeploymentEnvironment) = apply { this.environment = environment }
        fun region(region: TMXDeploymentRegion) = apply { this.region = region }
        fun colors(colors: ColorTheme) = apply { this.colors = colors }

        /** Fails without a consumer key, as the service would refuse the client. */
        suspend fun build(context: Context): Result<TMAuthentication> =
            if (consumerKey.isBlank()) Result.failure(IllegalArgumentException("No consumer key"))
            else Result.success(TMAuthentication(this))
    }

    fun getConfiguration(): Builder = configuration

    suspend fun getTMAuthToken(source: AuthSource): AuthToken? = tokens[source]

    suspend fun getToken(source: AuthSource): String? = tokens[source]?.accessToken

    suspend fun fetchUserDetails(): UserDetailsResult = UserDetailsResult(memberInfo)

    suspend fun logout() {
        tokens.clear()
        memberInfo = null
    }
}
