// Stand-in for the Rover SDK's reactive streams (io.rover.sdk.core.streams): publishers, subjects and the operators the app uses.
package io.rover.sdk.core.streams

import java.util.concurrent.CopyOnWriteArrayList

interface Subscription {
    fun cancel()
}

interface Subscriber<in T> {
    fun onSubscribe(subscription: Subscription) {}
    fun onNext(item: T)
    fun onError(error: Throwable) {}
    fun onComplete() {}
}

fun interface Publisher<out T> {
    fun connect(subscriber: Subscriber<T>)
}

/**
 * Sends each value given to [onNext] to every current subscriber. When [replayLatest] is set, a
 * new subscriber is first sent the latest value, if there is one.
 */
class Subject<T>(private val replayLatest: Boolean = false) : Publisher<T> {
    private val subscribers = CopyOnWriteArrayList<Subscriber<T>>()
    private var latest: Any? = NONE

    override fun connect(subscriber: Subscriber<T>) {
        subscribers.add(subscriber)
        var cancelled = false
        subscriber.onSubscribe(object : Subscription {
            override fun cancel() {
                cancelled = true
                subscribers.remove(subscriber)
            }
        })
        @Suppress("UNCHECKED_CAST")
        val value = latest
        if (replayLatest && value !== NONE && !cancelled) subscriber.onNext(value as T)
    }

    fun onNext(item: T) {
        latest = item
        subscribers.forEach { it.onNext(item) }
    }

    private object NONE
}

/** Subscribes [onNext] to the values; errors end the subscription (see [doOnError]). */
fun <T> Publisher<T>.subscribe(onNext: (T) -> Unit): Subscription {
    val nextBlock = onNext
    var upstream: Subscription? = null
    var cancelled = false
    connect(object : Subscriber<T> {
        override fun onSubscribe(subscription: Subscription) {
            upstream = subscription
            if (cancelled) subscription.cancel()
        }

        override fun onNext(item: T) = nextBlock(item)
    })
    return object : Subscription {
        override fun cancel() {
            cancelled = true
            upstream?.cancel()
        }
    }
}

/** Passes on the first value, then completes and cancels the source. */
fun <T> Publisher<T>.first(): Publisher<T> = Publisher { downstream ->
    var done = false
    var upstream: Subscription? = null
    connect(object : Subscriber<T> {
        override fun onSubscribe(subscription: Subscription) {
            upstream = subscription
            downstream.onSubscribe(subscription)
            if (done) subscription.cancel()
        }

        override fun onNext(item: T) {
            if (done) return
            done = true
            upstream?.cancel()
            downstream.onNext(item)
            downstream.onComplete()
        }

        override fun onError(error: Throwable) {
            if (!done) {
                done = true
                downstream.onError(error)
            }
        }

        override fun onComplete() {
            if (!done) {
                done = true
                downstream.onComplete()
            }
        }
    })
}

/** Passes on each value through [transform]; an exception it throws becomes an error. */
fun <T, R> Publisher<T>.map(transform: (T) -> R): Publisher<R> = Publisher { downstream ->
    connect(object : Subscriber<T> {
        override fun onSubscribe(subscription: Subscription) = downstream.onSubscribe(subscription)
        override fun onNext(item: T) {
            val mapped = try {
                transform(item)
            } catch (e: Throwable) {
                downstream.onError(e)
                return
            }
            downstream.onNext(mapped)
        }

        override fun onError(error: Throwable) = downstream.onError(error)
        override fun onComplete() = downstream.onComplete()
    })
}

/** Calls [block] with each error before passing it on. */
fun <T> Publisher<T>.doOnError(block: (Throwable) -> Unit): Publisher<T> = Publisher { downstream ->
    connect(object : Subscriber<T> {
        override fun onSubscribe(subscription: Subscription) = downstream.onSubscribe(subscription)
        override fun onNext(item: T) = downstream.onNext(item)
        override fun onError(error: Throwable) {
            block(error)
            downstream.onError(error)
        }

        override fun onComplete() = downstream.onComplete()
    })
}
