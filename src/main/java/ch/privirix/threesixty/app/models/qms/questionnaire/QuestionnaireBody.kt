/*
 * Builds a QuestionnaireBody for a questionnaire service. A private helper sets the language and
 * session id, and each public factory adds a service type and ids on top of it. fromQuestionnaire
 * starts from newRequest and copies answers, checksum and version from a QuestionnaireResponse. It
 * then replaces the DRUG_ORDER type that newRequest set with one mapped from the PrivirixService.
 */
package ch.privirix.threesixty.app.models.qms.questionnaire

import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.qms.QMSType
import ch.privirix.threesixty.app.models.services.PrivirixService
import java.io.Serializable

class QuestionnaireBody : Serializable {
    var appSessionId: String? = null
    var categoryId: String? = null
    var answers: List<QuestionnaireAnswer> = arrayListOf()
    var checksum: String? = null
    var language: String? = null
    var pharmacyId: String? = null
    var serviceType: QMSType? = null
    var useCaseId: String? = null
    var version: String? = null

    companion object {

        /**
         * Reads the language from LocaleHelper when the body is created, so a body built before a
         * locale change keeps the earlier code.
         */
        private fun questionnaire(appSessionId: String): QuestionnaireBody =
                with(QuestionnaireBody()) {
                    language = LocaleHelper.language().code()
                    this.appSessionId = appSessionId
                    this
                }

        fun newRequest(useCaseId: String?, categoryId: String, appSessionId: String): QuestionnaireBody =
                questionnaire(appSessionId).apply {
                    serviceType = QMSType.DRUG_ORDER
                    // A null or empty useCaseId leaves the field null rather than storing an empty
                    // string.
                    if (!useCaseId.isNullOrEmpty()) {
                        this.useCaseId = useCaseId
                    }
                    this.categoryId = categoryId
                }

        fun newRequestDerma(categoryId: String, appSessionId: String): QuestionnaireBody =
                questionnaire(appSessionId).apply {
                    serviceType = QMSType.DERMATOLOGY
                    this.categoryId = categoryId
                }

        /**
         * Unlike newRequest, this factory stores useCaseId unconditionally, even when it is empty.
         */
        fun newRequestTelemedicine(categoryId: String, useCaseId: String, appSessionId: String): QuestionnaireBody =
                questionnaire(appSessionId).apply {
                    serviceType = QMSType.TELEMEDICAL_CLASSIFIER
                    this.categoryId = categoryId
                    this.useCaseId = useCaseId
                }

        fun fromQuestionnaire(
                questionnaire: QuestionnaireResponse,
                useCaseId: String? = null,
                categoryId: String,
                appSessionId: String,
                service: PrivirixService
        ): QuestionnaireBody =
                newRequest(useCaseId, categoryId, appSessionId).apply {
                    answers = questionnaire.answers
                    checksum = questionnaire.checksum
                    version = questionnaire.version
                    // Overrides the DRUG_ORDER type set by newRequest. Any service other than the
                    // three listed falls back to DERMATOLOGY.
                    serviceType = when (service) {
                        PrivirixService.REQUEST_PRESCRIPTION -> QMSType.DRUG_ORDER
                        PrivirixService.DERMATOLOGY_CHECK -> QMSType.DERMATOLOGY
                        PrivirixService.BOOK_TELECONSULTATION -> QMSType.TELEMEDICAL_CLASSIFIER
                        else -> QMSType.DERMATOLOGY
                    }
                }

    }
}
