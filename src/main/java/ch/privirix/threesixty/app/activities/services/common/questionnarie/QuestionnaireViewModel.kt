/*
 * Runs a questionnaire one question at a time against the QMS backend and, at the end, can turn
 * the result into a treatment plan. initData must run first, because every request reads the
 * profile, session and service from the stored service data. Each answer is added to the current
 * response, which is then posted. A returned response becomes the next question. A null response
 * ends the flow: it either asks for a summary (teleconsultation) or clears the question. Results
 * and failures reach the screen through the LiveData fields, and loading is shown through the base
 * class helpers.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.profile.ProfileApi
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfileDoctorNetwork
import ch.privirix.threesixty.app.api.qms.QMSApi
import ch.privirix.threesixty.app.api.qms.endpoints.PostQuestionnaire
import ch.privirix.threesixty.app.api.qms.endpoints.PostQuestionnaireConfirmation
import ch.privirix.threesixty.app.api.treatments.TreatmentsApi
import ch.privirix.threesixty.app.api.treatments.endpoints.CreateTreatmentPlan
import ch.privirix.threesixty.app.models.attachments.AttachmentTransfer
import ch.privirix.threesixty.app.models.attachments.AttachmentTransferQuestionResponse
import ch.privirix.threesixty.app.models.loading.LoadingStatus
import ch.privirix.threesixty.app.models.loading.LoadingType
import ch.privirix.threesixty.app.models.plans.CareProvider
import ch.privirix.threesixty.app.models.plans.TreatmentPlan
import ch.privirix.threesixty.app.models.profiles.ProfileDoctorNetwork
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireAnswer
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireBody
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireQuestionType
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireResponse
import ch.privirix.threesixty.app.models.qms.questionnaire.ServiceDataTransfers
import ch.privirix.threesixty.app.models.qms.questionnaire.SummaryQmsView
import ch.privirix.threesixty.app.models.services.PrivirixService
import ch.privirix.threesixty.app.utils.base.BaseViewModel
import ch.privirix.threesixty.app.utils.logger.Logger

class QuestionnaireViewModel : BaseViewModel() {
    private val _requestError = MutableLiveData<RequestError?>(null)
    val requestError: LiveData<RequestError?> = _requestError

    private val _questionnaire = MutableLiveData<QuestionnaireResponse?>(null)
    val questionnaire: LiveData<QuestionnaireResponse?> = _questionnaire

    /**
     * Keeps every response in the order it arrived. The entries are added with value?.add on the
     * same list, so no setValue happens and observers are not notified of those additions.
     */
    private val _questionnaireList = MutableLiveData<ArrayList<QuestionnaireResponse>>(ArrayList())

    val questionnaireList: LiveData<ArrayList<QuestionnaireResponse>> = _questionnaireList

    private val _currentServiceData = MutableLiveData<ServiceDataTransfers?>(null)
    private val currentServiceData: LiveData<ServiceDataTransfers?> = _currentServiceData

    private val _summaryQmsView = MutableLiveData<SummaryQmsView?>(null)
    val summaryQmsView: LiveData<SummaryQmsView?> = _summaryQmsView
    private val _treatmentPlan: MutableLiveData<TreatmentPlan?> = MutableLiveData(null)
    val treatmentPlan: LiveData<TreatmentPlan?> = _treatmentPlan

    /**
     * If initData has not run, each call returns a new default instance instead of a stored one.
     */
    fun getCurrentServiceData(): ServiceDataTransfers {
        return currentServiceData.value ?: ServiceDataTransfers()
    }

    fun getCurrentQuestionnaire(): QuestionnaireResponse? {
        return questionnaire.value;
    }

    /**
     * Adds to the existing list rather than replacing it, so a second call adds more entries. A
     * non-empty list takes precedence; otherwise only the single current response is added. If
     * both are absent, the list is left unchanged.
     */
    fun initData(
        currentServiceData: ServiceDataTransfers,
        currentQuestionnaireResponse: QuestionnaireResponse? = null,
        questionnaireList: ArrayList<QuestionnaireResponse>?
    ) {
        this._currentServiceData.value = currentServiceData;
        this._questionnaire.value = currentQuestionnaireResponse;
        if (questionnaireList != null && questionnaireList.isNotEmpty()) {
            _questionnaireList.value?.addAll(questionnaireList)
        } else {
            currentQuestionnaireResponse?.let { _questionnaireList.value?.add(it) }
        }
    }

    /**
     * The answer is shaped by the current question's type. It is appended to that response's
     * answers in place, and the whole response is posted.
     */
    fun answerQuestionnaire(
        answer: Any,
        response: ((QuestionnaireResponse?) -> Unit)? = null
    ) {
        val currentQuestionnaire = questionnaire.value
        val responseValue = currentQuestionnaire?.question?.type
        if (currentQuestionnaire != null && responseValue != null) {
            val answerBody = QuestionnaireAnswer.withAnswer(answer, responseValue)
            currentQuestionnaire.answers += answerBody
            makePostRequest(
                getCurrentQuestionnaireBody(currentQuestionnaire),
                response
            )
        } else {
            // This also happens after the flow has ended, because the question was set to null in
            // makePostRequest. The callback then receives null and no request is sent.
            Logger.error("No questionnaire found")
            response?.invoke(null)
        }
    }

    /**
     * Each field is read through getCurrentServiceData, so all of them come from the stored
     * service data, or from defaults if there is none.
     */
    private fun getCurrentQuestionnaireBody(
        currentQuestionnaire: QuestionnaireResponse
    ): QuestionnaireBody {
        return QuestionnaireBody.fromQuestionnaire(
            currentQuestionnaire,
            getCurrentServiceData().useCaseId,
            getCurrentServiceData().categoryId,
            getCurrentServiceData().appSessionId,
            getCurrentServiceData().service
        )
    }

    /**
     * The !! requires a current questionnaire; it throws if the questionnaire is null, for example
     * after a failed post has cleared it.
     */
    fun getFinalQuestionnaireBody(): QuestionnaireBody {
        return QuestionnaireBody.fromQuestionnaire(
            getCurrentQuestionnaire()!!,
            getCurrentServiceData().useCaseId,
            getCurrentServiceData().categoryId,
            getCurrentServiceData().appSessionId,
            getCurrentServiceData().service
        )
    }

    /**
     * Each transfer is reduced to its file path and type; a transfer with no file gives a null
     * path.
     */
    fun updateLastQuestionResponseWithMedias(attachmentTransfers: ArrayList<AttachmentTransfer>) {
        val list = ArrayList<AttachmentTransferQuestionResponse>()
        attachmentTransfers.forEach {
            list.add(
                AttachmentTransferQuestionResponse(
                    it.file?.absolutePath,
                    it.type
                )
            )
        }
        // The list may be empty, for example when initData got no questionnaire, in which case
        // nothing is attached.
        _questionnaireList.value?.lastOrNull()?.let {
            // Media are attached only when the most recent response is a photo question; otherwise
            // the call has no effect.
            if (it.question?.type == QuestionnaireQuestionType.PHOTO) {
                it.attachmentTransfers.addAll(list)
            }
        }
    }

    /**
     * Nothing happens, and the callback is never invoked, when no service data is set. Failures go
     * only to requestError, never to the callback.
     */
    fun askCareProvider(response: ((profile: ProfileDoctorNetwork) -> Unit)? = null) {
        currentServiceData.value?.let {
            val request = GetProfileDoctorNetwork.Request(
                it.profile?.id
            );
            showLoading()
            return ProfileApi().getProfileDoctorNetwork(
                request,
                object : GetProfileDoctorNetwork.Callback {
                    override fun success(doctorNetwork: ProfileDoctorNetwork) {
                        hideLoading()
                        response?.invoke(doctorNetwork)
                    }

                    override fun error(error: RequestError) {
                        hideLoading()
                        _requestError.value = error
                    }
                }
            )
        }
    }

    private fun makePostRequest(
        requestBody: QuestionnaireBody,
        questionnaireResultHandler: ((QuestionnaireResponse?) -> Unit)? = null
    ) {
        showLoading()
        QMSApi().postQuestionnaire(
            currentServiceData.value?.profile?.id(),
            requestBody,
            object : PostQuestionnaire.Callback {
                override fun success(response: QuestionnaireResponse?) {
                    // A successful call with no body means there is no further question.
                    if (response == null) {
                        // The summary request starts here, but questionnaireResultHandler below
                        // still receives null straight away, before the summary arrives.
                        if (getCurrentServiceData().service == PrivirixService.BOOK_TELECONSULTATION) {
                            makeConfirmRequest(requestBody)
                        } else {
                            _questionnaire.value?.question = null
                            // Reassigning the same object makes observers see that the question is
                            // gone; the earlier line only changes it in place.
                            _questionnaire.value = questionnaire.value
                        }
                    } else {
                        // The returned response becomes the current one, so the next
                        // answerQuestionnaire call answers it.
                        _questionnaire.value = response
                        _questionnaireList.value?.add(response)
                    }
                    questionnaireResultHandler?.invoke(response)
                    hideLoading()
                }

                override fun error(error: RequestError?) {
                    // Clearing the current response means later answers are refused until initData
                    // sets one again.
                    _questionnaire.value = null
                    questionnaireResultHandler?.invoke(null)
                    _requestError.value = error
                    hideLoading()
                }
            }
        )

    }


    fun makeConfirmRequest(
        requestBody: QuestionnaireBody,
        careProvider: CareProvider? = null
    ) {
        currentServiceData.value?.let {
            // When a summary is already held, choosing a care provider skips a second summary
            // request and builds the plan from the stored summary.
            if (careProvider != null && _summaryQmsView.value != null) {
                return createTreatmentPlan(careProvider, _summaryQmsView.value);
            }
            // Summary loading uses the special loading type, unlike the plain indicator used for
            // answers.
            _customLoading.value = LoadingStatus(true, LoadingType.SPECIAL_LOADING);
            return QMSApi().postQuestionnaireSummary(
                it.profile?.id(),
                requestBody,
                object : PostQuestionnaireConfirmation.Callback {
                    override fun success(v: SummaryQmsView?) {
                        // With a care provider, the fresh summary goes straight into the plan
                        // request and is not stored in summaryQmsView.
                        if (careProvider != null) {
                            createTreatmentPlan(careProvider, v);
                        } else {
                            // The final body is saved into the service data so it is available
                            // later; this needs a current questionnaire, because
                            // getFinalQuestionnaireBody uses !!.
                            this@QuestionnaireViewModel.currentServiceData.value?.questionnaireBody =
                                getFinalQuestionnaireBody()
                            _summaryQmsView.value = v;
                        }
                        _customLoading.value = LoadingStatus(false);
                    }

                    override fun error(error: RequestError?) {
                        _requestError.value = error
                        _customLoading.value = LoadingStatus(false)
                    }
                }
            )
        }
    }


    /**
     * The care provider id is converted to a Long. A null summary sends a null raw questionnaire.
     * The plan is sent for the current profile and app session.
     */
    fun createTreatmentPlan(cp: CareProvider, summaryQmsView: SummaryQmsView?) {
        val body =
            CreateTreatmentPlan.Request(
                cp.id?.toLong(),
                summaryQmsView?.rawQuestionnaireJson,
                getCurrentServiceData().appSessionId);
        _customLoading.value = LoadingStatus(true);
        return TreatmentsApi().createTreatmentPlan(
            getCurrentServiceData().profile?.id, body,
            object : CreateTreatmentPlan.Callback {
                override fun success(treatmentPlan: TreatmentPlan) {
                    _customLoading.value = LoadingStatus(false);
                    // Observers of treatmentPlan receive the created plan; errors go to
                    // requestError.
                    _treatmentPlan.value = treatmentPlan;
                }

                override fun error(error: RequestError) {
                    _customLoading.value = LoadingStatus(false);
                    _requestError.value = error;
                }
            });
    }
}
