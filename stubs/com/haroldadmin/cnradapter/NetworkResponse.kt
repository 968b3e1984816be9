// Stands in for NetworkResponseAdapter's NetworkResponse (com.haroldadmin.cnradapter, not served here): a Retrofit
// call's outcome as Success (body, response) or Error (ServerError, NetworkError, UnknownError) with body and error.
package com.haroldadmin.cnradapter

import java.io.IOException
import retrofit2.HttpException
import retrofit2.Response

sealed class NetworkResponse<out S : Any, out E : Any> {

    /** A 2xx answer and its converted body. */
    data class Success<S : Any>(val body: S, val response: Response<*>) : NetworkResponse<S, Nothing>()

    /** Any failure: body is the converted error body when the server sent one, error the cause. */
    sealed class Error<E : Any> : NetworkResponse<Nothing, E>() {
        abstract val body: E?
        abstract val error: Throwable?
    }

    /** A non-2xx answer; body is its error body converted to E, or null when it could not be read. */
    data class ServerError<E : Any>(override val body: E?, val response: Response<*>) : Error<E>() {
        override val error: Throwable get() = HttpException(response)
    }

    /** No answer: the connection failed. */
    data class NetworkError(override val error: IOException) : Error<Nothing>() {
        override val body: Nothing? get() = null
    }

    /** Anything else: a body that could not be converted, or an unexpected exception. */
    data class UnknownError(override val error: Throwable, val response: Response<*>? = null) : Error<Nothing>() {
        override val body: Nothing? get() = null
    }
}
