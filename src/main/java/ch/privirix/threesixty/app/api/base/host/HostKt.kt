/*
 * Exposes one top-level screening address constant; Java callers see it on a class named HostKt.
 */
@file:JvmName("HostKt")

package ch.privirix.threesixty.app.api.base.host

const val hostAddress = "https://corona-qa.service-dev.example/screening"
