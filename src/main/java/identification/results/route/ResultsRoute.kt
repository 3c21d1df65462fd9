/*
 * Sealed set of routes whose only member is the singleton Exit.
 */
package identification.results.route

sealed class ResultsRoute {

    object Exit : ResultsRoute()
}
