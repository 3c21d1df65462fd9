/*
 * Acts as a shared signal hub for the identification flow: screens call the setters, which push
 * Boolean or Event-wrapped values into LiveData fields that observers watch. updateFragmentTag
 * records which screen is active, and navigateToCurrentFragment later replays the matching
 * navigation signal from that tag. Several setters write to fields whose names differ from their
 * own, so follow the assignment rather than the method name. All setters except postFlag assign
 * value directly and so need the main thread.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.core.SingleLiveEvent
import com.gallaza.gallazaSdk.api.models.CustomWaitingFragment
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaLoginResponse
import livedata.Event

/**
 * Meets MiraliaLoginResultProvider by handing out the private login LiveData through
 * observeMiraliaLoginResponse.
 */
class IdentificationFlowViewModel : MiraliaLoginResultProvider {

    // name of the current fragment, used by navigateToCurrentFragment
    var currentFragmentTag: String? = null

    val loginEvent = SingleLiveEvent<Boolean>()
    val identificationSessionInitialEvent = SingleLiveEvent<Boolean>()
    val unknownScreenEvent = SingleLiveEvent<Boolean>()

    /**
     * Written only by postFlag through postValue, so unlike the other fields it can be updated
     * from a background thread.
     */
    val flagEvent = MutableLiveData<Boolean>()
    val retryEvent = SingleLiveEvent<Boolean>()
    val confirmationEvent = MutableLiveData<Event<Boolean>>()
    val livenessEvent = SingleLiveEvent<Boolean>()
    val defaultScreenEvent = SingleLiveEvent<Boolean>()
    val completionEvent = SingleLiveEvent<Boolean>()

    val closeEventFlag = SingleLiveEvent<Boolean>()
    val resultEvent = SingleLiveEvent<Boolean>()

    val buttonVisibilityEvent = SingleLiveEvent<Boolean>()
    val closeLoaderEvent = SingleLiveEvent<Boolean>()
    val finalEvent = SingleLiveEvent<Boolean>()

    val identificationEvent = MutableLiveData<Event<Boolean>>()
    val authenticationEvent = MutableLiveData<Event<Boolean>>()
    val providerSelectionEvent = MutableLiveData<Event<Boolean>>()
    val providerResultEvent = MutableLiveData<Event<Boolean>>()
    val zalvaToEvent = MutableLiveData<Event<Boolean>>()
    val mfaEvent = MutableLiveData<Event<Boolean>>()
    val captchaEvent = MutableLiveData<Event<Boolean>>()
    val providerLoginEvent = MutableLiveData<Event<Boolean>>()
    val mfaCaptchaEvent = MutableLiveData<Event<Boolean>>()
    val mfaMethodEvent = MutableLiveData<Event<Boolean>>()
    val mfaCodeEvent = MutableLiveData<Event<Boolean>>()
    val waitingFragmentEvent = MutableLiveData<Event<CustomWaitingFragment>>()

    val mfaGeneralEvent = MutableLiveData<Event<Boolean>>()
    val mfaMethodSelectionEvent = MutableLiveData<Event<Boolean>>()

    val loadingFlag = MutableLiveData<Boolean>()
    val providerUiEvent = MutableLiveData<Event<Boolean>>()
    /**
     * Private, so observeMiraliaLoginResponse is the only way to reach it, and it returns the
     * mutable object itself.
     */
    private val miraliaLoginEvent = MutableLiveData<Event<MiraliaLoginResponse>>()

    val fragmentTransitionEvent = SingleLiveEvent<Boolean>()
    val fragmentFinishedEvent = SingleLiveEvent<Boolean>()

    // emits the navigation event matching the stored fragment tag
    fun navigateToCurrentFragment() {
        // Tags are matched as exact strings. A null tag or any unlisted one, such as
        // "MFACodeFragment", falls through to defaultScreenEvent, so mfaMethodEvent, mfaCodeEvent
        // and captchaEvent are never set from here.
        when (currentFragmentTag) {
            "IdentificationSessionInitialFragment" -> identificationSessionInitialEvent.value = true
            "AuthenticationFragment"               -> authenticationEvent.value = Event(true)
            "ProviderSelectionFragment"            -> providerSelectionEvent.value = Event(true)
            "ConfirmationFragment"                 -> confirmationEvent.value = Event(true)
            "MFAGeneralFragment"                   -> mfaGeneralEvent.value = Event(true)
            "MFAMethodSelectionFragment"           -> mfaMethodSelectionEvent.value = Event(true)
            "MFACaptchaMethodFragment"             -> mfaCaptchaEvent.value = Event(true)
            "ZalvaToFragment"             -> zalvaToEvent.value = Event(true)
            "ProviderLoginFragment"                -> providerLoginEvent.value = Event(true)
            else                                   -> defaultScreenEvent.value = true
        }
        // Runs after whichever branch matched, so every replay also publishes false on
        // livenessEvent, just as setCameraReady(false) would.
        livenessEvent.value = false
    }

    /**
     * Must be called before navigateToCurrentFragment for the new tag to count; passing null sends
     * the next replay to the default screen.
     */
    fun updateFragmentTag(tag: String?) {
        currentFragmentTag = tag
    }

    fun setButtonVisible(isVisible: Boolean) {
        buttonVisibilityEvent.value = isVisible
    }

    fun setCameraReady(isReady: Boolean) {
        livenessEvent.value = isReady
    }

    fun setCompletion(isCompleted: Boolean) {
        completionEvent.value = isCompleted
    }

    fun postFlag(flag: Boolean) {
        flagEvent.postValue(flag)
    }

    fun setDefaultScreen(isDefault: Boolean) {
        defaultScreenEvent.value = isDefault
    }

    fun setPendingScreen(isPending: Boolean) {
        // Writes closeLoaderEvent, not a field named for pending screens.
        closeLoaderEvent.value = isPending
    }

    fun setLoginEvent(isLogin: Boolean) {
        // Writes retryEvent; loginEvent has no setter in this class.
        retryEvent.value = isLogin
    }

    fun setCloseEvent(isClose: Boolean) {
        closeEventFlag.value = isClose
    }

    fun setPendingScreenValue(value: Boolean?) {
        // Takes a nullable value and passes it to unknownScreenEvent, so observers may receive
        // null.
        unknownScreenEvent.value = value
    }

    fun setFinalEvent(isFinal: Boolean?) {
        // As with setPendingScreenValue, null passes straight through to finalEvent observers.
        finalEvent.value = isFinal
    }

    override fun observeMiraliaLoginResponse(): MutableLiveData<Event<MiraliaLoginResponse>> {
        return miraliaLoginEvent
    }
}
