/*
 * Data-class variant of MiraliaMFARequired whose only payload is the method response.
 */
package com.gallaza.gallazaSdk.providerselection.domain.models

internal data class MiraliaMFANotification(
    override val method: MiraliaMFAResponse
) : MiraliaMFARequired(method)
