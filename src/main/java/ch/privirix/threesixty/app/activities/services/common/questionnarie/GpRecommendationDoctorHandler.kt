/*
 * Forwards a possibly null doctor-network profile to the activity's doctor-selection handling,
 * exposed as a function object.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie

import ch.privirix.threesixty.app.models.profiles.ProfileDoctorNetwork

internal class GpRecommendationDoctorHandler(
    private val activity: QuestionnaireActivity,
) : (ProfileDoctorNetwork?) -> Unit {
    override fun invoke(profileDoctorNetwork: ProfileDoctorNetwork?) {
        activity.handleDoctorsSelection(profileDoctorNetwork)
    }
}
