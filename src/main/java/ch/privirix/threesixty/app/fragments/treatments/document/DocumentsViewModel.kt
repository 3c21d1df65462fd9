/*
 * Backs a screen that lists documents and prescriptions, fetches one document's contents, clears
 * unread markers and assigns prescriptions to a pharmacy or a home delivery.
 * loadPrescriptionsAndDocuments starts both list requests together, and each callback replaces its
 * list, so the two filter methods return data only after a load has finished. Both filters compare
 * items against selectedProfile, so initData should set it before the filtered lists are read.
 * Every failed request except deleteUnreadItem is published through requestError, and the loading
 * state comes from the base class.
 */
package ch.privirix.threesixty.app.fragments.treatments.document

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.documents.DocumentsApi
import ch.privirix.threesixty.app.api.documents.endpoints.GetDocument
import ch.privirix.threesixty.app.api.documents.endpoints.GetDocuments
import ch.privirix.threesixty.app.api.prescriptions.PrescriptionsApi
import ch.privirix.threesixty.app.api.prescriptions.endpoints.AssignHomeDelivery
import ch.privirix.threesixty.app.api.prescriptions.endpoints.AssignPharmacy
import ch.privirix.threesixty.app.api.prescriptions.endpoints.CancelPharmacyPickUp
import ch.privirix.threesixty.app.api.prescriptions.endpoints.GetPrescriptions
import ch.privirix.threesixty.app.api.unreadItems.UnreadItemsApi
import ch.privirix.threesixty.app.api.unreadItems.endpoints.DeleteUnreadItem
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.helpers.DispatchGroup
import ch.privirix.threesixty.app.models.documents.Document
import ch.privirix.threesixty.app.models.loading.LoadingStatus
import ch.privirix.threesixty.app.models.loading.LoadingType
import ch.privirix.threesixty.app.models.prescriptions.HomeDelivery
import ch.privirix.threesixty.app.models.prescriptions.Pharmacy
import ch.privirix.threesixty.app.models.prescriptions.Prescription
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.utils.base.BaseViewModel
import ch.privirix.threesixty.app.utils.configuration.profiles.ProfilesManager

class DocumentsViewModel : BaseViewModel() {
    var selectedProfile: Profile? = null

    /**
     * Kept mutable inside the module so callbacks can post errors, while observers get the
     * read-only requestError view below.
     */
    internal val _requestError = MutableLiveData<RequestError?>(null)
    val requestError: LiveData<RequestError?> = _requestError

    val profilesManager: ProfilesManager by lazy { Privirix.profilesManager }

    /**
     * Each load replaces this whole list rather than adding to it, so it always holds the result
     * of the latest documents request only.
     */
    var documentList: MutableList<Document> = ArrayList()
    private var prescriptionList: List<Prescription> = listOf()

    open fun initData(
        selectedProfile: Profile?,
    ) {
        // A null argument leaves the earlier selection in place instead of clearing it.
        if (selectedProfile != null) this.selectedProfile = selectedProfile
    }

    /**
     * Items match when their profile id equals the selected one; with no selected profile, the
     * right side is null, so only items whose profile or id() is null are kept.
     */
    open fun getFilteredPrescription(): List<Prescription>  = prescriptionList.filter { it.profile?.id() == selectedProfile?.id }

    open fun getFilteredDocuments(): List<Document> = documentList.filter { it.profile?.id() == selectedProfile?.id }

    open fun loadPrescriptionsAndDocuments(loadingType: LoadingType, completionHandler : () -> Unit) {
        // While a load is marked in progress, a second call returns at once and its completion
        // handler is never invoked.
        if (_customLoading.value.isLoading) {
            return
        }

        // The loading status is set before any request starts, so calls arriving during the load
        // hit the guard above.
        _customLoading.value = LoadingStatus.isLoading(loadingType)

        val dispatchGroup = DispatchGroup()

        // Each enter comes before the request it covers and is matched by exactly one leave in
        // that request's callback, on success and on error alike, so notify can fire once both
        // have answered.
        dispatchGroup.enter()
        loadDocuments(dispatchGroup)
        dispatchGroup.enter()
        loadPrescriptions(dispatchGroup)

        // The completion handler runs before the loading flag is cleared, so it still sees the
        // load as in progress.
        dispatchGroup.notify {
            completionHandler()
            _customLoading.value = LoadingStatus.finishLoading()
        }
    }

    private fun  loadDocuments(dispatchGroup: DispatchGroup) {
        val callback: GetDocuments.Callback = object : GetDocuments.Callback {
            override fun success(documents: List<Document>) {
                documentList = documents as MutableList<Document>
                dispatchGroup.leave()
            }

            override fun error(error: RequestError) {
                // On failure the list becomes empty instead of keeping older data, so the filtered
                // view shows nothing for this load.
                documentList = arrayListOf()
                dispatchGroup.leave()
            }
        }

        DocumentsApi().getDocuments(callback)
    }

    private fun loadPrescriptions(dispatchGroup: DispatchGroup) {
        val callback: GetPrescriptions.Callback = object : GetPrescriptions.Callback {
            override fun success(prescriptionsResult: List<Prescription>) {
                prescriptionList = prescriptionsResult
                dispatchGroup.leave()
            }

            override fun error(error: RequestError) {
                // Same as documents: a failed request empties the list, and the group is still
                // left so the joint completion runs.
                prescriptionList = arrayListOf()
                dispatchGroup.leave()
            }
        }

        PrescriptionsApi().getPrescriptions(callback)
    }

    /**
     * Reports only success or failure to the caller; the error itself is not posted to
     * requestError.
     */
    open fun deleteUnreadItem(id: String, completionHandler: (Boolean) -> Unit) {
        val request = DeleteUnreadItem.Request(id)

        UnreadItemsApi().deleteUnreadItem(request, object : DeleteUnreadItem.Callback {
            override fun success() { completionHandler(true) }

            override fun error(error: RequestError) { completionHandler(false) }
        })
    }

    fun onOpenDocument(document: Document?, resultByteArray: (ByteArray) -> Unit) {
        // A null document or a document without a profile ends the call silently: no loading
        // indicator and no callback.
        val profile = document?.profile ?: return

        // A profile id of 0 also skips the request, so resultByteArray is not called.
        if (profile.id != 0L) {
            showLoading()
            val request = GetDocument.Request(profile.id, document.id)
            // Both outcomes hide the loading indicator; on success the bytes are handed over
            // first.
            DocumentsApi().getDocument(request, object : GetDocument.Callback {
                override fun success(result: ByteArray) {
                    resultByteArray(result)

                    hideLoading()
                }

                override fun error(error: RequestError) {
                    _requestError.value = error

                    hideLoading()
                }
            })
        }
    }

    open fun assignHomeDelivery(homeDelivery: HomeDelivery, prescriptionId: String?, result: () -> Unit) {
        val pharmacyId = homeDelivery.pharmacyId
        val deliveryAddress = homeDelivery.deliveryAddress
        val slot = homeDelivery.slot!!.toJsonSlot()
        val request = AssignHomeDelivery.Request(pharmacyId, deliveryAddress, slot)
        val profileId = homeDelivery.profileId

        PrescriptionsApi().assignHomeDelivery(profileId, prescriptionId, request, object : AssignHomeDelivery.Callback {
            override fun success() { result() }

            // result is called on both outcomes, so the caller cannot tell them apart from it;
            // failures are seen only through requestError.
            override fun error(error: RequestError) {
                result()
                _requestError.value = error
            }
        })
    }

    /**
     * With isInProgress true, the current pickup is cancelled first, and the new pharmacy is
     * assigned only after the cancel succeeds. For example, if the cancel fails, assignPharmacy is
     * never called, the error is posted and the callback gets false. Otherwise the assignment goes
     * straight through onAssignNewWithNew.
     */
    open fun onAssignNewParmacy(
        isInProgress: Boolean,
        prescription: Prescription?,
        pharmacy: Pharmacy,
        resultAssignWithCancel: (Boolean) -> Unit
    ) {
        val api = PrescriptionsApi()
        if (isInProgress) {
            val cancelCallback = object : CancelPharmacyPickUp.Callback {
                override fun success() {
                    api.assignPharmacy(prescription, pharmacy, object : AssignPharmacy.Callback {
                        override fun success() {
                            hideLoading()
                            resultAssignWithCancel(true)
                        }

                        override fun error(error: RequestError) {
                            _requestError.value = error

                            resultAssignWithCancel(false)
                        }
                    })
                }

                override fun error(error: RequestError) {
                    _requestError.value = error

                    resultAssignWithCancel(false)
                }
            }

            PrescriptionsApi().cancelPharmacyPickUp(prescription, cancelCallback)
        } else {
            onAssignNewWithNew(prescription, pharmacy, resultAssignWithCancel)
        }
    }

    /**
     * Assigns the pharmacy in a single request with no prior cancel, reporting true on success or
     * posting the error and reporting false.
     */
    private fun onAssignNewWithNew(prescription: Prescription?, pharmacy: Pharmacy, resultAssignWithNew: (Boolean) -> Unit) {
        PrescriptionsApi().assignPharmacy(prescription, pharmacy, object : AssignPharmacy.Callback {
            override fun success() {
                resultAssignWithNew(true)
            }

            override fun error(error: RequestError) {
                _requestError.value = error

                resultAssignWithNew(false)
            }
        })
    }
}
