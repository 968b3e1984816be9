package com.vallavel.alliance.sys.auth

import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.vallavel.alliance.sys.logging.LogStash
import net.openid.appauth.AuthorizationException
import timber.log.Timber

/**
 * Centralized handler for OAuth errors from different sources.
 *
 * Handles both redirect URIs and AppAuth exceptions.
 */
object OAuthErrorHandler {
    /**
     * Used as the LogStash tag for every entry this handler writes.
     */
    private const val FILE = "OAuthErrorHandler"

    /**
     * Parse an OAuth error from a redirect URI.
     * Parses error and error_description query parameters from the URI.
     *
     * @param uri The callback URI that may contain error parameters.
     * @param provider The provider associated with the error
     * @return OAuthError if the URI contains an error, null otherwise.
     */
    fun parseFromUri(uri: Uri, provider: String? = null): OAuthError? {
        // Only the "error" parameter decides. An error_description without an error is not treated
        // as an error.
        val errorCode = uri.getQueryParameter("error")
        if (errorCode.isNullOrEmpty()) {
            // Not an error
            return null
        }

        // Redirect errors are always attributed to the authorization endpoint. The full URI is
        // kept, including any other query parameters.
        return OAuthError(
            code = OAuthErrorCode.fromCode(errorCode),
            errorDescription = uri.getQueryParameter("error_description"),
            provider = provider,
            source = OAuthErrorSource.AUTHORIZATION_ENDPOINT,
            uri = uri.toString(),
        )
    }

    /**
     * Parse an OAuth error from a redirect URI string.
     * Parses error and error_description query parameters from the URI string.
     *
     * @param uriString The callback URI string that may contain error parameters.
     * @param provider The provider associated with the error
     * @return OAuthError if the URI contains an error, null otherwise.
     * */
    fun parseFromUri(uriString: String, provider: String? = null): OAuthError? {
        // Uri.parse does not validate, but getQueryParameter throws UnsupportedOperationException
        // on an opaque URI such as "mailto:x". That case is logged and yields null.
        try {
            return parseFromUri(Uri.parse(uriString), provider)
        } catch (exception: Exception) {
            Timber.e(exception, "There was an error parsing uriString: $uriString")
        }

        return null
    }

    /**
     * Check if a URI string contains OAuth error parameters.
     *
     * @param uriString The URI string to check
     * @return True if the URI contains error parameters, false otherwise
     */
    fun hasError(uriString: String): Boolean {
        // An opaque or otherwise unreadable URI string counts as no error rather than throwing.
        return try {
            hasError(Uri.parse(uriString))
        } catch (exception: Exception) {
            false
        }
    }

    /**
     * Check if a URI contains OAuth error parameters.
     *
     * @param uri The URI to check
     * @return True if the URI contains error parameters, false otherwise
     */
    fun hasError(uri: Uri): Boolean {
        // Unlike the String overload, an opaque Uri passed here throws from getQueryParameter.
        val errorCode = uri.getQueryParameter("error")
        return !errorCode.isNullOrEmpty()
    }

    /**
     * Parse an OAuth error from an AppAuth AuthorizationException.
     *
     * @param exception The AuthorizationException to parse (may be null)
     * @param provider The provider associated with the error
     * @return OAuthError with parsed information
     */
    fun parseFromException(
        exception: AuthorizationException?,
        provider: String? = null,
    ): OAuthError {
        // A null exception still produces an error, so handleErrorFromException always logs and
        // shows a toast.
        if (exception == null) {
            return OAuthError(
                code = OAuthErrorCode.UNKNOWN,
                errorDescription = "Unknown authorization error",
                provider = provider,
                source = OAuthErrorSource.UNKNOWN,
            )
        }

        // All other AppAuth exception types, such as general errors, get an UNKNOWN source.
        val source = when (exception.type) {
            AuthorizationException.TYPE_OAUTH_AUTHORIZATION_ERROR -> OAuthErrorSource.AUTHORIZATION_ENDPOINT
            AuthorizationException.TYPE_OAUTH_TOKEN_ERROR -> OAuthErrorSource.TOKEN_ENDPOINT
            else -> OAuthErrorSource.UNKNOWN
        }

        // A missing exception.error maps to UNKNOWN, and the description falls back to the
        // exception message. No URI is recorded for exceptions.
        return OAuthError(
            code = OAuthErrorCode.fromCode(exception.error),
            errorDescription = exception.errorDescription ?: exception.message,
            provider = provider,
            source = source,
        )
    }

    /**
     * Log an OAuth error to LogStash with structured context.
     *
     * @param error The OAuth error to log
     */
    fun logError(error: OAuthError) {
        // Nulls are replaced with "none" or "unknown" so that every context value is a non-null
        // string.
        val context = mapOf(
            "error_code" to error.code.code,
            "error_description" to (error.errorDescription ?: "none"),
            "provider" to (error.provider ?: "unknown"),
            "source" to error.source.value,
            "user_message" to error.getUserMessage(),
        )

        val description = error.errorDescription ?: "No description"
        val message = "OIDC Error: ${error.code.code} - $description"

        // Use warn log for user-initiated errors, error for others
        if (error.code.isUserInitiated) {
            // Cancellation is expected user behaviour, so it is logged at warning level.
            LogStash.w(
                message = message,
                contextTag = FILE,
                service = "auth.oauth",
                event = "logError",
            )
        } else {
            LogStash.e(
                message = message,
                contextTag = FILE,
                service = "auth.oauth",
                event = "logError",
            )
        }
    }

    /**
     * Show a user-friendly error message via a Toast.
     *
     * @param context App context to show the Toast
     * @param error The OAuth error to display
     */
    fun showToast(context: Context, error: OAuthError) {
        Toast.makeText(
            context,
            error.getUserMessage(),
            Toast.LENGTH_LONG,
        ).show()
    }

    /**
     * Handle an OAuth error by logging it and showing appropriate UI feedback.
     *
     * @param context Context for showing Toast messages
     * @param error The OAuth error to handle
     */
    fun handleError(context: Context, error: OAuthError) {
        // Log the error for diagnostics
        logError(error)
        // The toast is shown for user-initiated cases too, which display "Login cancelled.".
        showToast(context, error)
    }

    /**
     * Parse and handle an OAuth error from a redirect URI in one call.
     *
     * @param context Context for showing Toast messages
     * @param uri The callback URI that may contain error parameters
     * @param provider The OAuth provider name
     * @return True if an error was found and handled, false otherwise
     */
    fun handleErrorFromUri(
        context: Context,
        uri: Uri,
        provider: String? = null,
    ): Boolean {
        val error = parseFromUri(uri, provider) ?: return false

        // Returns true only after logging and toasting. False means the URI had no error parameter
        // and nothing was logged or shown.
        handleError(context, error)
        return true
    }

    /**
     * Parse and handle an OAuth error from a redirect URI string in one call.
     *
     * @param context Context for showing Toast messages
     * @param uriString The callback URI string that may contain error parameters
     * @param provider The OAuth provider name
     * @return True if an error was found and handled, false otherwise
     */
    fun handleErrorFromUri(
        context: Context,
        uriString: String,
        provider: String? = null,
    ): Boolean {
        // Returns false both when the string has no error and when it cannot be read.
        val error = parseFromUri(uriString, provider) ?: return false

        handleError(context, error)
        return true
    }

    /**
     * Parse and handle an OAuth error from an AppAuth exception in one call.
     *
     * @param context Context for showing Toast messages and logging
     * @param exception The AuthorizationException to parse and handle
     * @param provider The OAuth provider name
     */
    fun handleErrorFromException(
        context: Context,
        exception: AuthorizationException?,
        provider: String? = null,
    ) {
        val error = parseFromException(exception, provider)
        handleError(context, error)
    }
}
