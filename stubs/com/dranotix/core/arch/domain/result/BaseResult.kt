// Stand-in for the ticketing SDK's result type (com.dranotix.core.arch.domain.result).
package com.dranotix.core.arch.domain.result

sealed class BaseResult<out T, out E> {
    data class Success<out T>(val value: T) : BaseResult<T, Nothing>()
    data class NetworkError(val status: Int?, val message: String?) : BaseResult<Nothing, Nothing>()
    data class GenericError(val exception: Throwable?, val message: String?) : BaseResult<Nothing, Nothing>()
    data class SpecificError<out E>(val error: E) : BaseResult<Nothing, E>()
}

fun BaseResult<*, *>.isSuccess(): Boolean = this is BaseResult.Success
