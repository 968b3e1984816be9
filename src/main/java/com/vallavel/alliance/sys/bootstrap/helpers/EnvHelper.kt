/*
 * Reads the app's environment settings from string resources into an AllianceEnv, and turns an
 * AllianceEnv back into a flat key-value map in which credential values are masked.
 * loadEnvironment first builds the Includes flags and then hands them to every per-integration
 * loader. Each loader reads its integration's keys only when its flag is on, and otherwise returns
 * a default-constructed parameter object. toMap goes the other way over the same AllianceEnv: it
 * always writes the flags, app parameters and build parameters, and it writes an integration's
 * block only when that integration's flag is set. The object holds no fields, so each call reads
 * or builds everything anew.
 */
package com.vallavel.alliance.sys.bootstrap.helpers

import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.providers.constants.AdobeParameters
import com.vallavel.alliance.sys.providers.constants.AllianceEnv
import com.vallavel.alliance.sys.providers.constants.AppParameters
import com.vallavel.alliance.sys.providers.constants.BrazeParameters
import com.vallavel.alliance.sys.providers.constants.BuildParameters
import com.vallavel.alliance.sys.providers.constants.CrowdPlayParameters
import com.vallavel.alliance.sys.providers.constants.IGIParameters
import com.vallavel.alliance.sys.providers.constants.Includes
import com.vallavel.alliance.sys.providers.constants.LavaParameters
import com.vallavel.alliance.sys.providers.constants.LogzParameters
import com.vallavel.alliance.sys.providers.constants.OneTrustParameters
import com.vallavel.alliance.sys.providers.constants.RoverParameters
import com.vallavel.alliance.sys.providers.constants.SFMCParameters
import com.vallavel.alliance.sys.providers.constants.SeatGeekParameters
import com.vallavel.alliance.sys.providers.constants.StoryTellerParameters
import com.vallavel.alliance.sys.providers.constants.TicketmasterParameters

/**
 * Stateless singleton. toMap does not call loadEnvironment, so a caller that wants the map of the
 * live settings passes it the AllianceEnv that loadEnvironment returned.
 */
object EnvHelper {

    /**
     * Flattens the environment into string keys that mostly match the resource keys
     * loadEnvironment reads. The first three blocks are unconditional, so those keys are present
     * even when their values are null. Each later block depends on its include flag, so a disabled
     * integration leaves no keys at all rather than keys with null values.
     */
    fun toMap(env: AllianceEnv): MutableMap<String, Any?> {

        // mutableMapOf keeps insertion order, so iterating the result yields the include flags
        // first, then the app and build values, then the integration blocks in the order written
        // below.
        val map = mutableMapOf<String, Any?>()

        // Copies every include flag except logz, which has no INCLUDE_ entry here. The logz flag
        // only gates the LOGZ_TOKEN block further down.
        env.includes.let { includes ->
            map["INCLUDE_TICKETMASTER_SDK"] = includes.ticketmaster
            map["INCLUDE_SEATGEEK_SDK"] = includes.seatGeek
            map["INCLUDE_AXS_SDK"] = includes.axs
            map["INCLUDE_ADOBE_SDK"] = includes.adobe
            map["INCLUDE_ROVER_SDK"] = includes.rover
            map["INCLUDE_LAVA_SDK"] = includes.lava
            map["INCLUDE_GOOGLE_ADS_SDK"] = includes.googleAds
            map["INCLUDE_GIGYA_SDK"] = includes.gigya
            map["INCLUDE_FANMAKER_SDK"] = includes.fanMaker
            map["INCLUDE_CUE_AUDIO_SDK"] = includes.cueAudio
            map["INCLUDE_IGOTIT_SDK"] = includes.igi
            map["INCLUDE_ONETRUST_SDK"] = includes.oneTrust
            map["INCLUDE_VENUENEXT_SDK"] = includes.venueNext
            map["INCLUDE_ZAPPAR_SDK"] = includes.zappar
            map["INCLUDE_XENIAL"] = includes.xenial
            map["INCLUDE_RUSHSPORTS_SDK"] = includes.rushSports
            map["INCLUDE_HLSR_CARNIVAL_SDK"] = includes.hlsrCarnival
            map["INCLUDE_SALES_FORCE_MARKETING_CLOUD"] = includes.sfmc
            map["INCLUDE_STORYTELLER_SDK"] = includes.storyteller
            map["INCLUDE_CLEENG_SDK"] = includes.cleeng
            map["INCLUDE_BRAZE_SDK"] = includes.braze
            map["INCLUDE_CROWDPLAY_SDK"] = includes.crowdplay
        }

        // The admin REST host held in AppParameters is not written to the map; only the nine
        // values below are copied.
        env.appParameters.let { appParameters ->
            map["AUTH_PROVIDER"] = appParameters.authProvider
            map["PUSH_PROVIDER"] = appParameters.pushProvider
            map["LINK_BUILDER_UNIVERSAL_URL"] = appParameters.linkBuilderBaseUrl
            map["ALLIANCE_UNIVERSAL_URL_HOST"] = appParameters.universalUrlHost
            map["ALLIANCE_CONFIG_LANGUAGES"] = appParameters.supportedLanguages
            map["ALLIANCE_FIREBASE_DYNAMIC_LINK_HOST"] = appParameters.dynamicLinkHost
            map["ORACLE_FIRESTORE_COLLECTION"] = appParameters.fireStoreCollection
            map["ALLIANCE_INTERNAL_URL_SCHEME"] = appParameters.internalUrlScheme
            map["ALLIANCE_AUTH_SCHEME"] = appParameters.allianceAuthScheme
        }

        // Build values come straight from the typed R.string lookups in loadBuildParameters, so
        // whatever those lookups returned, including null, is stored as is.
        env.buildParameters.let { buildParam ->
            map["ALLIANCE_APP_ID"] = buildParam.appId
            map["ALLIANCE_RELEASE_ID"] = buildParam.releaseId
            map["ALLIANCE_PRODUCT_VERSION_NUMBER"] = buildParam.version
            map["ALLIANCE_VERSION_CODE"] = buildParam.versionCode
            map["ALLIANCE_ANDROID_PACKAGE_NAME"] = buildParam.packageName
            map["ALLIANCE_APP_DECK_NAME"] = buildParam.appDeckName
            map["APP_LOOKUP_KEY"] = buildParam.appLookupKey
        }

        // This flag and the matching loader in loadEnvironment use the same boolean. A block
        // therefore runs only when its parameter object was actually filled from resources and is
        // not a default-constructed one.
        if (env.includes.oneTrust) {
            env.oneTrustParameters.let { param ->
                map["ONETRUST_STORAGE_LOCATION"] = param.storageLocation
                map["ONETRUST_DOMAIN_IDENTIFIER"] = param.domainIdentifier
            }
        }

        if (env.includes.rover) {
            env.roverParameters.let { param ->
                map["ROVER_ACCOUNT_TOKEN"] = obfuscateValue(param.token)
                map["ROVER_ASSOCIATED_DOMAIN"] = param.roverAssociatedDomain
                map["JUDO_ASSOCIATED_DOMAIN"] = param.judoAssociatedDomain
            }
        }

        if (env.includes.adobe) {
            env.adobeParameters.let { param ->
                map["ADOBE_IDENTITY_DOMAIN"] = param.identityDomain
                map["ADOBE_RSID"] = param.rsid
                map["ADOBE_LAUNCH_CODE"] = param.launchCode
                map["ADOBE_TEAM_CODE"] = param.teamCode
            }
        }

        if (env.includes.igi) {
            env.igiParameters.let { param ->
                map["I_GOT_IT_USE_SANDBOX"] = param.igiUseSandbox
                map["I_GOT_IT_API_KEY"] = obfuscateValue(param.igiApiKey)
            }
        }

        if (env.includes.lava) {
            env.lavaParameters.let { param ->
                map["LAVA_APP_KEY"] = obfuscateValue(param.lavaAppKey)
                map["LAVA_CLIENT_ID"] = obfuscateValue(param.lavaClientId)
            }
        }

        // Only the client id is masked in this block; the instance name, redirect URI and OAuth
        // scheme are stored in full.
        if (env.includes.seatGeek) {
            env.seatgeekParameters.let { param ->
                map["SEATGEEK_INSTANCE_NAME"] = param.instanceName
                map["SEATGEEK_CLIENT_ID"] = obfuscateValue(param.clientId)
                map["SEATGEEK_REDIRECT_URI"] = param.redirectUri
                map["SEATGEEK_OAUTH_SCHEME"] = param.oauthScheme
            }
        }

        if (env.includes.sfmc) {
            env.sfmcParameters.let { param ->
                map["SFMC_APP_ID"] = param.appId
                map["SFMC_ACCESS_TOKEN"] = obfuscateValue(param.accessToken)
                map["SFMC_ACCOUNT_MID"] = obfuscateValue(param.mid)
                map["SFMC_APP_ENDPOINT"] = param.appEndpoint
                map["SFMC_FCM_SENDER_ID"] = obfuscateValue(param.fcmSenderId)
            }
        }

        if (env.includes.ticketmaster) {
            env.ticketmasterParameters.let { param ->
                map["TICKETMASTER_DISPLAY_NAME"] = param.displayName
                map["TICKETMASTER_CONSUMER_API_KEY"] = obfuscateValue(param.consumerApiKey)
                map["TICKETMASTER_URL_SCHEMES"] = param.urlSchemes
            }
        }

        if (env.includes.storyteller) {
            env.storyTellerParameters.let { param ->
                map["STORY_TELLER_ASSOCIATED_DOMAIN"] = param.associatedDomain
                map["STORY_TELLER_SHARING_ASSOCIATED_DOMAIN"] = param.sharingAssociatedDomain
                map["STORY_TELLER_URI_SCHEME"] = param.uriScheme
            }
        }

        // The logz flag is true only when LOGZ_TOKEN is non-blank, so reaching this block means
        // the token exists for masking.
        if (env.includes.logz) {
            env.logzParameters.let { param ->
                map["LOGZ_TOKEN"] = obfuscateValue(param.token)
            }
        }

        if (env.includes.braze) {
            env.brazeParameters.let { param ->
                map["BRAZE_API_KEY"] = obfuscateValue(param.apiKey)
                map["BRAZE_API_ENDPOINT"] = param.apiEndpoint
            }
        }

        if (env.includes.crowdplay) {
            env.crowdplayParameters.let { param ->
                map["CROWDPLAY_API_KEY"] = param.apiKey
            }
        }

        // The caller receives the mutable map itself and may add or overwrite entries.
        return map
    }

    // Keeps the first six characters and masks the rest
    private fun obfuscateValue(value: String?): String? {
        // A null input stays null. Otherwise the result is the first six characters followed by a
        // fixed run of nineteen asterisks, whatever the input's length: a 40-character token
        // becomes 6 + 19 = 25 characters. The masked string therefore does not reveal the original
        // length.
        return value?.let {
            it.substring(0, 6) + "*******************"
        }
    }

    /**
     * Order matters here: includes must exist before the AllianceEnv constructor call, because
     * every integration loader decides from it whether to read its resources at all.
     */
    fun loadEnvironment(): AllianceEnv {

        // Each flag is true only when the resource string equals "true" exactly. A missing key
        // falls back to "false", and "TRUE", "1" or " true" also yield false. Logz is the
        // exception and has no INCLUDE_ key: for example a LOGZ_TOKEN of "   " is blank, so logz
        // becomes false.
        val includes = Includes(
            adobe = ResourceProvider.getString("INCLUDE_ADOBE_SDK", "false") == "true",
            axs = ResourceProvider.getString("INCLUDE_AXS_SDK", "false") == "true",
            braze = ResourceProvider.getString("INCLUDE_BRAZE_SDK", "false") == "true",
            cleeng = ResourceProvider.getString("INCLUDE_CLEENG_SDK", "false") == "true",
            crowdplay = ResourceProvider.getString("INCLUDE_CROWDPLAY_SDK", "false") == "true",
            cueAudio = ResourceProvider.getString("INCLUDE_CUE_AUDIO_SDK", "false") == "true",
            fanMaker = ResourceProvider.getString("INCLUDE_FANMAKER_SDK", "false") == "true",
            gigya = ResourceProvider.getString("INCLUDE_GIGYA_SDK", "false") == "true",
            googleAds = ResourceProvider.getString("INCLUDE_GOOGLE_ADS_SDK", "false") == "true",
            hlsrCarnival = ResourceProvider.getString("INCLUDE_HLSR_CARNIVAL_SDK", "false") == "true",
            igi = ResourceProvider.getString("INCLUDE_IGOTIT_SDK", "false") == "true",
            lava = ResourceProvider.getString("INCLUDE_LAVA_SDK", "false") == "true",
            // Logz is enabled whenever a token is configured
            logz = ResourceProvider.getString("LOGZ_TOKEN", null).isNullOrBlank() == false,
            oneTrust = ResourceProvider.getString("INCLUDE_ONETRUST_SDK", "false") == "true",
            rover = ResourceProvider.getString("INCLUDE_ROVER_SDK", "false") == "true",
            rushSports = ResourceProvider.getString("INCLUDE_RUSHSPORTS_SDK", "false") == "true",
            seatGeek = ResourceProvider.getString("INCLUDE_SEATGEEK_SDK", "false") == "true",
            sfmc = ResourceProvider.getString("INCLUDE_SALES_FORCE_MARKETING_CLOUD", "false") == "true",
            storyteller = ResourceProvider.getString("INCLUDE_STORYTELLER_SDK", "false") == "true",
            ticketmaster = ResourceProvider.getString("INCLUDE_TICKETMASTER_SDK", "false") == "true",
            venueNext = ResourceProvider.getString("INCLUDE_VENUENEXT_SDK", "false") == "true",
            xenial = ResourceProvider.getString("INCLUDE_XENIAL", "false") == "true",
            zappar = ResourceProvider.getString("INCLUDE_ZAPPAR_SDK", "false") == "true",
        )

        // App and build parameters are loaded unconditionally. Every other parameter object
        // depends on its flag and is default-constructed when the integration is off.
        return AllianceEnv(
            includes = includes,
            appParameters = loadAppParameters(),
            buildParameters = loadBuildParameters(),
            roverParameters = loadRoverParameters(includes),
            adobeParameters = loadAdobeParameters(includes),
            igiParameters = loadIGIParameters(includes),
            sfmcParameters = loadSFMCParameters(includes),
            seatgeekParameters = loadSeatGeekParameters(includes),
            storyTellerParameters = loadStoryTellerParameters(includes),
            ticketmasterParameters = loadTicketmasterParameters(includes),
            lavaParameters = loadLavaParameters(includes),
            logzParameters = loadLogzParameters(includes),
            oneTrustParameters = loadOneTrustParameters(includes),
            brazeParameters = loadBrazeParameters(includes),
            crowdplayParameters = loadCrowdplayParameters(includes),
        )
    }

    /**
     * Every key here falls back to a built-in default when the resource lookup returns null. The
     * resulting AppParameters fields never come from a null lookup, though the link-builder URL
     * can be an empty string.
     */
    private fun loadAppParameters(): AppParameters {

        val authProvider = ResourceProvider.getString("AUTH_PROVIDER") ?: "ticketmaster"
        val pushProvider = ResourceProvider.getString("PUSH_PROVIDER") ?: "rover"
        // An absent universal URL becomes "" rather than null, so consumers must treat empty as
        // unset.
        val universalUrl = ResourceProvider.getString("LINK_BUILDER_UNIVERSAL_URL") ?: ""

        val adminRestApi = ResourceProvider.getString("ALLIANCE_ADMIN_REST_API_HOST")
            ?: "https://admin-api.example"

        val supportedLanguages = ResourceProvider.getString("ALLIANCE_CONFIG_LANGUAGES") ?: "en"

        val firebaseDynamicLinkHost = ResourceProvider.getString("ALLIANCE_FIREBASE_DYNAMIC_LINK_HOST") ?: "dynamic-links.example"

        val firestoreCollection = ResourceProvider.getString("ORACLE_FIRESTORE_COLLECTION") ?: "app_users_oracle"

        val appScheme = ResourceProvider.getString("ALLIANCE_INTERNAL_URL_SCHEME") ?: "alliance-new-sandbox"

        val authScheme = ResourceProvider.getString("ALLIANCE_AUTH_SCHEME") ?: "alliance-new-sandbox-auth"


        return AppParameters(
            authProvider = authProvider,
            pushProvider = pushProvider,
            linkBuilderBaseUrl = universalUrl,
            dynamicLinkHost = firebaseDynamicLinkHost,
            fireStoreCollection = firestoreCollection,
            supportedLanguages = supportedLanguages,
            adminRestHost = adminRestApi,
            internalUrlScheme = appScheme,
            allianceAuthScheme = authScheme,
        )
    }

    /**
     * Uses typed R.string ids instead of string keys and applies no fallback, so any value
     * ResourceProvider returns, null included, flows unchanged into BuildParameters and from there
     * into toMap.
     */
    private fun loadBuildParameters(): BuildParameters {

        val appId = ResourceProvider.getString(R.string.ALLIANCE_APP_ID)
        val releaseId = ResourceProvider.getString(R.string.ALLIANCE_RELEASE_ID)
        val productVersion = ResourceProvider.getString(R.string.ALLIANCE_PRODUCT_VERSION_NUMBER)
        val versionCode = ResourceProvider.getString(R.string.ALLIANCE_VERSION_CODE)
        val packageName = ResourceProvider.getString(R.string.ALLIANCE_ANDROID_PACKAGE_NAME)
        val appDeckName = ResourceProvider.getString(R.string.ALLIANCE_APP_DECK_NAME)
        val appLookupKey = ResourceProvider.getString(R.string.APP_LOOKUP_KEY)

        return BuildParameters(
            appId = appId,
            releaseId = releaseId,
            version = productVersion,
            versionCode = versionCode,
            packageName = packageName,
            appDeckName = appDeckName,
            appLookupKey = appLookupKey,
        )
    }

    /**
     * When the flag is on, all four keys are fetched with getStringNotNull. Each value comes
     * straight from that call, with no fallback of its own.
     */
    private fun loadAdobeParameters(includes: Includes): AdobeParameters {
        return if (includes.adobe) {
            AdobeParameters(
                identityDomain = ResourceProvider.getStringNotNull("ADOBE_IDENTITY_DOMAIN"),
                rsid = ResourceProvider.getStringNotNull("ADOBE_RSID"),
                launchCode = ResourceProvider.getStringNotNull("ADOBE_LAUNCH_CODE"),
                teamCode = ResourceProvider.getStringNotNull("ADOBE_TEAM_CODE"),
            )
        } else {
            // The no-argument constructor supplies the disabled state. toMap never reads these
            // fields, because the same flag gates its block.
            AdobeParameters()
        }
    }

    private fun loadStoryTellerParameters(includes: Includes): StoryTellerParameters {
        return if (includes.storyteller) {
            StoryTellerParameters(
                associatedDomain = ResourceProvider.getStringNotNull("STORY_TELLER_ASSOCIATED_DOMAIN"),
                sharingAssociatedDomain = ResourceProvider.getStringNotNull("STORY_TELLER_SHARING_ASSOCIATED_DOMAIN"),
                uriScheme = ResourceProvider.getStringNotNull("STORY_TELLER_URI_SCHEME"),
            )
        } else {
            StoryTellerParameters()
        }
    }

    private fun loadRoverParameters(includes: Includes): RoverParameters {
        return if (includes.rover) {
            // Reads four keys. toMap later copies three of them, leaving out deepLinkUriScheme.
            RoverParameters(
                token = ResourceProvider.getStringNotNull("ROVER_ACCOUNT_TOKEN"),
                roverAssociatedDomain = ResourceProvider.getStringNotNull("ROVER_ASSOCIATED_DOMAIN"),
                judoAssociatedDomain = ResourceProvider.getStringNotNull("JUDO_ASSOCIATED_DOMAIN"),
                deepLinkUriScheme = ResourceProvider.getStringNotNull("ROVER_URL_SCHEME")
            )
        } else {
            RoverParameters()
        }
    }

    private fun loadOneTrustParameters(includes: Includes): OneTrustParameters {
        return if (includes.oneTrust) {
            OneTrustParameters(
                storageLocation = ResourceProvider.getStringNotNull("ONETRUST_STORAGE_LOCATION"),
                domainIdentifier = ResourceProvider.getStringNotNull("ONETRUST_DOMAIN_IDENTIFIER")
            )
        } else {
            OneTrustParameters()
        }
    }

    private fun loadLavaParameters(includes: Includes): LavaParameters {
        return if (includes.lava) {
            LavaParameters(
                lavaAppKey = ResourceProvider.getStringNotNull("LAVA_APP_KEY"),
                lavaClientId = ResourceProvider.getStringNotNull("LAVA_CLIENT_ID")
            )
        } else {
            LavaParameters()
        }
    }

    private fun loadSeatGeekParameters(includes: Includes): SeatGeekParameters {
        return if (includes.seatGeek) {
            SeatGeekParameters(
                instanceName = ResourceProvider.getStringNotNull("SEATGEEK_INSTANCE_NAME"),
                clientId = ResourceProvider.getStringNotNull("SEATGEEK_CLIENT_ID"),
                redirectUri = ResourceProvider.getStringNotNull("SEATGEEK_REDIRECT_URI"),
                oauthScheme = ResourceProvider.getStringNotNull("SEATGEEK_OAUTH_SCHEME")
            )
        } else {
            SeatGeekParameters()
        }
    }

    private fun loadTicketmasterParameters(includes: Includes): TicketmasterParameters {
        return if (includes.ticketmaster) {
            // Values are read into locals in display-name, key, scheme order, but the constructor
            // below takes them positionally in a different order.
            val appDisplayName = ResourceProvider.getStringNotNull("TICKETMASTER_DISPLAY_NAME")
            val consumerApiKey = ResourceProvider.getStringNotNull("TICKETMASTER_CONSUMER_API_KEY")
            // The resource key is singular, while toMap stores the value under the plural
            // TICKETMASTER_URL_SCHEMES.
            val urlSchemes = ResourceProvider.getStringNotNull("TICKETMASTER_URL_SCHEME")
            // The arguments are positional, so the constructor's parameter order decides which
            // field each value lands in. Reordering these arguments would silently swap the API
            // key, the schemes and the display name.
            TicketmasterParameters(consumerApiKey, urlSchemes, appDisplayName)
        } else {
            TicketmasterParameters()
        }
    }

    private fun loadLogzParameters(includes: Includes): LogzParameters {
        return if (includes.logz) {
            // This loader is reached only when loadEnvironment found a non-blank LOGZ_TOKEN, so
            // the same key is read twice: once for the flag and once here.
            LogzParameters(token = ResourceProvider.getStringNotNull("LOGZ_TOKEN"))
        } else {
            LogzParameters()
        }
    }

    private fun loadIGIParameters(includes: Includes): IGIParameters {
        return if (includes.igi) {
            // Unlike the other loaders, this one uses the nullable getString. The API key and
            // subdomain may therefore be null, and the sandbox flag follows the same exact "true"
            // match as the include flags.
            IGIParameters(
                igiUseSandbox = ResourceProvider.getString("I_GOT_IT_USE_SANDBOX", "false") == "true",
                igiApiKey = ResourceProvider.getString("I_GOT_IT_API_KEY"),
                igiSubdomain = ResourceProvider.getString("I_GOT_IT_SUBDOMAIN"),
            )
        } else {
            IGIParameters()
        }
    }

    private fun loadSFMCParameters(includes: Includes): SFMCParameters {
        return if (includes.sfmc) {
            // All five SFMC keys use getStringNotNull; three of them are masked later by toMap.
            SFMCParameters(
                appId = ResourceProvider.getStringNotNull("SFMC_APP_ID"),
                accessToken = ResourceProvider.getStringNotNull("SFMC_ACCESS_TOKEN"),
                mid = ResourceProvider.getStringNotNull("SFMC_ACCOUNT_MID"),
                appEndpoint = ResourceProvider.getStringNotNull("SFMC_APP_ENDPOINT"),
                fcmSenderId = ResourceProvider.getStringNotNull("SFMC_FCM_SENDER_ID")
            )
        } else {
            SFMCParameters()
        }
    }

    /**
     * The endpoint stays readable in toMap, while the API key is masked.
     */
    private fun loadBrazeParameters(includes: Includes): BrazeParameters {
        return if (includes.braze) {
            BrazeParameters(
                apiKey = ResourceProvider.getStringNotNull("BRAZE_API_KEY"),
                apiEndpoint = ResourceProvider.getStringNotNull("BRAZE_API_ENDPOINT")
            )
        } else {
            BrazeParameters()
        }
    }

    private fun loadCrowdplayParameters(includes: Includes): CrowdPlayParameters {
        return if (includes.crowdplay) {
            // The two values are passed positionally, API key first and URL scheme second. toMap
            // reads back only the apiKey field.
            CrowdPlayParameters(
                ResourceProvider.getStringNotNull("CROWDPLAY_API_KEY"),
                ResourceProvider.getStringNotNull("CROWDPLAY_URL_SCHEME")
            )
        } else {
            // Disabled state; toMap's CROWDPLAY block is skipped under the same flag.
            CrowdPlayParameters()
        }
    }
}
