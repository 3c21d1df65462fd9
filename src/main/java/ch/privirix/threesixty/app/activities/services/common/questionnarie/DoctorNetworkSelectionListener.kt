/*
 * Adapts a doctor-network pick into a call on the questionnaire screen, packaged as a function
 * value for callback parameters.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie

import ch.privirix.threesixty.app.models.profiles.ProfileDoctorNetwork

internal class DoctorNetworkSelectionListener(
    private val activity: QuestionnaireActivity
) : (ProfileDoctorNetwork) -> Unit {
    override fun invoke(network: ProfileDoctorNetwork) {
        activity.handleDoctorsSelection(network)
    }
}
