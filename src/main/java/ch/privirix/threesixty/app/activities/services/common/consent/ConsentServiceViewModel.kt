/*
 * Runs the consent questionnaire for a service request against the QMS API, one question at a
 * time. startQuestionnaire posts an opening body, and answerQuestionnaire appends the consent
 * answer and posts the updated response. makePostRequest's callback publishes the next response,
 * the disclaimer text as eula, and the header progress. initData must store the service data
 * first, because every request reads it. Loading uses showLoading for the start and
 * showLoadingDialog for answers, and each request end clears both.
 */
package ch.privirix.threesixty.app.activities.services.common.consent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.qms.QMSApi
import ch.privirix.threesixty.app.api.qms.endpoints.PostQuestionnaire
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.qms.Eula
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireAnswer
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireBody
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireQuestion
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireQuestionType
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireResponse
import ch.privirix.threesixty.app.models.qms.questionnaire.ServiceDataTransfers
import ch.privirix.threesixty.app.utils.base.BaseViewModel

class ConsentServiceViewModel : BaseViewModel() {

    /**
     * Reading it before initData has received non-null data throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentServiceData: ServiceDataTransfers
    private val _questionnaire: MutableLiveData<QuestionnaireResponse?> = MutableLiveData(null)
    val questionnaire: LiveData<QuestionnaireResponse?> get() = _questionnaire

    /**
     * initData sets it whenever it gets a response, but makePostRequest updates it only while it
     * is zero or less, so later answers do not move it.
     */
    private val _headerProgress: MutableLiveData<Int?> = MutableLiveData<Int?>(0)
    val headerProgress: LiveData<Int?> get() = _headerProgress

    private val _eula: MutableLiveData<Eula?> = MutableLiveData(null)
    val eula: LiveData<Eula?> get() = _eula

    // We can show and remove the loading screen before the request is finished
    // so set some variable to control our loading dialog
    private val _showLoadingDialog: MutableLiveData<Boolean?> = MutableLiveData(null)
    val showLoadingDialog: LiveData<Boolean?> get() = _showLoadingDialog

    fun initData(
        currentServiceData: ServiceDataTransfers?,
        currentQuestionnaireResponse: QuestionnaireResponse? = null
    ) {
        // The eula and progress are derived before value is assigned, and value is assigned even
        // for a null response, which clears the current questionnaire.
        _questionnaire.apply {
            if (currentQuestionnaireResponse != null) {
                setupEula(currentQuestionnaireResponse.question)
                _headerProgress.value = currentQuestionnaireResponse.getProgressPer100()
            }
            value = currentQuestionnaireResponse
        }

        if (currentServiceData != null) {
            this.currentServiceData = currentServiceData
        }
    }

    fun startQuestionnaire() {
        // With a selected use case the body carries the use-case id; otherwise the dermatology
        // variant is built from the category and session ids only.
        val currentQuestionnaireBody = when {
            currentServiceData.bookingData.usecaseSelected != null -> QuestionnaireBody.newRequest(
                useCaseId = currentServiceData.useCaseId,
                categoryId = currentServiceData.categoryId,
                appSessionId = currentServiceData.appSessionId
            )

            else -> QuestionnaireBody.newRequestDerma(
                categoryId = currentServiceData.categoryId,
                appSessionId = currentServiceData.appSessionId
            )
        }
        showLoading()
        makePostRequest(currentQuestionnaireBody)
    }

    fun answerQuestionnaire(response: ((QuestionnaireResponse?) -> Unit)? = null) {
        val currentQuestionnaire = questionnaire.value
        val question = questionnaire.value?.question
        val questionnaireType = currentQuestionnaire?.question?.type
        // Does nothing, and never calls response, unless there is a current questionnaire whose
        // question has a type.
        if (currentQuestionnaire != null && question != null && questionnaireType != null) {
            // The answer text comes from consent(), so it depends on the last DISCLAIMER question
            // that setupEula saw.
            currentQuestionnaire.answers += (
                QuestionnaireAnswer.withAnswer(
                    answer = consent(),
                    questionType = questionnaireType
                )
            )
            val currentQuestionnaireBody =
                getCurrentQuestionnaireBody(currentQuestionnaire)

            _showLoadingDialog.value = true
            makePostRequest(currentQuestionnaireBody, response)

        }
    }

    private fun getCurrentQuestionnaireBody(currentQuestionnaire: QuestionnaireResponse): QuestionnaireBody {
        return QuestionnaireBody.fromQuestionnaire(
            questionnaire = currentQuestionnaire,
            useCaseId = currentServiceData.useCaseId,
            categoryId = currentServiceData.categoryId,
            appSessionId = currentServiceData.appSessionId,
            service = currentServiceData.service
        )
    }

    /**
     * Builds the same body as getCurrentQuestionnaireBody from whatever questionnaire is current,
     * or returns null when there is none.
     */
    fun getFinalQuestionnaireBody(): QuestionnaireBody? {
        return questionnaire.value?.let {
            QuestionnaireBody.fromQuestionnaire(
                questionnaire = it,
                useCaseId = currentServiceData.useCaseId,
                categoryId = currentServiceData.categoryId,
                appSessionId = currentServiceData.appSessionId,
                service = currentServiceData.service
            )
        }
    }

    /**
     * Only DISCLAIMER questions change eula; other types and null leave the previous eula in
     * place.
     */
    private fun setupEula(question: QuestionnaireQuestion?) {
        if (question != null) {
            if (question.type == QuestionnaireQuestionType.DISCLAIMER) {
                _eula.value = Eula(question.caption, question.prompt, question.consent)
            }
        }
    }
    
    fun consent(): String {
        if (eula.value?.consent == null) {
            return ""
        }

        return eula.value!!.consent!!
    }

    private fun makePostRequest(
        requestBody: QuestionnaireBody,
        response: ((QuestionnaireResponse?) -> Unit)? = null
    ) {
        QMSApi().postQuestionnaire(
            currentServiceData.profile?.id(),
            requestBody,
            object : PostQuestionnaire.Callback {
                override fun success(result: QuestionnaireResponse?) {
                    // setupEula and the progress check run at once while the argument is built,
                    // whereas postValue hands the value to observers later on the main thread.
                    _questionnaire.postValue(
                        if (result != null) {
                            setupEula(result.question)
                            val progress = _headerProgress.value
                            if (progress != null && progress <= 0) {
                                _headerProgress.value = result.getProgressPer100()
                            }
                            result
                        } else {
                            // A null result keeps the current response but sets its question to
                            // null on that same object; with no current response the value stays
                            // null.
                            questionnaire.value
                                ?.also {
                                    it.question = null
                                }
                        }
                    )
                    // response receives the raw result, so a caller can get null while the
                    // questionnaire keeps its previous object.
                    response?.invoke(result)
                    hideLoading()
                    _showLoadingDialog.value = false
                }

                // Failure discards the questionnaire and passes null to response; the error itself
                // is not stored anywhere.
                override fun error(error: RequestError?) {
                    _questionnaire.value = null
                    response?.invoke(null)
                    hideLoading()
                    _showLoadingDialog.value = false
                }
            })

    }

    /**
     * Replaces the current response without a request and without touching eula or progress.
     */
    fun setCurrentQuestion(questionnaireResponse: QuestionnaireResponse) {
        _questionnaire.value = questionnaireResponse
    }

}
