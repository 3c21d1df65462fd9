package com.gallaza.gallazaSdk.providerselection.domain.models

/**
 * Every MFA subtype passes null to MiraliaLoginResponse; challenge data stays in method.
 */
internal abstract class MiraliaMFARequired(
    open val method: MiraliaMFAResponse
) : MiraliaLoginResponse()
