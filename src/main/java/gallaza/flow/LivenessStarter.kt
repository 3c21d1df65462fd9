/*
 * A public single-method contract for starting liveness, which a lambda can implement.
 */
package gallaza.flow

fun interface LivenessStarter {
    fun startLiveness()
}
