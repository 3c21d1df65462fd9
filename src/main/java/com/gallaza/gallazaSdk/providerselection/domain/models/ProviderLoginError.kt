/*
 * Abstract error that carries an Int title and an Int description. Its two nested data cases have
 * identical fields, so only their type tells them apart.
 */
package com.gallaza.gallazaSdk.providerselection.domain.models

abstract class ProviderLoginError(
    open val title: Int,
    open val description: Int
) {
    data class LoginFailCanRetry(
        override val title: Int,
        override val description: Int
    ) : ProviderLoginError(title, description)

    data class LoginFailCannotRetry(
        override val title: Int,
        override val description: Int
    ) : ProviderLoginError(title, description)
}
