/*
 * Builds and rewrites Android Uri values for in-app deep links and templated urls. Most add* and
 * create* helpers go through addQueryParametersToUri, which rebuilds the uri and appends the new
 * params after the existing ones. The two parseUri overloads resolve placeholders in the path and
 * query values against the caller's items, plus user and persona objects added by
 * getExtraParameterObjects, and recurse into query values that are themselves urls. Internal
 * deeplinks start with the internal scheme read from CoreModule.env. Two Uri extensions read
 * boolean query flags and return false, logging to Crashlytics, when the uri rejects query
 * lookups.
 */
package com.vallavel.alliance.sys.providers

import android.net.Uri
import android.webkit.URLUtil
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.LiquidUtil
import com.vallavel.alliance.sys.util.ReflectionUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.URISyntaxException
import java.util.Locale
import org.apache.commons.lang3.StringUtils

/**
 * Provides uri services
 */
object UriProvider {

    /**
     * @param uri url to base our new uri from
     * @return Uri with new query param
     */
    fun addIsDetailQueryParam(uri: Uri): Uri {

        // The value is always "true". If the uri already carries is_detail, a second is_detail is
        // appended rather than replaced.
        val queryItems = mutableMapOf("is_detail" to "true")

        return addQueryParametersToUri(uri, queryItems)
    }

    /**
     * @param uri url to base our new uri from
     * @param tag param value to add
     * @return Uri with new query param
     */
    fun addMediaTagQueryParam(uri: Uri, tag: String?): Uri {
        // A null tag returns the same uri instance untouched.
        if (tag != null) {
            val queryItems = mutableMapOf("media_tag" to tag)

            return addQueryParametersToUri(uri, queryItems)
        }
        return uri
    }

    fun addLanguageCodeParam(uri: Uri, languageCode: String): Uri {
        val queryItems = mutableMapOf("language_code" to languageCode)
        return addQueryParametersToUri(uri, queryItems)
    }

    /**
     * @return a URI with the user tags param
     */
    fun addUserTagsParam(uri: Uri): Uri {
        // Null tags are dropped before joining, so [a, null, b] gives "a,b". An empty or all-null
        // list adds no param.
        val userTags = UserProvider.tags.filterNotNull().joinToString(",")

        if (userTags.isNotEmpty()) {
            val queryItems = mutableMapOf("tags" to userTags)

            return addQueryParametersToUri(uri, queryItems)
        }

        return uri
    }

    /**
     * @return a URI with the parent component tracking name param
     */
    fun addParentComponentTrackingNameQueryParam(uri: Uri, trackingName: String?): Uri {
        if (trackingName != null) {
            val queryItems = mutableMapOf("parent_component_tracking_name" to trackingName)
            return addQueryParametersToUri(uri, queryItems)
        }
        return uri
    }

    fun createOpenWebviewDeeplink(uri: Uri): Uri {
        val openWebviewDeeplink = CoreModule.env.appParameters.internalUrlScheme + "://open_webview"
        val baseUri = Uri.parse(openWebviewDeeplink)

        // The link is Uri.encode'd here and appendQueryParameter encodes it again, so
        // getQueryParameter("link") returns the once-encoded string. createOpenWebViewDeeplink
        // below passes its url raw instead.
        val queryItems = mutableMapOf("link" to Uri.encode(uri.toString()),
                "show_browser_bar" to "true",
                "is_detail" to "true")

        return addQueryParametersToUri(baseUri, queryItems)
    }

    fun addQueryParameters(uri: Uri, queryMap: Map<String, String>): Uri {
        return addQueryParametersToUri(uri, queryMap)
    }

    fun createOpenAllianceWebviewDeeplink(lookupKey: String): Uri {
        val openAllianceWebviewDeeplink = CoreModule.env.appParameters.internalUrlScheme + "://open_alliance_webview"
        val baseUri = Uri.parse(openAllianceWebviewDeeplink)
        return addQueryParametersToUri(baseUri, mutableMapOf("component_lookup_key" to lookupKey))
    }

    fun createOpenWebViewDeeplink(url: String): Uri {
        val openAllianceWebviewDeeplink = CoreModule.env.appParameters.internalUrlScheme + "://open_webview"
        val baseUri = Uri.parse(openAllianceWebviewDeeplink)
        val queryItems = mutableMapOf("link" to url,
                "is_detail" to "true")
        return addQueryParametersToUri(baseUri, queryItems)
    }

    fun createComponentDeeplink(lookupKey: String): Uri {
        // The lookup key is pasted in unencoded, so it forms the host and any path of the
        // deeplink.
        val componentDeeplink = CoreModule.env.appParameters.internalUrlScheme + "://" + lookupKey
        return Uri.parse(componentDeeplink)
    }

    @JvmStatic
    fun generateInternalDeeplink(host: String): Uri {
        val openAllianceWebviewDeeplink = CoreModule.env.appParameters.internalUrlScheme + "://" + host
        return Uri.parse(openAllianceWebviewDeeplink)
    }

    @JvmStatic
    fun generateInternalDeeplink(host: String, params: Map<String, String> = mutableMapOf()): Uri {
        val deeplink = StringBuilder()
        val openAllianceWebviewDeeplink = CoreModule.env.appParameters.internalUrlScheme + "://" + host
        deeplink.append(openAllianceWebviewDeeplink)

        params.keys.forEachIndexed { index, key ->
            if (index == 0) {
                deeplink.append("?${key}=${params[key].toString()}")
            } else {
                deeplink.append("&${key}=${params[key].toString()}")
            }
        }

        return try {
            Uri.parse(deeplink.toString())
        } catch (ex: URISyntaxException) {
            // Kotlin prefers the overload that needs no default arguments, so this calls the
            // host-only version rather than recursing.
            generateInternalDeeplink(host)
        }
    }

    /**
     * @param uriString uri to be parsed
     * @param items     items to reflect on uri string, based on a set of mappings
     * @param depth     recursive parseUri count
     * @return parsed url
     */
    @JvmStatic
    fun parseUri(uriString: String, items: Map<String, Any> = HashMap(), depth: Int = 0): Uri {


        // The fast path applies only when ReflectionUtil reports nothing to resolve and LiquidUtil
        // finds no encoded liquid. Otherwise the string goes through the Uri overload.
        return if (!ReflectionUtil.needToResolveParameters(uriString).first && !LiquidUtil.hasEncodedLiquid(uriString)) {

            Uri.parse(uriString)

        } else {

            parseUri(Uri.parse(uriString), items, depth)

        }
    }

    /**
     * @param uri   uri to be parsed
     * @param items items to reflect on uri, based on a set of mappings
     * @param depth recursive parseUri count
     * @return parsed url
     */
    @JvmStatic
    fun parseUri(uri: Uri, items: Map<String, Any> = HashMap(), depth: Int = 0): Uri {
        // The url is rebuilt in this order: scheme, authority, resolved path, fragment, then the
        // query. The query params are resolved one at a time.
        var urlBuilder = StringBuilder()
        val extraParams = getExtraParameterObjects(uri.toString(), items)

        if (uri.scheme != null) {
            // scheme
            urlBuilder.append(uri.scheme + "://")
        }
        // host and port
        urlBuilder.append(uri.encodedAuthority ?: "")

        if (uri.path != null) {
            // path
            urlBuilder.append(ReflectionUtil.resolveParametersInString(uri.path!!, extraParams.filterValues { it != null } as Map<String, Any>))
        }

        // A fragment is kept only when the string contains "#/"; any other fragment is dropped.
        if (uri.toString().contains("#/")) {
            uri.encodedFragment?.let {
                urlBuilder.append("#" + it)
            }
        }

        // queryParameterNames holds each name once, so a repeated key keeps only its first value.
        uri.queryParameterNames.forEachIndexed { index, key ->
            var param = uri.getQueryParameter(key)

            // A value that is itself a valid url is parsed recursively at depth + 1. That result
            // comes back fully encoded, so it stays a single query value.
            val shouldTreatAsEscapedUrl = param != null && URLUtil.isValidUrl(param)

            if (shouldTreatAsEscapedUrl) {
                param = parseUri(Uri.parse(param!!), items, depth + 1).toString()
            }

            if (index == 0) {
                // A missing value becomes an empty string before resolution.
                urlBuilder.append(resolveUrlParameter("?", key, param ?: "", extraParams))
            } else {
                urlBuilder.append(resolveUrlParameter("&", key, param ?: "", extraParams))
            }
        }

        // Only the outermost call returns the raw rebuilt string. Nested calls encode the whole
        // string so the caller can embed it.
        if (depth == 0) {
            return Uri.parse(urlBuilder.toString())
        }
        return Uri.parse(Uri.encode(urlBuilder.toString()))

    }

    /**
     * @param character character i.e. ? or &
     * @param key       param key
     * @param param     param value
     * @return resolved param in the form of "?key=value"
     */
    @JvmStatic
    private fun resolveUrlParameter(character: String, key: String, param: String, items: Map<String, Any?>): String {
        var newQueryParam = ""
        // The checks run in order: liquid is rendered, a param without placeholders passes
        // through, and the rest have their inner text extracted. That text comes from between "{{"
        // and "}}" when second is false, or between "{" and "}" when it is true.
        val needToResolveParam = ReflectionUtil.needToResolveParameter(param)

        newQueryParam += if (LiquidUtil.hasLiquid(param)) {

            character + key + "=" + LiquidUtil.render(param)

        } else if (!needToResolveParam.first) {

            character + key + "=" + param

        } else {
            var param = if (!needToResolveParam.second) {
                StringUtils.substringBetween(param, "{{", "}}")
            } else {
                StringUtils.substringBetween(param, "{", "}")
            }


            // The inner text is split into dot segments. Every branch except the first indexes
            // keyPaths[1] or keyPaths[2], so those paths need at least one dot.
            val keyPaths = param.split(".")


            // For a "user" path, shouldReflectBaseUserObject on the last segment picks the route.
            // When it is false, ReflectionUtil's user interpolation is used; when true, the second
            // segment is read from items["user"].
            if (keyPaths.firstOrNull()?.equals("user", true) ?: false && !UserProvider.shouldReflectBaseUserObject(keyPaths.lastOrNull())) {

                character + key + "=" + ReflectionUtil.resolveParameterWithUserInterpolation(param)

            } else if (keyPaths.firstOrNull()?.equals("user", true) ?: false && UserProvider.shouldReflectBaseUserObject(keyPaths.lastOrNull())) {

                character + key + "=" + ReflectionUtil.resolveParameterWithItem(items[keyPaths[0].lowercase(Locale.ROOT)], keyPaths[1])

            } else if (keyPaths.size == 3 && !keyPaths[0].equals("user", true)) {

                // For three segments the middle one is skipped. For example, "a.b.c" reads field
                // "c" from items["a"].
                character + key + "=" + ReflectionUtil.resolveParameterWithItem(items[keyPaths[0].lowercase(Locale.ROOT)], keyPaths[2])

            } else {

                // The first segment is lowercased to match the lowercased keys from
                // getExtraParameterObjects. For example, "{{Event.title}}" reads "title" from
                // items["event"].
                character + key + "=" + ReflectionUtil.resolveParameterWithItem(items[keyPaths[0].lowercase(Locale.ROOT)], keyPaths[1])

            }
        }

        return newQueryParam
    }

    /**
     * @return items with lowercased keys, plus the user and persona objects when the url refers to them
     */
    private fun getExtraParameterObjects(url: String, items: Map<String, Any>): Map<String, Any?> {
        // Keys are lowercased, so if two keys differ only by case, the one iterated last wins.
        val newItems = HashMap<String, Any?>()

        items.keys.forEach {
            newItems[it.lowercase(Locale.ROOT)] = items[it]
        }

        // The user object is added only when the caller gave none and the url mentions "user"
        // anywhere, ignoring case. The value may be null; persona below follows the same rule.
        if (!newItems.containsKey("user") && url.contains("user", true)) {
            newItems["user"] = UserProvider.user
        }

        if (!newItems.containsKey("persona") && url.contains("persona", true)) {
            newItems["persona"] = AppPersonaProvider.currentPersona
        }

        return newItems
    }


    @JvmStatic
    private fun addQueryParametersToUri(oldUri: Uri, items: Map<String, String>): Uri {
        // The uri is rebuilt instead of using buildUpon, so each existing name is re-added once
        // with its first value. Keys in items are appended even if the same name already exists.
        val builder = Uri.Builder()
                .scheme(oldUri.scheme)
                .encodedAuthority(oldUri.encodedAuthority)
                .encodedPath(oldUri.encodedPath)
                .encodedFragment(oldUri.encodedFragment)

        oldUri.queryParameterNames.forEach {
            builder.appendQueryParameter(it, oldUri.getQueryParameter(it))
        }

        items.keys.forEach {
            builder.appendQueryParameter(it, items.getValue(it))
        }

        return builder.build()
    }


}

/**
 * @return the "force_clicks_out_of_app" query param as a boolean, or false
 */
fun Uri.forceClicksOutOfApp(): Boolean {
    return try {
        // toBoolean is true only for "true", ignoring case. Any other value, or a missing param,
        // gives false.
        getQueryParameter("force_clicks_out_of_app")?.toBoolean() ?: false
    } catch (e: UnsupportedOperationException) {
        // Android throws UnsupportedOperationException from getQueryParameter for opaque uris such
        // as mailto: links.
        FirebaseCrashlytics.getInstance().log("Unsupported URI: $this")
        FirebaseCrashlytics.getInstance().recordException(e)
        false
    }
}

/**
 * Returns the "show_in_modal" query param as a boolean, or the result of
 * `forceClicksOutOfApp` when that param is missing; `false` for unsupported URIs.
 */
fun Uri.isModalDeeplink(): Boolean {
    return try {
        // An explicit show_in_modal wins over the fallback. For example, show_in_modal=false with
        // force_clicks_out_of_app=true gives false.
        getQueryParameter("show_in_modal")?.toBoolean() ?: forceClicksOutOfApp()
    } catch (e: UnsupportedOperationException) {
        FirebaseCrashlytics.getInstance().log("Unsupported URI: $this")
        FirebaseCrashlytics.getInstance().recordException(e)
        false
    }
}
