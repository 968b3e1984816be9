/*
 * Builds a start URL for a web page and loads it with language and user-tag query parameters plus
 * extra headers. Callers set options, a model type and a data map first, then call load, which
 * reads both of those. With a model type, a content item is fetched on the IO dispatcher, URL
 * placeholders are filled from it and the user, and the item is reported to the view state manager
 * and tracked. Without one, placeholders are filled at once from the user and current persona.
 * URLs containing the configured identity domain pass through UrlInterceptor before loading.
 */
package com.vallavel.alliance.ui.react.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.Toast
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.content.type.PersonType
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.DataProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.interfaces.IContent
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.getAsString
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.providers.UrlInterceptor
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.ReflectionUtil
import com.vallavel.alliance.ui.fragments.webview.helpers.AllianceWebViewClient
import com.vallavel.alliance.ui.fragments.webview.util.WebViewUtil
import com.vallavel.alliance.ui.views.nativebridge.NativeBridgeWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.util.Locale

/**
 * WebView for React Webpage Component
 */
class AllianceReactWebView : NativeBridgeWebView {
    // == Constructors ==
    constructor(context: Context) : super(context) {
        // Every constructor installs a default AllianceWebViewClient, and setOptions later
        // replaces it with one built from the out-of-app flag.
        webViewClient = AllianceWebViewClient()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        webViewClient = AllianceWebViewClient()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        webViewClient = AllianceWebViewClient()
    }

    // == Variables ==
    internal var mContentObject: IContent? = null
    /**
     * Holds the URL after placeholder resolution, before any interceptor transform or added query
     * parameters.
     */
    var mInitialUrl: String? = null
    private var mDisableScrolling = false
    private var mForceClicksOutOfApp = false
    var hasLoadedInitialUrl = false

    /**
     * Read by load for the fetch keys id, media_type, persona_type, entity_id, team_code,
     * league_code and parent_component_tracking_name, so setData must come before load.
     */
    internal var mDataMap: Map<String, Any?> = mutableMapOf()
    var mWebviewComponent: Component? = null
    private var mModelType: String? = null
    private var mAdditionalHeaders = mutableMapOf<String, String>()

    /**
     * Read-only view of the header map that is sent with every loadUrl call.
     */
    private val additionalHeaders: Map<String, String>
        get() = mAdditionalHeaders

    // == Data Initialization ==
    fun setOptions(
        forceClicksOutOfApp: Boolean = false,
        disableScrolling: Boolean = false,
    ) {
        mForceClicksOutOfApp = forceClicksOutOfApp
        mDisableScrolling = disableScrolling
        // A new client is built each call so the out-of-app flag takes effect, and it discards any
        // client set earlier.
        webViewClient = AllianceWebViewClient(mForceClicksOutOfApp)

        // A later call with disableScrolling false leaves an earlier touch listener and disabled
        // scroll bars in place.
        if (mDisableScrolling) {
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false

            // Consume move events so the user can't scroll
            setOnTouchListener { _, event ->
                event.action == MotionEvent.ACTION_MOVE
            }
        }
    }

    /**
     * Returns the value it just stored, including null, which makes load take the persona branch.
     */
    fun setModelType(modelType: String?): String? {
        mModelType = modelType
        return mModelType
    }

    fun setData(map: Map<String, Any?>) {
        mDataMap = map
    }

    fun load(url: String?) {
        mModelType?.let { modelType ->
            val scope = findViewTreeLifecycleOwner()?.lifecycleScope ?: CoreModule.applicationIOScope
            scope.launch {
                val item = withContext(Dispatchers.IO) {
                    // Missing keys fall back to media type "article", persona type "player" and an
                    // empty entity id, while id, team and league codes stay null.
                    DataProvider.loadModelObject(
                        modelType = modelType,
                        mId = mDataMap.getAsString("id", null),
                        mediaType = MediaType.safeValueOf(
                            mDataMap.getAsString("media_type") ?: "article"
                        ),
                        personType = PersonType.safeValueOf(
                            mDataMap.getAsString("persona_type") ?: "player"
                        ),
                        entityId = mDataMap.getAsString("entity_id", null) ?: "",
                        teamCode = mDataMap.getAsString("team_code", null),
                        leagueCode = mDataMap.getAsString("league_code", null)
                    )
                }
                withContext(Dispatchers.Main) {
                    // A null item means the fetch failed, so no URL is loaded and only a toast is
                    // shown.
                    if (item != null) {
                        mContentObject = item
                        // The item is keyed by the lowercased model type, so a model type of
                        // "Article" fills placeholders under "article".
                        mInitialUrl = ReflectionUtil.resolveParametersInString(
                            value = url,
                            items = mutableMapOf(
                                "user" to UserProvider.user,
                                modelType.lowercase(Locale.ROOT) to item
                            )
                        )
                        checkTransformsAndLoad(mInitialUrl)

                        // Runs after the load has started, so the view state and tracking see the
                        // item even while the page is still loading.
                        CoreModule.viewStateManager.updateCurrentContentItem(mContentObject)

                        // track after content loads
                        WebViewUtil.trackAllianceWebView(
                            mWebviewComponent,
                            mContentObject,
                            mDataMap.getAsString("parent_component_tracking_name", null)
                        )
                    } else {
                        // Tell the user the content couldn't be loaded
                        withContext(Dispatchers.Main) {
                            Toast.makeText(context, R.string.content_request_failed, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        } ?: run {
            // Runs synchronously on the calling thread, with no fetch and no tracking call.
            mInitialUrl = ReflectionUtil.resolveParametersInString(
                value = url,
                items = mutableMapOf(
                    "user" to UserProvider.user,
                    "persona" to AppPersonaProvider.currentPersona
                )
            )
            checkTransformsAndLoad(mInitialUrl)
        }
    }

    internal fun checkTransformsAndLoad(url: String?) {
        // The transform applies only when this resource is non-empty and the URL contains it, and
        // any other URL, including a null one, loads directly.
        val domainIdentity = ResourceProvider.getString("ADOBE_IDENTITY_DOMAIN")
        if (!domainIdentity.isNullOrEmpty() && (!url.isNullOrEmpty() && url.contains(domainIdentity))) {
            UrlInterceptor.transform(url) { transformedUrl ->
                post { loadUrlImpl(transformedUrl) }
            }
        } else {
            loadUrlImpl(url)
        }
    }

    private fun loadUrlImpl(url: String?) {
        // A null URL loads nothing and logs nothing.
        url?.let {

            if (ReflectionUtil.needToResolveParameters(it).first) {
                loadUrl(
                    addAdditionalQueryToUri(url).toString(),
                    additionalHeaders
                )
            } else {
                loadUrl(addAdditionalQueryToUri(url).toString(), additionalHeaders)
            }

            // Logs the WebView's url property, not the argument passed in.
            Timber.v("Initial Url = ${this.url}")
        }
    }

    // region Helper Fun

    private fun addAdditionalQueryToUri(url: String): Uri {
        // The language code is added first and the user tags are added to that result.
        return try {
            val uri = UriProvider.addLanguageCodeParam(
                uri = Uri.parse(url),
                languageCode = LanguageProvider.getCurrentLanguage()
            )

            return UriProvider.addUserTagsParam(uri)
        } catch (e: Exception) {
            Timber.w("Error adding additional query params to URI $url")

            // Any exception while parsing or adding parameters yields Uri.EMPTY instead of
            // throwing to the caller.
            Uri.EMPTY
        }
    }

    /**
     * Only top level JSON will be supported
     * @param jsonString
     * @return Map<String, String> ex: JSON: "{"customHeader": "CustomValue"}" -> {"customHeader" : "CustomValue"}
     */
    private fun getHeaderParams(jsonString: String?): Map<String, String> {
        // Each top-level value becomes its toString form, so {"a":1,"b":{"c":2}} maps to "a" to
        // "1" and "b" to "{"c":2}".
        val headerMap = mutableMapOf<String, String>()

        if (!jsonString.isNullOrEmpty()) {
            try {
                val jsonObject = JSONObject(jsonString)
                val iterator = jsonObject.keys()

                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val value = jsonObject.get(key)
                    headerMap[key] = value.toString()
                }
            } catch (e: JSONException) {
                // A parse failure leaves the map empty, and that empty map still goes through
                // placeholder resolution.
                Timber.v("Unable to parse json with error ${e.message}")
            }

            // Header values are resolved against the current user, so they can hold user
            // placeholders just as URLs can.
            return ReflectionUtil.resolveParametersInMapNotNull(
                map = headerMap,
                items = mutableMapOf("user" to UserProvider.user)
            )
        } else {
            // Null or empty input returns an empty map without any parsing or resolution.
            return mutableMapOf()
        }
    }
    // endregion
}
