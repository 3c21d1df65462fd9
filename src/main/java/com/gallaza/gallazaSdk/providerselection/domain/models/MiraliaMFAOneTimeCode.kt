/*
 * Extends MiraliaMFARequired with nullable code-receiving options and a nullable known option.
 */
package com.gallaza.gallazaSdk.providerselection.domain.models

internal data class MiraliaMFAOneTimeCode(
    override val method: MiraliaMFAResponse,
    val codeReceivingOptions: List<String>?,
    val knownCodeOption: String?
) : MiraliaMFARequired(method)
