/*
 * Loads a profile's treatment plans and, when the app configuration allows it, treatment periods,
 * then merges them into one list of rows sorted by date, newest first. loadTreatmentsAndDocuments
 * sets the loading state and starts the requests. Each request enters a shared DispatchGroup
 * before it starts and leaves it in both its success and error callbacks. Callbacks store their
 * results in private fields, and the group's notify block reads those fields to build the rows. A
 * separate request for the badge count runs outside the group.
 */
package ch.privirix.threesixty.app.fragments.treatments.treatmentslist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.treatments.TreatmentsApi
import ch.privirix.threesixty.app.api.treatments.endpoints.GetCurrentPeriods
import ch.privirix.threesixty.app.api.treatments.endpoints.GetCurrentPlans
import ch.privirix.threesixty.app.api.treatments.endpoints.GetPastPlans
import ch.privirix.threesixty.app.api.treatments.endpoints.GetUpdateCount
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.events.UpdateTreatmentPlansBadgeEvent
import ch.privirix.threesixty.app.helpers.DispatchGroup
import ch.privirix.threesixty.app.models.loading.LoadingStatus
import ch.privirix.threesixty.app.models.loading.LoadingType
import ch.privirix.threesixty.app.models.plans.TreatmentPeriod
import ch.privirix.threesixty.app.models.plans.TreatmentPlan
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.treatments.TreatmentRow
import ch.privirix.threesixty.app.models.treatments.toRow
import ch.privirix.threesixty.app.utils.base.BaseViewModel
import ch.privirix.threesixty.app.utils.configuration.profiles.ProfilesManager

class TreatmentListViewModel : BaseViewModel() {
    var selectedProfile: Profile? = null

    val profilesManager: ProfilesManager by lazy { Privirix.profilesManager }

    //LiveData components
    private val _requestError: MutableLiveData<RequestError?> = MutableLiveData(null)
    val requestError: LiveData<RequestError?> get() = _requestError


    //DataStore
    private var treatmentPlans: List<TreatmentPlan> = listOf()
    private var pastTreatmentPlans: List<TreatmentPlan> = listOf()
    private var treatmentPeriods: List<TreatmentPeriod> = listOf()
    private var pastTreatmentPeriods: List<TreatmentPeriod> = listOf()
    /**
     * Replaced as a whole by each merge; the two filtered views below build a new list on every
     * read, so editing them does not change this list.
     */
    var treatments: MutableList<TreatmentRow> = mutableListOf()
    val activeTreatments: MutableList<TreatmentRow>
        get() = treatments.filter { !it.isPast }.toMutableList()
    val pastTreatments: MutableList<TreatmentRow>
        get() = treatments.filter { it.isPast }.toMutableList()

    //Initialisation
    fun initData(selectedProfile: Profile?) {
        // A null argument keeps the profile that was already selected.
        if (selectedProfile != null) {
            this.selectedProfile = selectedProfile
        }
    }

    fun loadTreatmentsAndDocuments(loadingType: LoadingType, completionHandler: () -> Unit) {
        // A call made while loading is already running is dropped, and its completionHandler never
        // runs; the double-bang assumes the base class always holds a status.
        if (_customLoading.value!!.isLoading) return
        _customLoading.value = LoadingStatus.isLoading(loadingType)
        val dispatchGroup = DispatchGroup()

        loadTreatmentPlans(dispatchGroup)

        // Not tracked by the group, so the badge request never delays completion.
        updateTreatmentPlansCount()

        dispatchGroup.notify {
            val elements = mutableListOf<TreatmentRow>()

            elements.addAll(treatmentPlans.map { it.toRow(false) })

            // Each current period is linked to the current plan whose id matches its plan's id.
            val activePeriods = treatmentPeriods.map { period ->
                period.toRow(
                    false,
                    this.treatmentPlans.firstOrNull {
                        it.id == period.plan?.id
                    }
                )
            }

            // Only unlinked periods are added, so a plan is not listed twice: with plans 1 and 2,
            // a period of plan 2 is dropped and a period of plan 5 is kept.
            elements += activePeriods.filter { it.treatmentPlan == null }

            val pastPeriods = pastTreatmentPeriods.map { period ->
                period.toRow(
                    true,
                    this.pastTreatmentPlans.firstOrNull {
                        it.id == period.plan?.id
                    }
                )
            }

            elements.addAll(pastPeriods.filter { it.treatmentPlan == null })
            // Past plans are added after the past periods that have no matching past plan; order
            // only matters before the sort.
            elements.addAll(pastTreatmentPlans.map { it.toRow(true) })

            if (elements.size > 1) {
                // Sorting by the row date puts the newest rows first, whichever list they came
                // from.
                elements.sortByDescending {
                    it.toDate()
                }
            }
            treatments = elements
            // The handler runs while the status still shows loading; finishing comes after it.
            completionHandler()
            _customLoading.value = LoadingStatus.finishLoading()
        }
    }


    private fun loadTreatmentPlans(dispatchGroup: DispatchGroup) {
        dispatchGroup.enter()
        TreatmentsApi().getCurrentPlans(object : GetCurrentPlans.Callback {
            override fun success(result: List<TreatmentPlan>) {
                treatmentPlans = result
                dispatchGroup.leave()
            }

            override fun error(error: RequestError) {
                treatmentPlans = listOf()
                dispatchGroup.leave()
                // Only a failure of the current plans reaches requestError; the other requests
                // fall back to empty lists without reporting.
                _requestError.value = error
            }
        })

        dispatchGroup.enter()
        TreatmentsApi().getPastPlans(object : GetPastPlans.Callback {
            override fun success(result: List<TreatmentPlan>) {
                pastTreatmentPlans = result
                dispatchGroup.leave()
            }

            override fun error(error: RequestError) {
                pastTreatmentPlans = listOf()
                dispatchGroup.leave()
            }
        })
        // When periods are off, the period fields are not reset and keep what they held, which is
        // empty until a load fills them.
        if (Privirix.appConfiguration.displayTreatmentPeriods()) {
            loadPeriods(dispatchGroup)
        }
    }

    private fun loadPeriods(dispatchGroup: DispatchGroup) {
        // Each enter comes before its request starts, so the group counts both period requests
        // before either can leave.
        dispatchGroup.enter()
        loadTreatmentPeriods(dispatchGroup)
        dispatchGroup.enter()
        loadPastPeriods(dispatchGroup)
    }

    private fun loadTreatmentPeriods(dispatchGroup: DispatchGroup) {
        val request = GetCurrentPeriods.Request.current()
        TreatmentsApi().getCurrentPeriods(request, object : GetCurrentPeriods.Callback {
            override fun success(result: List<TreatmentPeriod>) {
                treatmentPeriods = result
                dispatchGroup.leave()
            }

            override fun error(error: RequestError) {
                treatmentPeriods = listOf()
                dispatchGroup.leave()
            }
        })
    }

    private fun loadPastPeriods(dispatchGroup: DispatchGroup) {
        // The same endpoint serves past periods, chosen by the request built here.
        val request = GetCurrentPeriods.Request.past()
        TreatmentsApi().getCurrentPeriods(request, object : GetCurrentPeriods.Callback {
            override fun success(result: List<TreatmentPeriod>) {
                pastTreatmentPeriods = result
                dispatchGroup.leave()
            }

            override fun error(error: RequestError) {
                pastTreatmentPeriods = listOf()
                dispatchGroup.leave()
            }
        })
    }

    fun updateTreatmentPlansCount() {
        val currentProfile = profilesManager.currentProfile()
        // The count is only fetched for a verified current profile and only when the manager
        // allows treatment fetching.
        if (currentProfile != null && currentProfile.isVerified() && profilesManager.shouldFetchTreatmentsOrPrescriptions()) {
            TreatmentsApi().getUpdateCount(object : GetUpdateCount.Callback {
                override fun success(result: Int) {
                    // The count goes out as an event rather than through LiveData, so any listener
                    // can update its badge.
                    UpdateTreatmentPlansBadgeEvent.post(result)
                }

                override fun error(error: RequestError) {
                    // errors are ignored
                }
            })
        }
    }

}
