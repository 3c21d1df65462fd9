/*
 * Records, for each tracked user milestone, a nullable BehaviourCompletedStatus. The companion
 * object holds a string key for each property, spelled the same as the property name. Code that
 * needs the key rather than the status has to qualify it with the class name, because inside the
 * class the unqualified name resolves to the instance property.
 */
package ch.privirix.threesixty.app.models.airshipbehavior

/**
 * Every field is optional, so a missing milestone stays null and is not read as NOT_COMPLETE.
 */
class BehaviourCompleted(
    val healthInfoCompleted: BehaviourCompletedStatus? = null,
    val accountVerified: BehaviourCompletedStatus? = null,
    val chatClosed: BehaviourCompletedStatus? = null,
    val accountRegistered: BehaviourCompletedStatus? = null,
    val accountIdentified: BehaviourCompletedStatus? = null,
    val insuranceSent: BehaviourCompletedStatus? = null,
    val insuranceTariffSelected: BehaviourCompletedStatus? = null,
    val hasChildProfile: BehaviourCompletedStatus? = null,
    val childProfileVerified: BehaviourCompletedStatus? = null,
    val prescriptionRequested: BehaviourCompletedStatus? = null,
    val asyncPrescriptionRequested: BehaviourCompletedStatus? = null,
    val teleconsultationBooked: BehaviourCompletedStatus? = null,
    val teleconsultationDone: BehaviourCompletedStatus? = null,
) {
    /**
     * Each constant's value is exactly its own name, so the key set and the property set stay
     * matched. Adding a milestone means adding both.
     */
    companion object {
        const val healthInfoCompleted = "healthInfoCompleted"
        const val accountVerified = "accountVerified"
        const val chatClosed = "chatClosed"
        const val accountRegistered = "accountRegistered"
        const val accountIdentified = "accountIdentified"
        const val insuranceSent = "insuranceSent"
        const val insuranceTariffSelected = "insuranceTariffSelected"
        const val hasChildProfile = "hasChildProfile"
        const val childProfileVerified = "childProfileVerified"
        const val prescriptionRequested = "prescriptionRequested"
        const val asyncPrescriptionRequested = "asyncPrescriptionRequested"
        const val teleconsultationBooked = "teleconsultationBooked"
        const val teleconsultationDone = "teleconsultationDone"
    }
}
