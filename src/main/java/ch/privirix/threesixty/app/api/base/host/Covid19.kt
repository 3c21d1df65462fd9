/*
 * Holds one screening address per language constant; all four constants hold the identical value.
 */
package ch.privirix.threesixty.app.api.base.host

object Covid19 {
    const val DE = "https://corona-qa.service-dev.example/screening"
    const val EN = "https://corona-qa.service-dev.example/screening"
    const val FR = "https://corona-qa.service-dev.example/screening"
    const val IT = "https://corona-qa.service-dev.example/screening"
}
