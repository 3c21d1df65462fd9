/*
 * Reacts to a care-provider choice made in the questionnaire. A chosen provider is sent, together
 * with the view model's final questionnaire body, as a confirmation request. No choice instead
 * opens the add-doctor screen through the activity's result launcher.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie

import ch.privirix.threesixty.app.activities.doctor.AddDoctorActivity
import ch.privirix.threesixty.app.activities.services.common.questionnarie.views.ViewQuestionnaireCareProvider
import ch.privirix.threesixty.app.models.plans.CareProvider

internal class DoctorsSelectionHandler(
    private val careProviderView: ViewQuestionnaireCareProvider,
    private val activity: QuestionnaireActivity,
) : (CareProvider?) -> Unit {
    override fun invoke(careProvider: CareProvider?) {
        careProvider?.let {
            activity.viewModel.makeConfirmRequest(activity.viewModel.finalQuestionnaireBody, it)
        } ?: run {
            // The view's context builds the intent, and the profile id stays null when the
            // activity holds no service data or profile.
            activity.addNetworkDoctorResult.launch(
                AddDoctorActivity.intent(
                    careProviderView.context,
                    activity.serviceDataTransfers?.profile?.id()
                )
            )
        }
    }
}
