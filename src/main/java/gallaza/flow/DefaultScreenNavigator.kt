/*
 * Picks the next screen after loading. navigateNext stops at provider selection when the partner
 * requires it, by raising cameraSessionError. Otherwise navigateAfterCountrySkip either goes
 * straight to the document step or asks a use case which destination applies. In the second case
 * it sets the flow store's entry point and the matching signals. The document step either selects
 * the first available document automatically or shows the document selection fragment.
 */
package gallaza.flow

import androidx.fragment.app.FragmentManager
import app.viewmodel.MainViewModel
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaErrorResponse
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC
import com.gallaza.gallazaSdk.navigation.domain.models.CountrySkippingNavigationEnum
import common.doNothing
import livedata.Event
import navigation2.FragmentNavigator

/**
 * Responsible for navigating to the upcoming screen.
 *
 * @property gallazaMainViewModel shared view model.
 * @property router FragmentNavigator instance.
 */
class DefaultScreenNavigator(
    private val gallazaMainViewModel: MainViewModel,
    private val router: FragmentNavigator
) : ScreenNavigator {

    /**
     * There are three cases: true selects the first document, false shows the selection fragment,
     * and a null store or null result does nothing.
     */
    private fun navigateByCountryFlag(fragmentManager: FragmentManager) {
        val areSingleDocumentSkipped = gallazaMainViewModel.identificationFlowStore?.isSingleDocumentSkipped()
        if (areSingleDocumentSkipped == true) {
            // The first available document is taken. This throws if the list is empty.
            gallazaMainViewModel.onDocumentSelected(gallazaMainViewModel.identificationFlowStore!!.availableDocuments[0])
            return
        }

        if (areSingleDocumentSkipped == false) {
            router.showDocumentSelectionFragmentSafely(fragmentManager)
        }
    }

    override fun navigateNext(supportFragmentManager: FragmentManager) {
        // A null store, null partnerInfo or null flag counts as not required.
        val providerSelectionRequired = gallazaMainViewModel.identificationFlowStore?.partnerInfo?.providerSelectionRequired == true
        if (providerSelectionRequired) {
            gallazaMainViewModel.cameraSessionError.value = Event(true)
            return
        }

        navigateAfterCountrySkip(supportFragmentManager)

    }

    override fun navigateAfterCountrySkip(supportFragmentManager: FragmentManager) {
        // Example: no active session and null documentTypes gives null != true, which is true, so
        // the document step runs directly. An empty list instead goes on to the use case.
        if (!gallazaMainViewModel.isSessionActive && gallazaMainViewModel.initialLoadingData?.documentTypes?.isEmpty() != true
        ) {
            navigateByCountryFlag(supportFragmentManager)
            return
        }

        val result = gallazaMainViewModel.issuingCountryNavigationDestinationUseCase.resolveNavigation()

        // The trailing doNothing() makes this when an expression, so the compiler requires every
        // CountrySkippingNavigationEnum value to be handled.
        when (result) {
            CountrySkippingNavigationEnum.NavigateToCountrySelection -> {
                // The non-null assertion requires the flow store to be set; this and the next two
                // branches throw otherwise.
                gallazaMainViewModel.identificationFlowStore!!.zoomIdCheckInitialization = ZoomIdCheckInitializationParentVC.CountrySelection

                gallazaMainViewModel.setBooleanValue(true)
            }
            CountrySkippingNavigationEnum.NavigateToDocumentSelection -> {
                gallazaMainViewModel.identificationFlowStore!!.zoomIdCheckInitialization = ZoomIdCheckInitializationParentVC.SplashScreen
                // navigateToFaceSession runs before the document step here, so both take effect in
                // this order.
                gallazaMainViewModel.navigateToFaceSession()
                navigateByCountryFlag(supportFragmentManager)
            }

            CountrySkippingNavigationEnum.NavigateToCameraForAnalyzation -> {
                gallazaMainViewModel.identificationFlowStore!!.zoomIdCheckInitialization = ZoomIdCheckInitializationParentVC.SplashScreen
                gallazaMainViewModel.navigateToFaceSession()
                gallazaMainViewModel.retryIfNeeded()
            }

            CountrySkippingNavigationEnum.CloseSDK -> {
                // For CloseSDK, the view model receives a GallazaError with a fixed code and
                // message. No screen is shown from here.
                gallazaMainViewModel.clearGallazaError(
                    GallazaError(
                        GallazaErrorResponse(
                            "ISSUING_COUNTRY_SKIP_NOT_AVAILABLE",
                            "Issuing country selection skip could not enabled, because document selection is not available. Please Contact Northwind support for enabling document selection"
                        )
                    )
                )
            }
        }.doNothing()
    }
}
