/*
 * Holds the raw JSON text of the behaviours-completed GET response and turns it into the app's
 * BehaviourCompleted model. Each of the thirteen string fields is converted separately into a
 * BehaviourCompletedStatus and passed by position to the model's constructor. The order of
 * arguments in object() is therefore what ties each JSON key to a model slot.
 */
package ch.privirix.threesixty.app.api.airshipbehavior.json

import ch.privirix.threesixty.app.models.airshipbehavior.BehaviourCompleted
import ch.privirix.threesixty.app.models.airshipbehavior.BehaviourCompletedStatus
import com.calvetro.javautils.EnumValue
import com.calvetro.javautils.Json

class JsonBehaviorCompleted : Json.JsonToObject<BehaviourCompleted> {
    /**
     * Each field holds one behaviour's status as text, as read from the response. Nothing is
     * checked until object() runs.
     */
    var healthInfoCompleted: String? = null
    var accountVerified: String? = null
    var chatClosed: String? = null
    var accountRegistered: String? = null
    var accountIdentified: String? = null
    var insuranceSent: String? = null
    var insuranceTariffSelected: String? = null
    var hasChildProfile: String? = null
    var childProfileVerified: String? = null

    /**
     * These four, like the two insurance fields above, have no counterpart in
     * GetBehavioursCompleted.Request, so that request never sends them back.
     */
    var prescriptionRequested: String? = null
    var asyncPrescriptionRequested: String? = null
    var teleconsultationBooked: String? = null
    var teleconsultationDone: String? = null


    /**
     * Every field goes through the same EnumValue.from call with UPPERCASE mode. Moving an
     * argument would hand that status to a different model field, because the constructor is
     * positional.
     */
    override fun `object`(): BehaviourCompleted {
        return BehaviourCompleted(
            EnumValue.from(BehaviourCompletedStatus::class.java, healthInfoCompleted, EnumValue.Mode.UPPERCASE),
            EnumValue.from(BehaviourCompletedStatus::class.java, accountVerified, EnumValue.Mode.UPPERCASE),
            EnumValue.from(BehaviourCompletedStatus::class.java, chatClosed, EnumValue.Mode.UPPERCASE),
            EnumValue.from(BehaviourCompletedStatus::class.java, accountRegistered, EnumValue.Mode.UPPERCASE),
            EnumValue.from(BehaviourCompletedStatus::class.java, accountIdentified, EnumValue.Mode.UPPERCASE),
            EnumValue.from(BehaviourCompletedStatus::class.java, insuranceSent, EnumValue.Mode.UPPERCASE),
            EnumValue.from(BehaviourCompletedStatus::class.java, insuranceTariffSelected, EnumValue.Mode.UPPERCASE),
            EnumValue.from(BehaviourCompletedStatus::class.java, hasChildProfile, EnumValue.Mode.UPPERCASE),
            EnumValue.from(BehaviourCompletedStatus::class.java, childProfileVerified, EnumValue.Mode.UPPERCASE),

            EnumValue.from(BehaviourCompletedStatus::class.java, prescriptionRequested, EnumValue.Mode.UPPERCASE),
            EnumValue.from(BehaviourCompletedStatus::class.java, asyncPrescriptionRequested, EnumValue.Mode.UPPERCASE),
            EnumValue.from(BehaviourCompletedStatus::class.java, teleconsultationBooked, EnumValue.Mode.UPPERCASE),
            EnumValue.from(BehaviourCompletedStatus::class.java, teleconsultationDone, EnumValue.Mode.UPPERCASE),
        )
    }
}
