/*
 * MiraliaMFARequired variant carrying only the method response, nothing more.
 */
package com.gallaza.gallazaSdk.providerselection.domain.models

internal data class MiraliaMFAError(
    override val method: MiraliaMFAResponse
) : MiraliaMFARequired(method)
