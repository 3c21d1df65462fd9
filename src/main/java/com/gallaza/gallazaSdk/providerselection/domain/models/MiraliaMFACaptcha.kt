/*
 * Pairs a MiraliaMFARequired challenge with an optional captcha image string.
 */
package com.gallaza.gallazaSdk.providerselection.domain.models

internal data class MiraliaMFACaptcha(
    override val method: MiraliaMFAResponse,
    val captchaImage: String?
) : MiraliaMFARequired(method)
