/*
 * Drives the document-step part of identification: it publishes the current step and its UI state,
 * chooses a navigation destination, and submits liveness checks. initialize sets the three private
 * collaborators, and the three public lateinit fields must be assigned from outside before the
 * methods that use them run. loadCurrentDocument and showCurrentStep both publish the step and
 * then call updateStepResult, which builds resultLiveData from that step's name and document type.
 * getInstructionType reads resultLiveData, so it reflects the last step published.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.document.model.IdentificationStep
import app.flow.IdentificationUserDetailsService
import app.gallaza.state.ToggleState
import app.identity.model.FlowDestination
import app.liveness2.LivenessVerifier
import app.processing.state.ProcessingState
import app.session.DocumentSession
import app.state2.UploadProgressController
import com.gallaza.gallazaSdk.api.models.IssuingCountrySkippedEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.LivenessCheck
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.IssuingCountryInPartnerInfo
import com.gallaza.gallazaSdk.idenfycore.presentation.models.InstructionEnum
import currentstep.CurrentStepUIViewModel
import gallaza.ui.steps.StepUiStateFactory
import livedata.Event

class IdentificationStepViewModel
{

    private lateinit var identificationUserDetailsService: IdentificationUserDetailsService
    private lateinit var currentDocumentStore: DocumentSession
    private lateinit var storeDocumentAnalyzationData: ProcessingState

    // Not set by initialize; they must be assigned directly before clearUploadedPhotos,
    // setDocumentSteps, loadCurrentDocument, showCurrentStep or checkLiveness runs.
    lateinit var storeUploadedPhotosStateUseCase: UploadProgressController
    lateinit var getCurrentDocumentStepsManager: StepUiStateFactory
    lateinit var checkLivelinessUseCase: LivenessVerifier

    private val _documentStepLiveData = MutableLiveData<IdentificationStep>()
    val documentStepLiveData: LiveData<IdentificationStep>
        get() = _documentStepLiveData
    val navigationLiveData = MutableLiveData<Event<FlowDestination>>()
    val resultLiveData = MutableLiveData<CurrentStepUIViewModel>()

    fun initialize(
        identificationUserDetailsService: IdentificationUserDetailsService,
        currentDocumentStore: DocumentSession,
        storeDocumentAnalyzationData: ProcessingState,
        gallazaInternalSettings: ToggleState
    )
    {
        this.identificationUserDetailsService = identificationUserDetailsService
        this.currentDocumentStore = currentDocumentStore
        this.storeDocumentAnalyzationData = storeDocumentAnalyzationData
    }

    fun isDocumentSelectionSkipped(): Boolean
    {
        return shouldSkipDocumentSelection()
    }

    // A skipped selection always gives CancelDestination. Otherwise a single onboarding view goes
    // to the liveness ID check only when the issuing country is not skipped and the zoom ID check
    // is used, else RetryDestination. Any other view goes there whenever the zoom ID check is
    // used, else CancelDestination. For example, not skipped, single view, country skipped and
    // zoom used gives RetryDestination.
    fun resolveIdentificationNavigation()
    {
        if (isDocumentSelectionSkipped().not())
        {
            if (identificationUserDetailsService.isSingleOnboardingView())
            {
                if (identificationUserDetailsService.getIssuingCountrySkippedState() == IssuingCountrySkippedEnum.IssuingCountryNotSkipped
 &&
                    identificationUserDetailsService.isZoomIdCheckUsed()
                ) {
                    navigationLiveData.value = Event(FlowDestination.NavigateToLivenessIdCheckFlow(identificationUserDetailsService.zoomIdCheckInitialization))
                } else
                {
                    navigationLiveData.value = Event(FlowDestination.RetryDestination)
                }
            } else
            {
                if (identificationUserDetailsService.isZoomIdCheckUsed())
                {
                    navigationLiveData.value = Event(FlowDestination.NavigateToLivenessIdCheckFlow(identificationUserDetailsService.zoomIdCheckInitialization))
                } else
                {
                    navigationLiveData.value = Event(FlowDestination.CancelDestination)
                }
            }
        } else
        {
            navigationLiveData.value = Event(FlowDestination.CancelDestination)
        }

    }

    fun loadCurrentDocument()
    {
        // Resets the session before reading the step, so the step published is the one after the
        // reset. The !! throws NullPointerException if the session has no current document class.
        currentDocumentStore.resetDocument()
        _documentStepLiveData.value = currentDocumentStore.getCurrentDocumentClass()!!.getCurrentStep()
        updateStepResult()
    }

    /** Publishes the step the current document is on, without moving it on. */
    fun showCurrentStep()
    {
        _documentStepLiveData.value = currentDocumentStore.getCurrentDocumentClass()!!.getCurrentStep()
        updateStepResult()
    }

    fun isIssuingCountryProvided(): Boolean

    {
        // The provided case matches any instance of that type, while the not-provided case is
        // compared by equality with a single value.
        return when(identificationUserDetailsService.partnerInfo.country)
        {
            is IssuingCountryInPartnerInfo.IssuingCountryProvided -> true
            IssuingCountryInPartnerInfo.IssuingCountryNotProvided -> false
        }
    }

    fun isZoomLivenessEnabled(): Boolean
    {
        return identificationUserDetailsService.partnerInfo.zoomLiveliness
    }

    fun getIdentificationCompleted(): Boolean?
    {
        return identificationUserDetailsService.isDocumentSelectionShown()
    }

    fun clearUploadedPhotos()
    {
        storeUploadedPhotosStateUseCase.reset()
    }

    fun refreshDocumentSelection()
    {
        isDocumentSelectionSkipped()
    }

    fun getInstructionType(): InstructionEnum?
    {
        // Skipped selection always gives INSTRUCTION_NOT_NEEDED. Otherwise the instruction comes
        // from the last published step result, or INSTRUCTION_NOT_NEEDED if no step has been shown
        // yet.
        if (shouldSkipDocumentSelection())
        {
            return InstructionEnum.INSTRUCTION_NOT_NEEDED
        } else
        {
            val result = resultLiveData.value ?: return InstructionEnum.INSTRUCTION_NOT_NEEDED
            return result.instructionEnum
        }
    }

    fun shouldSkipDocumentSelection(): Boolean
    {
        // Skips only when the partner hides document selection and the processing flag is false;
        // for example, isShowDocumentSelection false with flag true gives false, so selection is
        // shown.
        return identificationUserDetailsService.partnerInfo.isShowDocumentSelection
            .not() && storeDocumentAnalyzationData.flag.not()
    }

    fun checkLiveness(livenessCheck: LivenessCheck,
                      sessionToken: String?,
                      attempt: Int,
                      callback: (Boolean) -> Unit
    )
    {
        // Changes the caller's object in place, so any token or attempt it already held is
        // overwritten before it is submitted.
        livenessCheck.authToken = identificationUserDetailsService.gallazaSettings.authToken
        livenessCheck.sessionToken = sessionToken
        livenessCheck.attempt = attempt


        // it == true turns any result other than true into false before the callback runs.
        checkLivelinessUseCase.submitLiveness(livenessCheck) { callback(it == true) }


    }

    private fun updateStepResult()
    {
        // Reads the current document class twice, once for the step name and once for its document
        // type enum; either read throws if the session has no current document class.
        resultLiveData.value = getCurrentDocumentStepsManager.createState(
            currentDocumentStore.getCurrentDocumentClass()!!.getCurrentStepName(),
            currentDocumentStore.getCurrentDocumentClass()!!.documentTypeData.enum
        )
    }

    fun setDocumentSteps(steps: List<IdentificationStep>)
    {
        // Clears upload progress after replacing the steps, so progress recorded against the
        // earlier list does not carry over.
        currentDocumentStore.setSteps(steps)
        clearUploadedPhotos()
    }




}
