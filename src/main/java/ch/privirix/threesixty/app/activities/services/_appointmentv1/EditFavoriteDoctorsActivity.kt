/*
 * Lists the user's favorite doctors and lets them delete entries, fetching the list per account or
 * per selected profile depending on app configuration. In profile mode, both the profiles live
 * data and the profile selector call loadFavoriteDoctorsForProfile, and selectedProfileId records
 * whose list is shown. In account mode that id stays null, so onDelete sends deletions to the
 * account-level endpoint. Successful loads and deletes both end in populateDoctorListView, which
 * rebuilds the rows and switches between the list, the empty label and the loading view. On
 * leaving, the activity returns whether anything was deleted under DOCTORS_DELETED.
 */
package ch.privirix.threesixty.app.activities.services._appointmentv1

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.doctors.DoctorsApi
import ch.privirix.threesixty.app.api.doctors.endpoints.DeleteFavoriteDoctor
import ch.privirix.threesixty.app.api.doctors.endpoints.DeleteFavoriteDoctorForProfile
import ch.privirix.threesixty.app.api.doctors.endpoints.GetFavoriteDoctors
import ch.privirix.threesixty.app.api.doctors.endpoints.GetFavoriteDoctorsForProfile
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ScreenEditFavoriteDoctorsBinding
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.models.common.Doctor
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.utils.extension.loadingView
import ch.privirix.threesixty.app.utils.extension.processFinished
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.viewmodels.EmptyViewModel
import ch.privirix.threesixty.app.views.appointment.ViewDoctorRow
import ch.privirix.threesixty.app.views.dialog.InformationDialogView
import ch.privirix.threesixty.app.views.dialog.LoadingView
import ch.privirix.threesixty.app.widgets.ProfileSelectorView

class EditFavoriteDoctorsActivity :
    BaseActivity<EmptyViewModel, ScreenEditFavoriteDoctorsBinding>(ScreenEditFavoriteDoctorsBinding::inflate),
    ViewDoctorRow.EditFavoriteDoctorsViewObserver,
    ProfileSelectorView.OnProfileChangeListener {

    override val viewModel: EmptyViewModel by provideViewModels()

    /**
     * Local copy of the last loaded list; onDeleteDoctorSuccess removes from it and re-renders, so
     * a deletion shows without another fetch.
     */
    private val doctors: MutableList<Doctor> = mutableListOf()

    /**
     * Set after any successful deletion and never reset; closeActivity hands it back to the
     * caller.
     */
    private var doctorsDeleted: Boolean = false

    /**
     * Null means no profile has been chosen; onDelete uses this to pick between the profile and
     * account delete endpoints.
     */
    private var selectedProfileId: Long? = null

    override fun setupView() {
        super.setupView()
        Analytics.instance().sendScreenName("/more/favorite-doctors")

        if (!Privirix.appConfiguration.showFavoriteDoctorsByAccount()) {
            binding.profileSelector.visibility = View.VISIBLE
            binding.profileSelector.setOnProfileChangeListener(this)
            // Runs on each profiles emission: a stored selection is reloaded if that profile is
            // still present, otherwise the main profile becomes the selection. If the stored
            // profile is missing from the new list, nothing is reloaded and the selector is not
            // updated.
            Privirix.profilesManager.profilesLiveData.observe(this) { profiles ->
                val id = selectedProfileId
                if (id != null) {
                    profiles?.getById(id)?.let { selectedProfile ->
                        loadFavoriteDoctorsForProfile(id)
                        binding.profileSelector.setProfiles(profiles, selectedProfile, false)
                    }
                } else {
                    profiles?.main()?.let {
                        selectedProfileId = it.id
                        loadFavoriteDoctorsForProfile(it.id)
                        binding.profileSelector.setProfiles(profiles, it, false)
                    }
                }
            }
        } else {
            binding.profileSelector.visibility = View.GONE
            loadFavoriteDoctors()
        }
    }

    private fun loadFavoriteDoctors() {
        val api = DoctorsApi()
        api.getFavoriteDoctors(false, object : GetFavoriteDoctors.Callback {
            override fun success(doctors: List<Doctor>) {
                handleFavoriteDoctors(doctors)
            }

            override fun error(error: RequestError) {
                // Hides the list, empty label and loading view, so only the error dialog remains.
                errorMode()
                showErrorDialog(error)
            }
        })
    }

    private fun loadFavoriteDoctorsForProfile(profileId: Long?) {
        binding.labelEmpty.visibility = View.GONE
        binding.loading.root.visibility = View.VISIBLE
        val api = DoctorsApi()
        // A null id is sent as 0.
        api.getFavoriteDoctorsForProfile(profileId ?: 0L, false, object : GetFavoriteDoctorsForProfile.Callback {
            override fun success(doctors: List<Doctor>) {
                handleFavoriteDoctors(doctors)
            }

            override fun error(error: RequestError) {
                // Unlike the account path, a failure here shows the empty label instead of hiding
                // every view.
                presentationMode(true)
                showErrorDialog(error)
            }
        })
    }

    /**
     * Replaces the stored list before rendering, so later deletes work on the list currently
     * displayed.
     */
    private fun handleFavoriteDoctors(doctors: List<Doctor>) {
        this.doctors.clear()
        this.doctors.addAll(doctors)
        populateDoctorListView(doctors)
    }

    private fun populateDoctorListView(doctors: List<Doctor>) {
        binding.doctorsList.removeAllViews()
        // Each row learns whether it is the last one and gets this activity as its observer, so
        // its delete action reaches onDelete. For example, with three doctors only index 2 gets
        // true.
        doctors.forEachIndexed { index, doctor ->
            val doctorRow: ViewDoctorRow = layoutInflater.inflate(R.layout.item_doctor, binding.root, false) as ViewDoctorRow
            doctorRow.initialize(doctor, index == doctors.size - 1, this)
            binding.doctorsList.addView(doctorRow)
        }
        // Also hides the loading view; with an empty list the empty label replaces the list
        // container.
        presentationMode(doctors.isEmpty())
    }

    private fun errorMode() {
        binding.loading.root.visibility = View.GONE
        binding.doctorsContainer.visibility = View.GONE
        binding.labelEmpty.visibility = View.GONE
    }

    private fun presentationMode(empty: Boolean) {
        binding.loading.root.visibility = View.GONE
        if (empty) {
            binding.labelEmpty.visibility = View.VISIBLE
            binding.doctorsContainer.visibility = View.GONE
        } else {
            binding.doctorsContainer.visibility = View.VISIBLE
            binding.labelEmpty.visibility = View.GONE
        }
    }

    /**
     * A null error shows nothing; NO_INTERNET gets its own dialog and every other type gets the
     * generic one.
     */
    private fun showErrorDialog(error: RequestError?) {
        error?.let {
            when (it.type) {
                RequestError.Type.NO_INTERNET -> {
                    InformationDialog.noInternet(displayer())
                }
                else -> {
                    InformationDialog.generic(displayer())
                }
            }
        }
    }

    override fun onDelete(doctor: Doctor) {
        // The delete request is sent only after the user confirms with OK in this dialog.
        InformationDialog.deleteDoctor(displayer(), object : InformationDialogView.InformationDialogViewObserver() {
            override fun onOk() {
                val id = selectedProfileId
                if (id != null) {
                    deleteDoctorForProfile(doctor, id)
                } else {
                    deleteDoctor(doctor)
                }
            }
        })
    }

    /**
     * On failure only the loading view is hidden: the list and doctorsDeleted stay as they were
     * and no error dialog is shown.
     */
    private fun deleteDoctor(doctor: Doctor) {
        val loadingDialog = loadingView()
        loadingDialog.showLoading()
        val request = DeleteFavoriteDoctor.Request(
            doctor.id
        )
        val api = DoctorsApi()
        api.deleteFavoriteDoctor(request, object : DeleteFavoriteDoctor.Callback {
            override fun success() {
                onDeleteDoctorSuccess(doctor, loadingDialog)
            }

            override fun error(error: RequestError) {
                loadingDialog.hideLoading()
            }
        })
    }

    /**
     * Same flow as deleteDoctor, but the request is scoped to the given profile.
     */
    private fun deleteDoctorForProfile(doctor: Doctor, profileId: Long) {
        val loadingDialog = loadingView()
        loadingDialog.showLoading()
        val request = DeleteFavoriteDoctorForProfile.Request(
            doctor.id
        )
        val api = DoctorsApi()
        api.deleteFavoriteDoctorForProfile(profileId, request, object : DeleteFavoriteDoctorForProfile.Callback {
            override fun success() {
                onDeleteDoctorSuccess(doctor, loadingDialog)
            }

            override fun error(error: RequestError) {
                loadingDialog.hideLoading()
            }
        })
    }

    /**
     * The flag is set and the doctor removed before re-rendering, so removing the last entry
     * switches to the empty label. The loading view is hidden at the end.
     */
    private fun onDeleteDoctorSuccess(doctor: Doctor, loadingDialog: LoadingView) {
        doctorsDeleted = true
        doctors.remove(doctor)
        populateDoctorListView(doctors)
        loadingDialog.hideLoading()
    }

    override fun onToolbarActionLeft() {
        closeActivity()
    }

    override fun onBackPressed() {
        closeActivity()
    }

    /**
     * Both the toolbar's left action and back lead here, so either way the caller receives
     * RESULT_OK with the deletion flag.
     */
    private fun closeActivity() {
        val intent = Intent()
        intent.putExtra(DOCTORS_DELETED, doctorsDeleted)
        processFinished(Activity.RESULT_OK, intent)
    }

    companion object {

        /**
         * Key of the boolean extra in the result intent.
         */
        const val DOCTORS_DELETED: String = "doctors.deleted"

        fun intent(context: Context): Intent {
            return Intent(context, EditFavoriteDoctorsActivity::class.java)
        }
    }

    /**
     * The selection is stored before loading so that a later delete targets this profile.
     */
    override fun onProfileChanged(profileId: Long) {
        selectedProfileId = profileId
        loadFavoriteDoctorsForProfile(profileId)
    }

    /**
     * Profile creation, verification and coverage updates from the selector are handed to the
     * profiles manager.
     */
    override fun onAddChild() {
        Privirix.profilesManager.createNewProfile(this, displayer())
    }

    override fun onVerify(profile: Profile) {
        Privirix.profilesManager.goToProfileVerification(this, profile)
    }

    override fun onMissingCoverage(profile: Profile) {
        // The manager only builds the intent; starting the activity happens here.
        val intent = Privirix.profilesManager.profileCoverageUpdate(this, profile)
        startActivity(intent)
    }
}
