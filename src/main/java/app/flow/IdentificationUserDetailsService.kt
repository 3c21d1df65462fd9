/*
 * Gives GallazaSessionConfig a second name, usable only inside this module.
 */
package app.flow

internal typealias IdentificationUserDetailsService = GallazaSessionConfig
