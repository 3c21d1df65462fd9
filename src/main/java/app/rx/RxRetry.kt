/*
 * Adds retry-with-delay operators to RxJava Observable and Single. Each error from the source is
 * paired with an attempt number from 1 to retryCount. A retryable error below the last attempt
 * waits delaySeconds and then resubscribes. An error that is not retryable, or that reaches the
 * last attempt number, is re-emitted and ends the chain.
 */
package app.rx

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import kotlin.Pair
import org.reactivestreams.Publisher
import retrofit2.HttpException
import java.util.concurrent.TimeUnit

// Non-HTTP errors are retried; HTTP errors only for 0, 408, 429 and 5xx other than 501.
private fun Throwable.isRetryable(forceRetry: Boolean): Boolean {
    // forceRetry skips the classification, so even a 404 or a 501 is retried.
    if (forceRetry) {
        return true
    }
    var result = true

    if (this is HttpException) {
        try {
            val errorCode = this.code()
            val shouldAlwaysRetry = errorCode == 0 || errorCode == 408 || errorCode == 429
            val isRetryableServerError = errorCode != 501 && errorCode in 500..Int.MAX_VALUE
            if (shouldAlwaysRetry || isRetryableServerError) {
                return true
            }
        } catch (ignored: Exception) {

        }
        // Reached for any other HTTP code, such as 404 or 501, and also when code() throws.
        result = false
    }

    return result
}

/**
 * Applies the same rules as isRetryable and is used by the Single variant.
 */
private fun Throwable.isRetryableFlowable(forceRetry: Boolean): Boolean {
    if (forceRetry) {
        return true
    }
    var result = true

    if (this is HttpException) {
        try {
            val errorCode = this.code()
            val shouldAlwaysRetry = errorCode == 0 || errorCode == 408 || errorCode == 429
            val isRetryableServerError = errorCode != 501 && errorCode in 500..Int.MAX_VALUE
            if (shouldAlwaysRetry || isRetryableServerError) {
                return true
            }
        } catch (ignored: Exception) {

        }
        result = false
    }

    return result
}

fun <T> Observable<T>.retry(
    retryCount: Int,
    delaySeconds: Long,
    forceRetry: Boolean
): Observable<T> {
    // With retryCount 3, the first error pairs with 1 and the second with 2, and each waits before
    // resubscribing. The third error pairs with 3 and is re-emitted, so the source runs at most
    // three times.
    return this.retryWhen { errors ->
        errors.zipWith(Observable.range(1, retryCount),
            BiFunction<Throwable, Int, Pair<Throwable, Int>> { throwable, count ->
                throwable to count
            }
        )
            .flatMap { count ->
                when {
                    count.second >= retryCount || !count.first.isRetryable(forceRetry) -> Observable.error(
                        count.first
                    )

                    else -> Observable.timer(delaySeconds, TimeUnit.SECONDS)
                }
            }
    }
}

fun <T> Single<T>.retry(
    retryCount: Int,
    delaySeconds: Long,
    forceRetry: Boolean
): Single<T> {
    // Single.retryWhen hands its errors over as a Flowable, so the range, error and timer here are
    // the Flowable forms of those used above.
    return this.retryWhen { errors ->
        errors.zipWith(Flowable.range(1, retryCount),
            BiFunction<Throwable, Int, Pair<Throwable, Int>> { throwable, count ->
                throwable to count
            }
        )
            .flatMap { count ->
                when {
                    count.second >= retryCount || !count.first.isRetryableFlowable(forceRetry) -> Flowable.error(
                        count.first
                    )

                    else -> Flowable.timer(delaySeconds, TimeUnit.SECONDS)
                }
            }
    }
}
