/*
 * Sealed root type whose cases must sit in this module and package.
 */
package com.gallaza.gallazaSdk.providerselection.domain.models

sealed class MiraliaLoginResponse
