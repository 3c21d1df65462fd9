/*
 * Maps an authentication result onto a list of step rows shown in a RecyclerView, giving each row
 * a SUCCESS or ERROR state along with matching spinner and divider drawables. updateStepStates and
 * failAllSteps rewrite every row, hand the list to the StepStateAdapter, refresh it and post a
 * scroll toward the end 200 ms later on the main thread. applyRetakeStates changes only rows whose
 * retake flag is present and scrolls to each row that will change. Every state change goes through
 * setStepState, which, while processing is NOT_STARTED or PROCESSING, applies a change only when
 * canChangeState allows it based on the session config and the retake rules on the view model. The
 * step objects are changed in place, and the face outcome from applyRetakeStates is kept between
 * calls.
 */
package app.gallaza.results

import android.os.Handler
import android.os.Looper
import android.view.animation.AccelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.document.model.IdentificationStep
import app.resultsui.StepStateAdapter
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.core.domain.models.GallazaProcessingStatus
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsStepStateEnum
import com.gallazaSdk.R
import identification.results.ui.IdentificationResultsStepUIViewModel
import gallaza.results.viewmodel.IdentificationResultsViewModel

/**
 * The presenter keeps the caller's list reference rather than a copy: it sets fields on the given
 * step objects and passes that same list back to the adapter, so anyone sharing the list sees the
 * new states.
 */
class ResultStepsPresenter(
    resultStepViewModelList: List<IdentificationResultsStepUIViewModel>,
    private val resultViewModel: IdentificationResultsViewModel,
    resultsViewRecyclerViewAdapterV2: StepStateAdapter,
    resultsRecyclerViewV2: RecyclerView
) {
    /**
     * List order matters: a row's index sets its scroll offset, and for FRONT in applyRetakeStates
     * the row just before it is updated too.
     */
    private val steps = resultStepViewModelList
    private val adapter = resultsViewRecyclerViewAdapterV2
    private val recyclerView = resultsRecyclerViewV2

    /**
     * Holds the face outcome from the last applyRetakeStates call that saw a non-null face flag,
     * and stays null until then. The else branch of that method copies it, so rows listed after
     * FACE follow the current call and rows listed before it follow an earlier one.
     */
    private var faceAccepted: Boolean? = null

    /**
     * Does a full pass for one result: every row gets a state from its own flag, then the adapter
     * gets the list with true, is refreshed, and a scroll to the end is posted. processingStatus
     * defaults to FINISHED, and with that status every change applies without the canChangeState
     * gate.
     */
    fun updateStepStates(data: AuthenticationResultResponseInternal, processingStatus: GallazaProcessingStatus = GallazaProcessingStatus.FINISHED) {
        steps.forEach { step ->
            if (step.step !is IdentificationStep.SimpleStep) {
                // Rows of type AdditionalStep are first set to SUCCESS, but the name-based when
                // below still runs for them, so their final state is whatever the branch for their
                // name sets.
                if (step.step is IdentificationStep.AdditionalStep) {
                    setStepState(
                        step,
                        IdentificationResultsStepStateEnum.SUCCESS,
                        gallazaProcessingStatus = processingStatus
                    )
                }
            }
            when (step.step.name) {
                Step.NFC.name -> {
                    // The check reads the state from before this update, so a scroll is queued
                    // whenever the NFC row was not SUCCESS, whichever state it gets next;
                    // scheduleStepScroll only acts for finished processing.
                    if (step.stepState != IdentificationResultsStepStateEnum.SUCCESS) {
                        scheduleStepScroll(step, processingStatus)
                    }
                    // When nfcRetry is false the NFC row becomes SUCCESS; when it is true the row
                    // becomes ERROR.
                    if (!data.nfcRetry)
                        setStepState(
                            step,
                            IdentificationResultsStepStateEnum.SUCCESS,
                            gallazaProcessingStatus = processingStatus
                        )
                    else
                        setStepState(
                            step,
                            IdentificationResultsStepStateEnum.ERROR,
                            gallazaProcessingStatus = processingStatus
                        )
                }

                Step.PASSPORT_COVER.name -> {
                    // The passport cover row reads the front retake flag, and a missing (null)
                    // flag counts the same as false, giving ERROR.
                    when {
                        (data.retakeSteps.front == null || data.retakeSteps.front == false) -> {
                            setStepState(
                                step,
                                IdentificationResultsStepStateEnum.ERROR,
                                gallazaProcessingStatus = processingStatus
                            )
                        }

                        (data.retakeSteps.front == true) -> {
                            setStepState(
                                step,
                                IdentificationResultsStepStateEnum.SUCCESS,
                                gallazaProcessingStatus = processingStatus
                            )
                        }
                    }
                }
                // Uses the same rule as the cover row: only front == true gives SUCCESS.
                Step.FRONT.name -> {
                    when {
                        (data.retakeSteps.front == null || data.retakeSteps.front == false) -> {
                            setStepState(
                                step,
                                IdentificationResultsStepStateEnum.ERROR,
                                gallazaProcessingStatus = processingStatus
                            )
                        }
                        (data.retakeSteps.front == true) -> {
                            setStepState(
                                step,
                                IdentificationResultsStepStateEnum.SUCCESS,
                                gallazaProcessingStatus = processingStatus
                            )
                        }
                    }
                }
                // For the back row, null or false gives ERROR and true gives SUCCESS.
                Step.BACK.name -> {
                    when {
                        (data.retakeSteps.back == null || data.retakeSteps.back == false) -> setStepState(
                            step,
                            IdentificationResultsStepStateEnum.ERROR,
                            gallazaProcessingStatus = processingStatus
                        )

                        (data.retakeSteps.back == true) -> setStepState(
                            step,
                            IdentificationResultsStepStateEnum.SUCCESS,
                            gallazaProcessingStatus = processingStatus
                        )
                    }
                }
                Step.FACE.name -> {
                    when {
                        (data.retakeSteps.face == null || data.retakeSteps.face == false) -> setStepState(
                            step,
                            IdentificationResultsStepStateEnum.ERROR,
                            gallazaProcessingStatus = processingStatus
                        )

                        (data.retakeSteps.face == true) -> setStepState(
                            step,
                            IdentificationResultsStepStateEnum.SUCCESS,
                            gallazaProcessingStatus = processingStatus
                        )
                    }
                }
                else -> {
                    // Any other row name, including AdditionalStep rows, takes its state from the
                    // face flag.
                    when {
                        (data.retakeSteps.face == null || data.retakeSteps.face == false) -> setStepState(
                            step,
                            IdentificationResultsStepStateEnum.ERROR,
                            gallazaProcessingStatus = processingStatus
                        )

                        (data.retakeSteps.face == true) -> setStepState(
                            step,
                            IdentificationResultsStepStateEnum.SUCCESS,
                            gallazaProcessingStatus = processingStatus
                        )
                    }
                }
            }

            // The divider is set again from the final state because setStepState may have been
            // blocked by canChangeState and left an earlier state in place; a row in LOADING keeps
            // its current divider.
            if (step.stepState == IdentificationResultsStepStateEnum.SUCCESS)
                step.stepDividerRes = R.drawable.gallaza_ic_results_view_step_divider_status_success_v2
            else if (step.stepState == IdentificationResultsStepStateEnum.ERROR)
                step.stepDividerRes = R.drawable.gallaza_ic_results_view_step_divider_status_error_v2
        }

        adapter.setSteps(steps, true)
        adapter.notifyDataSetChanged()

        // The scroll is posted 200 ms later on the main looper, after the adapter refresh, and
        // scrollToPosition then measures the first attached child's height.
        Handler(Looper.getMainLooper()).postDelayed({
            scrollToPosition()
        }, 200)
    }

    /**
     * Applies retake results one row at a time. Unlike updateStepStates, a row whose flag is null
     * is left as it is. Each row whose current state differs from its new target queues a scroll
     * to itself before the change is applied, even if setStepState then refuses the change.
     */
    fun applyRetakeStates(
        data: AuthenticationResultResponseInternal,
        processingStatus: GallazaProcessingStatus
    ) {
        steps.forEach { step ->
            when (step.step.name) {
                // The passport cover row is set to SUCCESS on every call, whatever the result data
                // holds.
                Step.PASSPORT_COVER.name -> {
                    if (step.stepState != IdentificationResultsStepStateEnum.SUCCESS) {
                        scheduleStepScroll(step, processingStatus)
                    }
                    setStepState(
                        step,
                        IdentificationResultsStepStateEnum.SUCCESS,
                        gallazaProcessingStatus = processingStatus
                    )
                }

                // Passing indexOf(step) - 1 makes setStepState copy the new spinner and state onto
                // the row just before FRONT. For example, FRONT at index 2 also updates index 1,
                // whose divider stays unchanged.
                Step.FRONT.name -> when {
                    (data.retakeSteps.front != null && data.retakeSteps.front!!) -> {
                        if (step.stepState != IdentificationResultsStepStateEnum.SUCCESS) {
                            scheduleStepScroll(step, processingStatus)
                        }
                        setStepState(
                            step,
                            IdentificationResultsStepStateEnum.SUCCESS,
                            steps.indexOf(step) - 1,
                            processingStatus
                        )
                    }
                    (data.retakeSteps.front != null && !data.retakeSteps.front!!) -> {
                        if (step.stepState != IdentificationResultsStepStateEnum.ERROR) {
                            scheduleStepScroll(step, processingStatus)
                        }
                        setStepState(
                            step,
                            IdentificationResultsStepStateEnum.ERROR,
                            steps.indexOf(step) - 1,
                            processingStatus
                        )
                    }
                }
                // For the back row, a true or false flag sets SUCCESS or ERROR, and null leaves
                // the row untouched.
                Step.BACK.name -> when {
                    (data.retakeSteps.back != null && data.retakeSteps.back!!) -> {
                        if (step.stepState != IdentificationResultsStepStateEnum.SUCCESS) {
                            scheduleStepScroll(step, processingStatus)
                        }
                        setStepState(
                            step,
                            IdentificationResultsStepStateEnum.SUCCESS,
                            gallazaProcessingStatus = processingStatus
                        )
                    }

                    (data.retakeSteps.back != null && !data.retakeSteps.back!!) -> {
                        if (step.stepState != IdentificationResultsStepStateEnum.ERROR) {
                            scheduleStepScroll(step, processingStatus)
                        }
                        setStepState(
                            step,
                            IdentificationResultsStepStateEnum.ERROR,
                            gallazaProcessingStatus = processingStatus
                        )
                    }
                }
                // The face outcome is stored in faceAccepted before setStepState runs, so it is
                // kept even when the state change is blocked.
                Step.FACE.name -> when {
                    (data.retakeSteps.face != null && data.retakeSteps.face!!) -> {
                        if (step.stepState != IdentificationResultsStepStateEnum.SUCCESS) {
                            scheduleStepScroll(step, processingStatus)
                        }
                        faceAccepted = true
                        setStepState(
                            step,
                            IdentificationResultsStepStateEnum.SUCCESS,
                            gallazaProcessingStatus = processingStatus
                        )
                    }
                    (data.retakeSteps.face != null && !data.retakeSteps.face!!) -> {
                        if (step.stepState != IdentificationResultsStepStateEnum.ERROR) {
                            scheduleStepScroll(step, processingStatus)
                        }
                        faceAccepted = false
                        setStepState(
                            step,
                            IdentificationResultsStepStateEnum.ERROR,
                            gallazaProcessingStatus = processingStatus
                        )
                    }
                }
                // NFC rows are always updated here because nfcRetry is a plain Boolean: false
                // gives SUCCESS and true gives ERROR.
                Step.NFC.name -> {
                    if (!data.nfcRetry) {
                        if (step.stepState != IdentificationResultsStepStateEnum.SUCCESS) {
                            scheduleStepScroll(step, processingStatus)
                        }
                        setStepState(step, IdentificationResultsStepStateEnum.SUCCESS,
                            gallazaProcessingStatus = processingStatus)
                    }
                    else
                    {
                        if (step.stepState != IdentificationResultsStepStateEnum.ERROR) {
                            scheduleStepScroll(step, processingStatus)
                        }
                        setStepState(step, IdentificationResultsStepStateEnum.ERROR,
                            gallazaProcessingStatus = processingStatus)
                    }
                }
                else -> when {
                    (faceAccepted != null && faceAccepted!!) -> {
                        // Other rows follow the stored face outcome: true leads here to SUCCESS,
                        // false to ERROR below, and null leaves the row with no state change and
                        // no scroll.
                        if (step.stepState != IdentificationResultsStepStateEnum.SUCCESS) {
                            scheduleStepScroll(step, processingStatus)
                        }
                        setStepState(
                            step,
                            IdentificationResultsStepStateEnum.SUCCESS,
                            gallazaProcessingStatus = processingStatus
                        )

                    }
                    (faceAccepted != null && !faceAccepted!!) -> {
                        if (step.stepState != IdentificationResultsStepStateEnum.ERROR) {
                            scheduleStepScroll(step, processingStatus)
                        }
                        setStepState(
                            step,
                            IdentificationResultsStepStateEnum.ERROR,
                            gallazaProcessingStatus = processingStatus
                        )

                    }
                }
            }

            // setSteps runs once per row inside the loop and no notifyDataSetChanged follows, so
            // any redraw depends on what the adapter does in setSteps.
            adapter.setSteps(steps, false)
        }
    }

    /**
     * Applies SUCCESS or ERROR to a row by setting its spinner image, divider and state; LOADING
     * changes nothing. When currentDocumentIndex is given and the row is not first in the list,
     * the row at that index gets the same spinner and state but keeps its own divider.
     */
    private fun setStepState(
        step: IdentificationResultsStepUIViewModel,
        resultEnum: IdentificationResultsStepStateEnum,
        currentDocumentIndex: Int? = null,
        gallazaProcessingStatus: GallazaProcessingStatus
    ) {
        // While processing is not finished, the change is applied only if allowed
        when (gallazaProcessingStatus) {
            // Any other status, such as FINISHED, skips the check and always applies the change.
            GallazaProcessingStatus.NOT_STARTED,
            GallazaProcessingStatus.PROCESSING -> {
                if (!canChangeState(resultEnum)) return
            }

            else -> {}
        }

        if (resultEnum == IdentificationResultsStepStateEnum.SUCCESS) {
            step.stepImageRes = R.drawable.gallaza_ic_results_view_step_spinner_status_success_v2
            step.stepDividerRes = R.drawable.gallaza_ic_results_view_step_divider_status_success_v2
            step.stepState = IdentificationResultsStepStateEnum.SUCCESS

            // For a row at index 0 the caller's index would be -1, so this check skips the copy.
            if (currentDocumentIndex != null && steps.indexOf(step) != 0) {
                steps[currentDocumentIndex].stepImageRes = R.drawable.gallaza_ic_results_view_step_spinner_status_success_v2
                steps[currentDocumentIndex].stepState = IdentificationResultsStepStateEnum.SUCCESS
            }
        } else if (resultEnum == IdentificationResultsStepStateEnum.ERROR) {
            step.stepImageRes = R.drawable.gallaza_ic_results_view_step_spinner_status_error_v2
            step.stepDividerRes = R.drawable.gallaza_ic_results_view_step_divider_status_error_v2
            step.stepState = IdentificationResultsStepStateEnum.ERROR

            if (currentDocumentIndex != null && steps.indexOf(step) != 0) {
                steps[currentDocumentIndex].stepImageRes = R.drawable.gallaza_ic_results_view_step_spinner_status_error_v2
                steps[currentDocumentIndex].stepState = IdentificationResultsStepStateEnum.ERROR
            }
        }
    }

    /**
     * Decides whether a change may apply while processing is unfinished. SUCCESS is allowed at
     * once when a config exists whose shouldShowSuccessSpinner is false, and otherwise only when
     * canRetake is false. ERROR is refused when a config exists whose shouldShowErrorSpinner is
     * false, and otherwise allowed only when shouldRetry is false. For example, with no config and
     * canRetake true, SUCCESS is refused.
     */
    private fun canChangeState(resultEnum: IdentificationResultsStepStateEnum): Boolean
    {
        return when(resultEnum){
            IdentificationResultsStepStateEnum.SUCCESS -> {
                val config = resultViewModel.getSessionConfig()
                if (config != null && !config.shouldShowSuccessSpinner())
                    true
                else
                    !resultViewModel.canRetake()
            }
            IdentificationResultsStepStateEnum.ERROR -> {
                val config = resultViewModel.getSessionConfig()
                if (config != null && !config.shouldShowErrorSpinner())
                    false
                else
                    !resultViewModel.shouldRetry()
            }
            // LOADING is always allowed, though setStepState has no branch for it.
            IdentificationResultsStepStateEnum.LOADING -> true
        }
    }

    /**
     * Marks every row ERROR with FINISHED status, so canChangeState is bypassed and no row keeps
     * its old state, then refreshes the adapter and posts a scroll to the end as updateStepStates
     * does.
     */
    fun failAllSteps() {
        steps.forEach { result ->
            setStepState(
                result,
                IdentificationResultsStepStateEnum.ERROR,
                gallazaProcessingStatus = GallazaProcessingStatus.FINISHED
            )
        }

        adapter.setSteps(steps, false)
        adapter.notifyDataSetChanged()

        Handler(Looper.getMainLooper()).postDelayed({
            scrollToPosition()
        }, 200)
    }

    /**
     * Nothing is scheduled while processing is NOT_STARTED or PROCESSING. Otherwise, 200 ms later,
     * it scrolls by the first child's height times the row's index; for example, 120 px rows and
     * index 3 give 360 px. With no child attached the offset is null, and scrollToPosition falls
     * back to the end-of-list distance.
     */
    private fun scheduleStepScroll(result: IdentificationResultsStepUIViewModel, gallazaProcessingStatus: GallazaProcessingStatus) {
        when (gallazaProcessingStatus) {
            GallazaProcessingStatus.NOT_STARTED,
            GallazaProcessingStatus.PROCESSING -> {
            }

            else -> {
                Handler(Looper.getMainLooper()).postDelayed({
                    scrollToPosition(recyclerView.getChildAt(0)?.height?.times(steps.indexOf(result)))
                }, 200)
            }
        }
    }

    /**
     * Distances are relative pixel offsets for smoothScrollBy, not adapter positions. With no
     * argument the distance is the first child's height times (step count - 1), so 5 rows of 100
     * px give 400 px.
     */
    private fun scrollToPosition(currentPosition: Int? = null) {
        var pos: Int? = currentPosition

        if(pos == null) {
            // If no child is attached the height is null and the method returns without scrolling.
            pos = recyclerView.getChildAt(0)?.height?.times((steps.size - 1)) ?: return
        }

        recyclerView.smoothScrollBy(0, pos, AccelerateInterpolator(1f))

        // A second smoothScrollBy with the same distance follows at once, using a different
        // interpolator factor: 0.2 for an explicit offset, or 0.7 for the end-of-list distance
        // recomputed from the first child.
        if (currentPosition != null) {
            recyclerView.smoothScrollBy(0, currentPosition, AccelerateInterpolator(.2f))
        } else {
            val yTravel = recyclerView.getChildAt(0)?.height?.times((steps.size - 1))
            recyclerView.smoothScrollBy(0, yTravel!!, AccelerateInterpolator(.7f))
        }
    }
}
