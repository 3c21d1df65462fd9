/*
 * Retry count and delay, in seconds, for regular network requests.
 */
package com.gallaza.gallazaSdk.networking.domain.utils

internal object ConstsNetworking {

    const val RETRY_TIMES_REGULAR_NETWORK = 5
    const val RETRY_DELAY_IN_SECONDS_REGULAR_NETWORK = 5L
}
