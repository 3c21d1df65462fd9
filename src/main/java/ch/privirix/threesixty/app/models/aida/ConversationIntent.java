/*
 * Lists the two conversation intents: calling or visiting a doctor.
 */
package ch.privirix.threesixty.app.models.aida;

public enum ConversationIntent
{
    CALL_A_DOCTOR,
    VISIT_A_DOCTOR
}
