// Stand-in for the Rover SDK's request authorizers (io.rover.sdk.experiences.authorize): blocks that add headers to requests for hosts matching a pattern.
package io.rover.sdk.experiences

import android.net.Uri
import io.rover.sdk.core.Rover
import java.util.concurrent.CopyOnWriteArrayList

class URLRequest(val url: Uri) {
    val headers: MutableMap<String, String> = mutableMapOf()
}

/**
 * Holds (pattern, block) pairs. A pattern is a host, where "*" matches any run of characters
 * ("*.example.com"); a pattern with a scheme or path is matched on its host.
 */
class Authorizers {
    private val entries = CopyOnWriteArrayList<Pair<String, (URLRequest) -> Unit>>()

    fun add(pattern: String, block: (URLRequest) -> Unit) {
        entries.add(pattern to block)
    }

    /** Runs every block whose pattern matches the request's host. */
    fun authorize(request: URLRequest) {
        val host = request.url.host ?: return
        entries.forEach { (pattern, block) -> if (matches(pattern, host)) block(request) }
    }

    private fun matches(pattern: String, host: String): Boolean {
        val patternHost = Uri.parse(if (pattern.contains("://")) pattern else "https://$pattern").host ?: pattern
        val regex = patternHost.split("*").joinToString(".*") { Regex.escape(it) }
        return Regex(regex, RegexOption.IGNORE_CASE).matches(host)
    }
}

fun Rover.authorize(pattern: String, block: (URLRequest) -> Unit) {
    resolveSingletonOrFail(Authorizers::class.java).add(pattern, block)
}
