/*
 * Builds preconfigured OkHttp and Apollo clients for the app's backends, each pairing its own
 * timeouts with a choice of HTTP cache, User-Agent stamping and retry policy. Several clients set
 * the User-Agent through a network interceptor and route calls through
 * NetworkingUtil.exponentialBackoff as an application interceptor. Endpoint and User-Agent strings
 * are read from string resources on first use and kept in lateinit fields, so later calls reuse
 * them. The content Apollo client adds a SQL-backed normalized cache whose keys come from
 * formatCacheKey, through a generator for response objects and a resolver for field arguments.
 * Both Lottie clients share one disk cache.
 */
package com.vallavel.alliance.data.networking

import android.content.Context
import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.util.NetworkingUtil
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.Executable
import com.apollographql.apollo3.cache.normalized.api.CacheKey
import com.apollographql.apollo3.cache.normalized.api.CacheKeyGenerator
import com.apollographql.apollo3.cache.normalized.api.CacheKeyGeneratorContext
import com.apollographql.apollo3.cache.normalized.api.CacheKeyResolver
import com.apollographql.apollo3.cache.normalized.normalizedCache
import com.apollographql.apollo3.cache.normalized.sql.SqlNormalizedCacheFactory
import com.apollographql.apollo3.network.okHttpClient
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber
import java.util.concurrent.TimeUnit

object NetworkClientFactory {

    /**
     * Created when the object initializes, so CoreModule.appContext must already be set before any
     * member here is first touched; 50L * 1024 * 1024 is 52,428,800 bytes, shared by both Lottie
     * clients.
     */
    private val lottieCache = Cache(CoreModule.appContext.cacheDir, 50L * 1024 * 1024)
    private lateinit var mConfigEndpoint: String
    private lateinit var mContentEndpoint: String
    private lateinit var mUserAgent: String
    /**
     * Serves as both the SQLite database name and, through getDatabasePath, the key for locating
     * the directory that holds it.
     */
    private const val CONTENT_GRAPH_CACHE_NAME = "app_content_graph"
    private const val CONFIG_GRAPH_CACHE_NAME = "app_config_graph"
    private const val USER_AGENT = "User-Agent"

    /**
     * Disables the HTTP cache and retries timed-out calls too; the 15-second callTimeout covers
     * the whole call, so it also bounds the time spent inside the backoff retries.
     */
    fun getAdminHttpClient(context: Context = CoreModule.appContext): OkHttpClient {
        return OkHttpClient.Builder()
                .cache(null)
                .addNetworkInterceptor { chain -> // add requestHeaders to all requests
                    val builder = chain.request().newBuilder()
                            .header(USER_AGENT, getUserAgent(context))
                    // header() replaces any User-Agent already present, including OkHttp's
                    // default, which is added before network interceptors run.
                    chain.proceed(builder.build())
                }
                .addInterceptor { chain ->
                    NetworkingUtil.exponentialBackoff(chain, retryOnTimeout = true, initialInterval = 250, maxInterval = 250, maxElapsedTime = 1000, minJitter = -10, maxJitter = 10)
                } // backoff / retry requests
                .readTimeout(15L, TimeUnit.SECONDS)
                .callTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(5L, TimeUnit.SECONDS)
                .build()
    }

    /**
     * Unlike the REST clients, this OkHttp client has no backoff interceptor, so a failed GraphQL
     * request is not retried at this layer.
     */
    fun getContentApolloClient(context: Context = CoreModule.appContext): ApolloClient {
        val okHttpClient = OkHttpClient.Builder()
            .cache(null)
            .addNetworkInterceptor { chain -> // add requestHeaders to all requests
                val builder = chain.request().newBuilder()
                    .header(USER_AGENT, getUserAgent(context))
                chain.proceed(builder.build())
            }
            .readTimeout(15L, TimeUnit.SECONDS)
            .callTimeout(15L, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .connectTimeout(5L, TimeUnit.SECONDS)
            .build()

        var builder = ApolloClient.Builder()
            .serverUrl(getContentGraphQLEndpoint(context))
            .okHttpClient(okHttpClient)


        // The database goes in the directory that getDatabasePath gives for this name, so it sits
        // beside the app's other databases.
        val cacheFactory = SqlNormalizedCacheFactory(CONTENT_GRAPH_CACHE_NAME, context.getDatabasePath(CONTENT_GRAPH_CACHE_NAME).parent)
        // normalizedCache returns a new builder, which is why the var is reassigned before
        // build().
        builder = builder.normalizedCache(cacheFactory, getCacheKeyGenerator(), getCacheResolver())

        return builder.build()
    }

    /**
     * Same settings as the admin client, but the User-Agent is always built from
     * CoreModule.appContext.
     */
    fun getJSBackHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
                .cache(null)
                .addNetworkInterceptor { chain -> // add requestHeaders to all requests
                    val builder = chain.request().newBuilder()
                            .header(USER_AGENT, getUserAgent(context = CoreModule.appContext))
                    chain.proceed(builder.build())
                }
                .addInterceptor { chain ->
                    NetworkingUtil.exponentialBackoff(chain, retryOnTimeout = true, initialInterval = 250, maxInterval = 250, maxElapsedTime = 1000, minJitter = -10, maxJitter = 10)
                } // backoff / retry requests
                .readTimeout(15L, TimeUnit.SECONDS)
                .callTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(5L, TimeUnit.SECONDS)
                .build()
    }

    private fun getCacheKeyGenerator(): CacheKeyGenerator {
        return object : CacheKeyGenerator {
            /**
             * For {"id": 42, "__typename": "Show"} this yields the key "Show42"; a missing or
             * empty id yields null, so the object gets no key of its own, and a missing __typename
             * becomes an empty prefix.
             */
            override fun cacheKeyForObject(obj: Map<String, Any?>, context: CacheKeyGeneratorContext): CacheKey? {
                return formatCacheKey(obj["id"]?.toString(), obj["__typename"]?.toString().orEmpty())
            }
        }
    }

    private fun getCacheResolver(): CacheKeyResolver {
        return object : CacheKeyResolver() {
            override fun cacheKeyForField(field: CompiledField, variables: Executable.Variables): CacheKey? {
                // Builds the key from the field's "id" argument and its unwrapped type name, the
                // same typename+id shape the generator uses, so a query like show(id: "42")
                // resolves to "Show42" and can be read from the cache.
                return formatCacheKey(field.resolveArgument("id", variables)?.toString(), field.type.leafType().name)
            }
        }
    }

    /**
     * Returns null for a null or empty id, which both the generator and the resolver rely on to
     * skip keying.
     */
    internal fun formatCacheKey(id: String?, typename: String): CacheKey? {
        return if (id.isNullOrEmpty()) null else CacheKey(typename + id, emptyList())
    }

    /**
     * Sets no User-Agent and does not retry on timeouts; its backoff leaves initialInterval at the
     * utility's default, while the 5-second read timeout sits inside a 10-second call cap.
     */
    fun getFancatchHttpClient(context: Context = CoreModule.appContext): OkHttpClient {
        return OkHttpClient().newBuilder()
                .callTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .cache(null)
                .addInterceptor { chain ->
                    NetworkingUtil.exponentialBackoff(chain, retryOnTimeout = false, maxInterval = 125, maxElapsedTime = 550, minJitter = -10, maxJitter = 10)
                } // backoff / retry requests
                .build()
    }

    /**
     * The 90-second callTimeout covers the retry loop, while each individual read still fails
     * after 5 seconds.
     */
    fun getRestHttpClientWithUserAgentHeader(context: Context = CoreModule.appContext) : OkHttpClient {
        val interceptor: HttpLoggingInterceptor = HttpLoggingInterceptor {
            Timber.v(it)
        }

        interceptor.level = HttpLoggingInterceptor.Level.BODY

        return OkHttpClient().newBuilder()
            .callTimeout(90, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .cache(null)
            .addNetworkInterceptor { chain -> // add requestHeaders to all requests
                val builder = chain.request().newBuilder()
                    .header(USER_AGENT, getUserAgent(context))
                chain.proceed(builder.build())
            }
            .addInterceptor { chain ->
                NetworkingUtil.exponentialBackoff(chain, retryOnTimeout = true, initialInterval = 250, maxInterval = 250, maxElapsedTime = 1000, minJitter = -10, maxJitter = 10)
            } // backoff / retry requests
            .build()
    }

    /**
     * Sets no callTimeout, so only the 10-second connect and 30-second read limits apply, and the
     * backoff runs with every parameter at its default.
     */
    fun getCleengNetworkClient(context: Context = CoreModule.appContext): OkHttpClient {
        val interceptor: HttpLoggingInterceptor = HttpLoggingInterceptor {
            Timber.v(it)
        }

        interceptor.level = HttpLoggingInterceptor.Level.BODY

        return OkHttpClient().newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .cache(null)
            .addNetworkInterceptor { chain ->
                val builder = chain.request().newBuilder()
                    .header(USER_AGENT, getUserAgent(context))
                chain.proceed(builder.build())
            }
            .addInterceptor { chain -> NetworkingUtil.exponentialBackoff(chain) } // backoff / retry requests
            .build()
    }

    /**
     * Keeps the total call under 5 seconds and does not retry; sharing lottieCache means a
     * response stored by either Lottie client can serve the other.
     */
    fun getLottieNetworkClient(): OkHttpClient {
        return OkHttpClient().newBuilder()
            .connectTimeout(2L, TimeUnit.SECONDS)
            .readTimeout(3L, TimeUnit.SECONDS)
            .callTimeout(5L, TimeUnit.SECONDS)
            .cache(lottieCache)
            .build()
    }

    /**
     * Has no callTimeout and allows 30-second reads.
     */
    fun getLottieBackgroundNetworkClient(): OkHttpClient {
        return OkHttpClient().newBuilder()
            .connectTimeout(4L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .cache(lottieCache)
            .build()
    }

    /**
     * Only the 10-second callTimeout is set, and the retries are capped at a maxElapsedTime of
     * 500.
     */
    fun getUniversalUrlNetworkClient(): OkHttpClient {
        return OkHttpClient().newBuilder()
            .callTimeout(10, TimeUnit.SECONDS)
            .cache(null)
            .addInterceptor { chain ->
                NetworkingUtil.exponentialBackoff(chain, retryOnTimeout = true, initialInterval = 250, maxInterval = 250, maxElapsedTime = 500, minJitter = -10, maxJitter = 10)
            } // backoff / retry requests
            .build()
    }

    private fun getConfigGraphQLEndpoint(context: Context = CoreModule.appContext): String {
        if (!::mConfigEndpoint.isInitialized) {
            mConfigEndpoint = context.getString(R.string.ALLIANCE_GRAPHQL_ENDPOINT)
        }

        return mConfigEndpoint
    }

    /**
     * The first call reads the resource and stores it; later calls return that stored value and
     * ignore the context passed in.
     */
    private fun getContentGraphQLEndpoint(context: Context = CoreModule.appContext): String {
        if (!::mContentEndpoint.isInitialized) {
            mContentEndpoint = context.getString(R.string.UAPI_GRAPHQL_ENDPOINT)
        }

        return mContentEndpoint
    }

    /**
     * Produces "Android <url scheme> - <release id>" from two string resources; once built, it is
     * reused for every request and every client.
     */
    private fun getUserAgent(context: Context = CoreModule.appContext): String {
        if (!::mUserAgent.isInitialized) {
            mUserAgent = "Android ${context.getString(R.string.ALLIANCE_INTERNAL_URL_SCHEME)} - ${context.getString(R.string.ALLIANCE_RELEASE_ID)}"
        }

        return mUserAgent
    }
}
