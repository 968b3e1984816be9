/*
 * Coroutine bridging helpers: safeResume resumes only a still-active cancellable continuation and
 * otherwise runs the fallback, while withTimeoutOrDefault turns a timeout into the given value.
 */
package com.vallavel.alliance.sys.extensions

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

fun <T> Continuation<T>.safeResume(value: T, onExceptionCalled: () -> Unit) {
    if (this is CancellableContinuation<T>) {
        if (this.isActive)
            resume(value)
        else
            onExceptionCalled.invoke()
    } else {
        // A plain continuation has no isActive state to check, so it is rejected.
        throw Exception("Must use suspendCancellableCoroutine instead of suspendCoroutine")
    }
}

suspend fun <T> withTimeoutOrDefault(timeMillis: Long, defaultValue: T, block: suspend () -> T): T {
    return try {
        withTimeout(timeMillis) { block() }
    } catch (e: TimeoutCancellationException) {
        defaultValue
    }
}
