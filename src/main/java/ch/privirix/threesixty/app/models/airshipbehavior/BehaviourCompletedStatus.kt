/*
 * A tracked behaviour is not complete, completed, or sent.
 */
package ch.privirix.threesixty.app.models.airshipbehavior

enum class BehaviourCompletedStatus {
    NOT_COMPLETE,
    COMPLETED,
    SENT,
}
