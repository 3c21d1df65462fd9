package app.rx

import io.reactivex.Observable
import io.reactivex.Single

/**
 * The call forms the SDK uses for the retry rules of RxRetry.kt: each takes the attempt count,
 * the delay between attempts in seconds and the forceRetry flag.
 */
object RxRetry {
    fun <T> retrySingle(single: Single<T>, maxRetries: Int, timeoutSeconds: Long, forceRetry: Boolean): Single<T> =
        single.retry(maxRetries, timeoutSeconds, forceRetry)

    fun <T> retryWithDelay(single: Single<T>, maxRetries: Int, delaySeconds: Long, forceRetry: Boolean): Single<T> =
        single.retry(maxRetries, delaySeconds, forceRetry)

    fun <T> retryObservable(observable: Observable<T>, maxRetryCount: Int, delay: Long, onlyOnConnectionError: Boolean): Observable<T> =
        observable.retry(maxRetryCount, delay, onlyOnConnectionError)
}

@JvmName("retrySingleOf")
fun <T> retrySingle(single: Single<T>, maxRetries: Int, delaySeconds: Long, forceRetry: Boolean): Single<T> =

    single.retry(maxRetries, delaySeconds, forceRetry)

fun <T> Single<T>.retrySingle(maxRetries: Int, delaySeconds: Long, forceRetry: Boolean): Single<T> =
    retry(maxRetries, delaySeconds, forceRetry)

fun <T> Observable<T>.retryObservable(maxRetries: Int, delaySeconds: Long, forceRetry: Boolean): Observable<T> =
    retry(maxRetries, delaySeconds, forceRetry)

fun <T> Single<T>.retryStrategy(maxRetries: Int, delaySeconds: Long, forceRetry: Boolean): Single<T> =
    retry(maxRetries, delaySeconds, forceRetry)
