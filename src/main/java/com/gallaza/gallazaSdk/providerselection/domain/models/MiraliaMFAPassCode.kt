/*
 * MiraliaMFARequired variant holding nothing beyond the inherited method response.
 */
package com.gallaza.gallazaSdk.providerselection.domain.models

internal data class MiraliaMFAPassCode(
    override val method: MiraliaMFAResponse
) : MiraliaMFARequired(method)
