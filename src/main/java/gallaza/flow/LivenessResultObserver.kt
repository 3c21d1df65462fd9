/*
 * A single-method contract for starting observation of liveness results, which a lambda can
 * implement.
 */
package gallaza.flow

internal fun interface LivenessResultObserver {
    fun observeLivenessResult()
}
