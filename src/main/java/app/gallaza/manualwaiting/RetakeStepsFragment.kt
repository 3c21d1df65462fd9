package app.gallaza.manualwaiting

import androidx.activity.OnBackPressedCallback
import app.backpress.BackCloseFragment
import app.document.model.IdentificationStep
import app.viewmodel.GallazaViewModel
import gallaza.results.viewmodel.IdentificationResultsViewModel

open class RetakeStepsFragment: BackCloseFragment() {

    lateinit var gallazaMainViewModel: GallazaViewModel

    lateinit var resultViewModel: IdentificationResultsViewModel

    /** The shared view model under the name the results screen uses. */
    var mainViewModel: GallazaViewModel
        get() = gallazaMainViewModel
        set(value) {
            gallazaMainViewModel = value
        }


    /**
     * Back press is ignored on this screen.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() { }
    }

    /**
     * Gets the first step in retake steps
     * @return [IdentificationStep]
     */
    protected fun getFirstStep(): IdentificationStep {
        // Throws if the callback status has no value yet, so call this only after it has been
        // stored.
        val callbackStatus = gallazaMainViewModel.storeIdentificationCallbackStatusRegular.getAuthResult()!!

        val retakeSteps = callbackStatus.retakeSteps

        val steps = gallazaMainViewModel.getRetakeSteps(retakeSteps)

        // first() throws NoSuchElementException when the retake step list is empty.
        return steps.map { step ->
            IdentificationStep.SimpleStep(step.toString())
        }.first()
    }

    override val backPressedCallback: OnBackPressedCallback
        get() = backPressCallback
}
