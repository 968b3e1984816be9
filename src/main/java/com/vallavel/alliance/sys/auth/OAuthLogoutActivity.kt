package com.vallavel.alliance.sys.auth

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import java.net.URLEncoder

/**
 * An activity responsible for performing OAuth-based logout.
 *
 * For each OAuth config guid passed in the intent's `providers` extra, this activity builds a
 * logout URI from the config's `logoutEndpoint`, `clientId`, and `redirectUri` (plus an optional
 * `id_token_hint`) and launches it in a [CustomTabsIntent] to end the session with the provider.
 *
 * Configs that are missing or have no logout endpoint are skipped; the activity always finishes.
 */

class OAuthLogoutActivity : AppCompatActivity() {
    private var mCurrentPosition = 0
    private val mGuids = mutableListOf<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val configProviders =
            intent.extras?.getStringArray("providers")?.toList()
        // If the extra is not a HashMap, this is null and no `id_token_hint` is added.
        val idHints =
            intent.extras?.getSerializable("id_token_hints") as? HashMap<String, String>

        // Collect unique providers instead of guids
        val providersSet = mutableSetOf<String>()

        if (configProviders != null && configProviders.isNotEmpty()) {
            mGuids.addAll(configProviders)

            // `mCurrentPosition` indexes `mGuids` in step with this loop, so it must be
            // incremented on every pass, including skipped configs.
            mGuids.forEach { _ ->
                val guid = mGuids[mCurrentPosition]
                val config = OAuthConfigProvider.getOAuthConfig(guid)
                if (config != null && config.logoutEndpoint != null) {
                    // Accumulate unique providers
                    providersSet.add(config.provider)

                    val uri = StringBuilder("${config.logoutEndpoint}?" +
                            "client_id=${config.clientId}&" +
                            "returnTo=${URLEncoder.encode(config.redirectUri, "UTF-8")}"
                    )
                    // The hint is appended only when the map has an entry for this exact guid.
                    idHints?.let { hints -> hints[guid]?.let { uri.append("&id_token_hint=${URLEncoder.encode(it, "UTF-8")}") } }
                    // One Custom Tab is launched per usable config, all before the activity
                    // finishes.
                    CustomTabsIntent.Builder()
                        .apply {
                            setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                        }
                        .build()
                        .launchUrl(this, Uri.parse(uri.toString()))
                }
                mCurrentPosition++
            }

            // Finishes immediately after launching; logout results are not awaited.
            finish()
            return
        }

        finish()
    }
}
