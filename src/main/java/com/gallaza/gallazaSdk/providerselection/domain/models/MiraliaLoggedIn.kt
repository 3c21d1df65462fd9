/*
 * Singleton case of MiraliaLoginResponse, so every use shares one instance and compares by
 * identity.
 */
package com.gallaza.gallazaSdk.providerselection.domain.models

object MiraliaLoggedIn : MiraliaLoginResponse()
