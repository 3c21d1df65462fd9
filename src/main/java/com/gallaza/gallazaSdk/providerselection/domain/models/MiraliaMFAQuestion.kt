/*
 * Attaches a non-null question string to a MiraliaMFARequired challenge.
 */
package com.gallaza.gallazaSdk.providerselection.domain.models

internal data class MiraliaMFAQuestion(
    override val method: MiraliaMFAResponse,
    val question: String
) : MiraliaMFARequired(method)
