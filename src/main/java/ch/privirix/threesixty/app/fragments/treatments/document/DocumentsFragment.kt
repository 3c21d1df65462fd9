/*
 * Shows a profile's documents and prescriptions screen, picking one of four layouts: not
 * identified, not verified, nothing to show, or content. Setup reads the profile from the
 * arguments, passes it to the view model and starts a load. The load callback runs setupContent,
 * which picks the layout, and presentationMode fills the document list and prescription views.
 * Rows and prescription views call back through DocumentsObserver to open PDFs, pick pharmacies,
 * dial numbers and show dialogs. Unread-document badges are held in pendingUnreadDocuments, which
 * event-bus handlers fill and which is applied to the row adapter and the tab badge.
 */
package ch.privirix.threesixty.app.fragments.treatments.document

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.home.MainActivity
import ch.privirix.threesixty.app.activities.services.prescriptions.PharmaciesMapActivity
import ch.privirix.threesixty.app.adapters.document.DocumentRowAdapter
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ScreenDocumentsBinding
import ch.privirix.threesixty.app.databinding.ViewLoadingBinding
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.dialogs.LoadingDialog
import ch.privirix.threesixty.app.events.MedicalInformationEvent
import ch.privirix.threesixty.app.events.ReloginSuccessfulEvent
import ch.privirix.threesixty.app.events.ReloginUnsuccessfulEvent
import ch.privirix.threesixty.app.events.SentHomeDeliveryRequestEvent
import ch.privirix.threesixty.app.events.UpdateDocumentBadgeEvent
import ch.privirix.threesixty.app.events.UpdateUnreadItemEvent
import ch.privirix.threesixty.app.fragments.treatments.common.DocumentsObserver
import ch.privirix.threesixty.app.fragments.treatments.common.DocumentsSection
import ch.privirix.threesixty.app.fragments.treatments.common.TreatmentsObserver
import ch.privirix.threesixty.app.helpers.AssetHelper
import ch.privirix.threesixty.app.helpers.IntentHelper
import ch.privirix.threesixty.app.models.accounts.VerificationStatus
import ch.privirix.threesixty.app.models.documents.Document
import ch.privirix.threesixty.app.models.loading.LoadingStatus
import ch.privirix.threesixty.app.models.loading.LoadingType
import ch.privirix.threesixty.app.models.prescriptions.HomeDelivery
import ch.privirix.threesixty.app.models.prescriptions.Pharmacy
import ch.privirix.threesixty.app.models.prescriptions.PharmacyDelivery
import ch.privirix.threesixty.app.models.prescriptions.Prescription
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.unreadItems.UnreadItem
import ch.privirix.threesixty.app.utils.base.BaseFragment
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.utils.extension.getResourceColor
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.resultOk
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.showHideProgressDialog
import ch.privirix.threesixty.app.utils.extension.visible
import ch.privirix.threesixty.app.utils.logger.Logger
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.views.dialog.InformationDialogView
import ch.privirix.threesixty.app.views.prescription.ViewPrescription
import com.calvetro.androidutils.intents.Intents
import com.calvetro.androidutils.permissions.OnPermissionGranted
import com.calvetro.androidutils.permissions.Permissions
import com.calvetro.javautils.Record
import java.util.UUID
import java.util.function.Predicate
import java.util.stream.Collectors
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Takes the hosting MainActivity in its constructor and uses it for booking, the progress dialog,
 * profile creation and BMI navigation. newInstance sets treatmentsObserver, which can stay null,
 * so each use of it goes through a safe call.
 */
class DocumentsFragment(private val mainActivity: MainActivity) :
    BaseFragment<ScreenDocumentsBinding>(ScreenDocumentsBinding::inflate), DocumentsObserver {

    companion object {
        /**
         * Key for the selected profile in the arguments bundle; setUpViews reads it back with the
         * same key.
         */
        const val SELECTED_PROFILE_FIELD = "profile.selected"

        /**
         * Puts the profile into the arguments even when it is null. In that case setUpViews passes
         * null to initData, and setupContent then shows the not-identified screen. The observer is
         * set as a plain field, not through the bundle.
         */
        fun newInstance(
            mainActivity: MainActivity,
            selectedProfile: Profile?,
            treatmentsObserver: TreatmentsObserver
        ): DocumentsFragment {
            val fragment = DocumentsFragment(mainActivity)
            fragment.treatmentsObserver = treatmentsObserver
            val arguments = Bundle()
            arguments.putSerializable(SELECTED_PROFILE_FIELD, selectedProfile)
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Keeps only unread items of type DOCUMENT_SECTION; onUnreadEventUpdated uses it to reduce
         * the full unread list to this screen's items.
         */
        private val UNREAD_ITEM_PREDICATE = Predicate { unreadItem: UnreadItem ->
            unreadItem.unreadItemType()
                .equals(UnreadItem.UnreadItemType.DOCUMENT_SECTION)
        }
    }

    // region: View model.
    val viewModel: DocumentsViewModel by provideViewModels()
    // endregion.

    // region: UI components.
    private lateinit var viewLoadingBinding: ViewLoadingBinding

    // endregion.

    // region: Variables.
    var treatmentsObserver: TreatmentsObserver? = null
    /**
     * Its account live data is observed in setOnListener, and the observers are removed again in
     * removeListener.
     */
    private val profilesManager = Privirix.profilesManager
    /**
     * Stays null until a non-empty document list is built; the badge helpers use safe calls, so
     * they do nothing before then.
     */
    private var documentRowAdapter: DocumentRowAdapter? = null
    /**
     * Set by onCallPharmacy and read only when the CALL_PHONE permission callback fires; null or
     * empty means no call is placed.
     */
    private var phoneToCall: String? = null

    /**
     * Unread document items whose unreadItemId matches a document id. An item leaves the list only
     * after the view model's delete callback runs.
     */
    private var pendingUnreadDocuments: MutableList<UnreadItem> = ArrayList()

    /**
     * Prescription chosen for pickup, kept while the pharmacy picker activity is open. It is
     * cleared after a successful assignment and is also shown by the relogin-success dialog.
     */
    private var selectedPrescription: Prescription? = null

    /**
     * Registered as a field initializer so that registration happens before the fragment is
     * created, as the Activity Result API requires. The result is read only when the picker
     * returns an OK result.
     */
    private val pharmaciesMapResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult: ActivityResult ->
        if (resultOk(activityResult.resultCode)) {

            // A result with no data intent is ignored.
            activityResult.data?.let {

                // API 33 and later use the typed getter. Older versions use the untyped getter
                // with a safe cast, so a value of the wrong type becomes null instead of throwing.
                val pharmacy: Pharmacy? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializableExtra("selected.pharmacy", Pharmacy::class.java)
                } else {
                    it.getSerializableExtra("selected.pharmacy") as? Pharmacy
                }

                // The pharmacy and home-delivery extras are checked separately, so a result that
                // carries both applies both.
                pharmacy?.let {
                    // Passes the prescription remembered by onPickUpPharmacy; assignPharmacy does
                    // nothing if it is null.
                    assignPharmacy(selectedPrescription, it)
                }

                val homeDelivery: HomeDelivery? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializableExtra("selected.pharmacy.home.delivery", HomeDelivery::class.java)
                    } else {
                        it.getSerializableExtra("selected.pharmacy.home.delivery") as? HomeDelivery
                    }

                homeDelivery?.let {
                    assignHomeDelivery(it)
                }
            }
        }
    }

    // endregion.

    override fun setUpViews() {
        // When there are no arguments, no first load starts here and only a pull-to-refresh loads
        // data.
        super.setUpViews()
        arguments?.let { args ->
            val profile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable(SELECTED_PROFILE_FIELD, Profile::class.java)
            } else {
                args.getSerializable(SELECTED_PROFILE_FIELD) as? Profile
            }

            // The profile must reach the view model before the load, because the load callback
            // renders from viewModel.selectedProfile.
            viewModel.initData(profile)
            fetchingData(LoadingType.NORMAL)
        }

        // Binds the loading views inside this screen's root; showLoading needs this lateinit
        // binding set before it hides or shows pbLoading.
        viewLoadingBinding = ViewLoadingBinding.bind(binding.root)

        binding.sfLayout.setColorSchemeColors(
            requireContext().getResourceColor(
                R.color.color_primary
            )
        )
        // Uses REFRESH, for which showLoading shows no progress bar and relies on the swipe
        // layout's own spinner. That spinner is stopped once a non-loading status arrives.
        binding.sfLayout.setOnRefreshListener {
            fetchingData(LoadingType.REFRESH)
        }

        binding.notVerifiedScreen.verifyProfile.setOnSafeClickListener {
            treatmentsObserver?.onVerifyProfile(viewModel.selectedProfile)
        }

        binding.notIdentifiedScreen.createProfile.setOnSafeClickListener {
            treatmentsObserver?.onCreateProfile()
        }

        // Both empty-state buttons share one booking action.
        val appointmentButtons = arrayOf(
            binding.noDocumentsScreen.bookDocumentAppointment,
            binding.emptyDocumentsSectionScreen.bookDocumentSectionAppointment
        )

        appointmentButtons.forEach { button ->
            button.setOnSafeClickListener { treatmentsObserver?.onBookAppointment() }
        }
    }

    /**
     * Both collectors run in the view lifecycle scope, so they stop when the view is destroyed and
     * start again when it is recreated.
     */
    override fun observeData() {
        super.observeData()

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.customLoading.collect {
                showLoading(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.showLoading.collect {
                showDialogLoading(it)
            }
        }
    }

    /**
     * After the view model finishes loading, it makes the swipe layout visible and redraws from
     * the view model's stored profile rather than from a parameter.
     */
    private fun fetchingData(loadingType: LoadingType) {
        viewModel.loadPrescriptionsAndDocuments(loadingType) {
            binding.sfLayout.visible()
            setupContent(viewModel.selectedProfile)
        }
    }

    /**
     * Switches to the not-identified screen whenever the account becomes null or unidentified. The
     * observer is tied to this fragment's lifecycle and is removed in onPause.
     */
    private fun setOnListener() {
        profilesManager.accountLiveData.observe(this) {
            if (it == null || !it.isIdentified) {
                notIdentifiedMode()
            }
        }
    }

    /**
     * Picks the layout. A non-null profile on an identified account gives presentationMode if the
     * profile is verified, and notVerifiedMode otherwise. Anything else gives notIdentifiedMode.
     * The show-only-documents flag is the negation of displayPrescriptions, so a config that hides
     * prescriptions gives setupOnlyDocuments.
     */
    private fun setupContent(selectedProfile: Profile?) {
        if (selectedProfile != null && Privirix.isIdentified()) {
            // Stored so that later verification requests and reload callbacks use this profile.
            viewModel.selectedProfile = selectedProfile
            if (selectedProfile.isVerified()) {
                presentationMode(
                    viewModel.getFilteredDocuments(),
                    viewModel.getFilteredPrescription(),
                    !Privirix.appConfiguration.displayPrescriptions()
                )
            } else {
                notVerifiedMode(selectedProfile)
                // Returning here skips setOnListener, so the not-verified screen registers no
                // account observer.
                return
            }
        } else {
            notIdentifiedMode()
        }

        setOnListener()
    }

    /**
     * Entry point for the host when the selected profile changes; it redraws from data already
     * loaded and starts no new load here.
     */
    fun updateData(selectedProfile: Profile?) {
        setupContent(selectedProfile)
    }

    /**
     * Sends the lists either to the combined layout or to the documents-only layout.
     */
    private fun presentationMode(
        documents: List<Document>,
        prescriptions: List<Prescription>,
        showOnlyDocuments: Boolean
    ) {
        when {
            !showOnlyDocuments -> setupDocumentsAndPrescriptions(documents, prescriptions)
            else -> setupOnlyDocuments(documents)
        }
    }

    override fun onVerifyProfile() {
        profilesManager.goToProfileVerification(requireActivity(), viewModel.selectedProfile)
    }

    override fun onBookAppointment() {
        mainActivity.bookAppointment()
    }

    /**
     * Stores the pharmacy's phone number and requests CALL_PHONE; the dialing happens in
     * onPermissionsCallPhoneGranted.
     */
    override fun onCallPharmacy(pharmacy: Pharmacy?) {
        phoneToCall = pharmacy?.phone
        Permissions(this, this).request(IntentHelper.PERMISSIONS_PHONE, Manifest.permission.CALL_PHONE)
    }

    /**
     * Logs analytics only when the document has a type, then asks the view model for the
     * document's content. In the callback, it clears the unread badge, writes the content to a new
     * temp PDF and fires a PDF open intent. Failures while writing or opening are only logged.
     */
    override fun onDocumentSelected(document: Document?) {
        document?.type?.let { type -> Analytics.instance().onDocumentSelected(type)
        }

        viewModel.onOpenDocument(document) { result ->
            checkForPendingUnreadItem(document!!.id)

            try {
                val assetHelper = AssetHelper()
                // A random UUID name gives each open its own file instead of overwriting an
                // earlier one.
                val fileName = String.format("%s.pdf", UUID.randomUUID().toString())
                val targetFile = assetHelper.tempFile(fileName)

                Record(targetFile).write(result)
                val uri = assetHelper.uriFromFile(targetFile)

                Intents.openFile(uri, "application/pdf")
                    .send(this)
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }

    /**
     * Looks for the first pending item whose unreadItemId equals the document id; if none matches,
     * nothing happens.
     */
    private fun checkForPendingUnreadItem(documentId: String?) {
        val unreadItem = pendingUnreadDocuments.stream()
            .filter { it.unreadItemId() == documentId }
            .findFirst()

        unreadItem.ifPresent { deleteUnreadItem(it) }
    }

    /**
     * The item is removed locally and its badge hidden only inside the view model's callback, so
     * the item stays pending until that callback runs.
     */
    private fun deleteUnreadItem(unreadItem: UnreadItem) {
        viewModel.deleteUnreadItem(unreadItem.id()) {
            // Removes from the same list that setPendingUnreadDocuments and updateDocumentTabBadge
            // read.
            pendingUnreadDocuments.remove(unreadItem)
            removeDocumentBadge(unreadItem.unreadItemId())
        }
    }

    /**
     * These dialogs are informational; onOk is empty, so OK just dismisses them.
     */
    override fun onOpenCancelPickupInfoDialog() {
        InformationDialog.cancelReadyPrescriptionPickUpInfoDialog(
            displayer(), object : InformationDialogView.InformationDialogViewObserver() {
                override fun onOk() {
                }
            }
        )
    }

    override fun onOpenCancelDeliveryInfoDialog() {
        InformationDialog.cancelDeliveryInfoDialog(
            displayer(), object : InformationDialogView.InformationDialogViewObserver() {
                override fun onOk() {
                }
            }
        )
    }

    override fun onOpenPrescriptionContent(prescription: Prescription?) {
        InformationDialog.prescriptionContentInfoDialog(
            displayer(), object : InformationDialogView.InformationDialogViewObserver() {
                override fun onOk() {

                }
            },
            prescription
        )
    }

    /**
     * The prescription has to be stored before the launch, because the activity result callback
     * receives only the pharmacy and uses this field.
     */
    override fun onPickUpPharmacy(prescription: Prescription?) {
        selectedPrescription = prescription
        pharmaciesMapResultLauncher.launch(
            PharmaciesMapActivity.intent(requireContext(), prescription)
        )
    }

    /**
     * Sends the delivery for the remembered prescription's id and clears the field once the view
     * model calls back.
     */
    private fun assignHomeDelivery(homeDelivery: HomeDelivery) {
        viewModel.assignHomeDelivery(homeDelivery, selectedPrescription?.id) {
            selectedPrescription = null
        }
    }

    /**
     * isEditable is true only when the delivery status is IN_PREPARATION; a prescription with no
     * delivery gives false. A loading dialog covers the request and closes on both success and
     * failure.
     */
    private fun assignPharmacy(prescription: Prescription?, pharmacy: Pharmacy) {
        prescription?.let {
            val isEditable =
                PharmacyDelivery.Status.IN_PREPARATION == it.pharmacyDelivery?.status

            val loadingDialog = LoadingDialog.show(displayer())
            viewModel.onAssignNewParmacy(isEditable, it, pharmacy) {
                // Here `it` is the callback's success flag, which shadows the outer prescription.
                if (it) {
                    selectedPrescription = null

                    // On success it notifies other screens through the event bus, then reloads
                    // with NORMAL so the prescription views show the new pharmacy.
                    SentHomeDeliveryRequestEvent.post()

                    // force refresh
                    fetchingData(LoadingType.NORMAL)
                }
                loadingDialog.close()
            }
        }
    }

    /**
     * Expects a prescription whose pharmacy delivery has a pharmacy. Its map address string is
     * parsed as a URI and opened with ACTION_VIEW.
     */
    override fun onOpenMap(prescription: Prescription?) {
        val pharmacyAddress =
            prescription!!.pharmacyDelivery!!.pharmacy!!.getMapAddress()

        val gmmIntentUri = Uri.parse(pharmacyAddress)

        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

        startActivity(mapIntent)
    }

    override fun onCreateProfile() {
        Privirix.profilesManager.createNewProfile(mainActivity, mainActivity)
    }

    /**
     * Observers removed here are registered again by setOnListener the next time setupContent
     * reaches its end.
     */
    override fun onPause() {
        removeListener()
        super.onPause()
    }

    /**
     * Removes this fragment's observers from three of the profile manager's live data objects.
     */
    private fun removeListener() {
        profilesManager.accountLiveData.removeObservers(this)
        profilesManager.currentProfileLiveData.removeObservers(this)
        profilesManager.profilesLiveData.removeObservers(this)
    }

    /**
     * Sets the configured title and description first. If the account has a verification status,
     * the description is replaced with that status's banner text. identFormLookedUp is true
     * whenever the service check reports available. Otherwise it is true only for a VERIFIED
     * account; for example, unavailable plus an unverified account gives false.
     */
    private fun notIdentifiedMode() {
        val notIdentifiedScreen = binding.notIdentifiedScreen
        val emptyDocumentSection = binding.emptyDocumentsSectionScreen
        emptyDocumentSection.mainContent.gone()

        val notIdentifiedTitle =
            Privirix.appConfiguration.stringsConfiguration.documentsNotIdentifiedTitle
        val notIdentifiedDescription =
            Privirix.appConfiguration.stringsConfiguration.documentsNotIdentifiedDescription

        notIdentifiedScreen.notIdentifiedScreenTitle.setText(notIdentifiedTitle)
        notIdentifiedScreen.notIdentifiedScreenDescription.setText(notIdentifiedDescription)


        Privirix.account()?.verificationStatus()?.let { verificationStatus ->
            val identFormLookedUp = if (!Privirix.isGallazaServiceAvailable()) {
                Privirix.account()!!.verificationStatus() == VerificationStatus.VERIFIED
            } else {
                true
            }
            notIdentifiedScreen.notIdentifiedScreenDescription.setText(
                getString(verificationStatus.bannerContentResource(identFormLookedUp))
            )

            val buttonTextResource = verificationStatus.getButtonTextResource(identFormLookedUp)

            // A resource id of -1 means the status has no action, so the button is hidden instead
            // of relabelled.
            when (buttonTextResource) {
                -1 -> notIdentifiedScreen.createProfile.gone()
                else -> notIdentifiedScreen.createProfile.setText(getString(buttonTextResource))
            }
        }
    }

    /**
     * Shows the content container but hides both data sections and shows the not-verified panel.
     * The description text depends on the profile's status.
     */
    private fun notVerifiedMode(profile: Profile) {
        val notVerifiedScreen = binding.notVerifiedScreen
        val emptyDocumentSection = binding.emptyDocumentsSectionScreen
        emptyDocumentSection.mainContent.gone()
        binding.documentsProfileSelectorGroup.visible()
        binding.noDocumentsScreen.mainContent.gone()

        binding.contentSection.visible()
        binding.documentsSection.gone()
        binding.prescriptionsSection.gone()
        notVerifiedScreen.mainContent.visible()

        val notIdentifiedTitle =
            Privirix.appConfiguration.stringsConfiguration.documentsVerificationTitle

        val notVerifiedDescription =
            Privirix.appConfiguration.stringsConfiguration.getDocumentsVerificationDescription(
                profile.status!!
            )

        notVerifiedScreen.notVerifiedScreenTitle.setText(notIdentifiedTitle)

        // A verification already in progress hides the verify button so it cannot be started
        // again.
        if (profile.isInProgress()) {
            notVerifiedScreen.verifyProfile.gone()
        }

        notVerifiedScreen.notVerifiedScreenDescription.setText(notVerifiedDescription)
    }

    /**
     * When both lists are empty, one no-documents screen replaces both sections. Otherwise each
     * section is set up separately. For example, 0 documents and 2 prescriptions show the empty
     * panel with DOCUMENTS texts above the two prescription views.
     */
    private fun setupDocumentsAndPrescriptions(
        documents: List<Document>,
        prescriptions: List<Prescription>
    ) {
        val mailboxSelectorIdentifiedWrapper = binding
        mailboxSelectorIdentifiedWrapper.notVerifiedScreen.mainContent.gone()
        mailboxSelectorIdentifiedWrapper.noDocumentsScreen.mainContent.gone()
        mailboxSelectorIdentifiedWrapper.documentsProfileSelectorGroup.visible()

        mailboxSelectorIdentifiedWrapper.emptyDocumentsSectionScreen.mainContent.gone()
        mailboxSelectorIdentifiedWrapper.contentSection.visible()

        if (documents.isEmpty() && prescriptions.isEmpty()) {
            mailboxSelectorIdentifiedWrapper.prescriptionsSection.gone()
            mailboxSelectorIdentifiedWrapper.documentsSection.gone()
            mailboxSelectorIdentifiedWrapper.noDocumentsScreen.mainContent.visible()
        } else {
            mailboxSelectorIdentifiedWrapper.noDocumentsScreen.mainContent.gone()
            setupDocuments(documents)
            setupPrescriptions(prescriptions)
        }
    }

    /**
     * An empty list shows the shared empty-section panel with DOCUMENTS texts and hides the list.
     */
    private fun setupDocuments(documents: List<Document>) {
        val mailboxSelectorIdentifiedWrapper = binding
        mailboxSelectorIdentifiedWrapper.contentSection.visible()

        mailboxSelectorIdentifiedWrapper.notVerifiedScreen.mainContent.gone()
        mailboxSelectorIdentifiedWrapper.emptyDocumentsSectionScreen.mainContent.gone()

        if (documents.isEmpty()) {
            emptySection(DocumentsSection.DOCUMENTS)
            mailboxSelectorIdentifiedWrapper.documentsSection.gone()
        } else {
            setupDocumentsList(documents)
        }
    }

    /**
     * Rebuilds the prescription container from scratch. removeAllViews prevents duplicates on each
     * reload. Each view is inflated with the root only for layout params and then added to the
     * container. The cast requires item_prescription's root to be a ViewPrescription.
     */
    private fun setupPrescriptions(prescriptions: List<Prescription>) {
        val mailboxSelectorIdentifiedWrapper = binding
        mailboxSelectorIdentifiedWrapper.notVerifiedScreen.mainContent.gone()

        mailboxSelectorIdentifiedWrapper.emptyDocumentsSectionScreen.mainContent.gone()

        if (prescriptions.isEmpty()) {
            emptySection(DocumentsSection.PRESCRIPTIONS)
            mailboxSelectorIdentifiedWrapper.prescriptionsContainer.gone()
        } else {
            mailboxSelectorIdentifiedWrapper.prescriptionsSection.visible()
            mailboxSelectorIdentifiedWrapper.prescriptionsContainer.visible()
            mailboxSelectorIdentifiedWrapper.prescriptionsContainer.removeAllViews()

            for (prescription in prescriptions) {
                val viewPrescription = layoutInflater.inflate(
                    R.layout.item_prescription,
                    binding.root,
                    false
                ) as ViewPrescription

                viewPrescription.initialize(prescription, this)
                mailboxSelectorIdentifiedWrapper.prescriptionsContainer.addView(viewPrescription)
            }
        }
    }

    /**
     * A single panel serves both sections; its title, description and image come from the enum
     * entry, so the section set up last decides what it shows.
     */
    private fun emptySection(section: DocumentsSection) {
        val emptySection = binding.emptyDocumentsSectionScreen
        binding.notVerifiedScreen.mainContent.gone()

        emptySection.mainContent.visible()
        emptySection.emptyDocumentsSectionTitle.setText(section.emptyTitle)
        emptySection.emptyDocumentsSectionDescription.setText(section.emptyDescription)
        emptySection.documentsEmptySectionImage.setImageResource(section.emptyImage)
    }

    /**
     * Creates a new adapter on each call and replaces the earlier one, so later badge calls go to
     * the new adapter.
     */
    private fun setupDocumentsList(documents: List<Document>) {
        binding.documentsSection.visible()

        documentRowAdapter = DocumentRowAdapter(requireContext(), documents as MutableList<Document?>, this)
        binding.documentsRecycler.adapter = documentRowAdapter
    }

    /**
     * Prescription views are hidden entirely; an empty list shows the no-documents screen instead
     * of the empty-section panel.
     */
    private fun setupOnlyDocuments(documents: List<Document>) {
        binding.notVerifiedScreen.mainContent.gone()
        binding.noDocumentsScreen.mainContent.gone()
        binding.noDocumentsScreen.mainContent.gone()

        binding.prescriptionsContainer.gone()
        binding.prescriptionsSection.gone()
        binding.emptyDocumentsSectionScreen.mainContent.gone()
        binding.documentsProfileSelectorGroup.visible()
        binding.contentSection.visible()

        if (documents.isEmpty()) {
            binding.documentsSection.gone()
            binding.noDocumentsScreen.mainContent.visible()
        } else {
            setupDocumentsList(documents)
        }
    }

    /**
     * A non-loading status hides both the progress bar and the swipe spinner. While loading, only
     * NORMAL shows the bar; any other type, such as REFRESH or NO_LOADING, adds nothing here.
     */
    internal fun showLoading(loadingStatus: LoadingStatus) {
        if (!loadingStatus.isLoading) {
            // hide all loadings.
            viewLoadingBinding.pbLoading.gone()
            binding.sfLayout.isRefreshing = false
        } else {
            val loadingType = loadingStatus.loadingType
            when (loadingType) {
                LoadingType.NORMAL -> viewLoadingBinding.pbLoading.visible()
                else -> {
                    // nothing.
                }
            }
        }
    }

    /**
     * Shows the blocking progress dialog through the hosting activity.
     */
    internal fun showDialogLoading(isLoading: kotlin.Boolean) {
        mainActivity.showHideProgressDialog(isLoading, getString(R.string.dialog_loading))
    }

    /**
     * Ignores null ids and does nothing before an adapter exists.
     */
    private fun removeDocumentBadge(documentId: String?) {
        if (documentId != null) {
            documentRowAdapter?.setShowHideBadge(documentId, false)
        }
    }

    /**
     * Turns on the badge for every pending id; a list that is rebuilt later needs this called
     * again.
     */
    private fun setPendingUnreadDocuments() {
        if (pendingUnreadDocuments.isNotEmpty() && documentRowAdapter != null) {
            for (unreadItem in pendingUnreadDocuments) {
                documentRowAdapter?.setShowHideBadge(unreadItem.unreadItemId(), true)
            }
        }
    }

    /**
     * Sets the tab badge count to the number of pending items and flags badgeDisplayed on the
     * first loaded document matching each id. For example, 2 pending ids with one matching loaded
     * document give a tab count of 2 and one flagged document.
     */
    private fun updateDocumentTabBadge() {
        // update document badge
        treatmentsObserver?.onShowTabBadge(
            1, pendingUnreadDocuments.size
        )

        for (unreadItem in pendingUnreadDocuments) {
            viewModel.documentList.firstOrNull { it.id == unreadItem.unreadItemId() }?.badgeDisplayed = true
        }

        setPendingUnreadDocuments()
    }

    // region: Events.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateDocumentsBadgeEvent(event: UpdateDocumentBadgeEvent) {
        // A null id adds nothing, but the silent reload below still runs.
        event.id()?.let {
            this.pendingUnreadDocuments.addAll(listOf(UnreadItem(it)))
        }

        // NO_LOADING reloads without a visible indicator; the callback then refreshes the rows and
        // the badges.
        viewModel.loadPrescriptionsAndDocuments(LoadingType.NO_LOADING) {
            documentRowAdapter?.notifyDataSetChanged()
            updateDocumentTabBadge()
        }
    }

    /**
     * Shows the content dialog for the remembered prescription, which may be null by this time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReLoginSuccessfulEvent(reloginSuccessfulEvent: ReloginSuccessfulEvent) {
        InformationDialog.prescriptionContentInfoDialog(
            displayer(), object : InformationDialogView.InformationDialogViewObserver() {
                override fun onOk() {
                }
            }, selectedPrescription
        )
    }

    /**
     * Does nothing without a current profile. Otherwise it sets the current profile id to that
     * profile's own id and moves the activity to the next BMI question.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedirectToBmi(medicalInformationEvent: MedicalInformationEvent) {
        val profilesManager = Privirix.profilesManager
        if (profilesManager.currentProfile() != null) {
            profilesManager.setCurrentProfileId(profilesManager.currentProfile()!!.id!!)
            mainActivity.onNextBmiQuestion(profilesManager.currentProfile()!!.id!!)
        }
    }

    /**
     * Shows the wrong-password dialog through the fragment's displayer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReloginUnsuccessfulEvent(unsuccessfulEvent: ReloginUnsuccessfulEvent) {
        InformationDialog.wrongPassword(displayer())
    }

    /**
     * Replaces the whole pending list with the document-section items rather than merging, then
     * applies their badges.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnreadEventUpdated(itemEvent: UpdateUnreadItemEvent) {
        pendingUnreadDocuments = itemEvent.unreadItems().stream()
            .filter(UNREAD_ITEM_PREDICATE)
            .collect(Collectors.toList())

        setPendingUnreadDocuments()
    }

    // endregion.


    // region: Permissions handling.
    @OnPermissionGranted(permission = Manifest.permission.CALL_PHONE, requestCode = IntentHelper.PERMISSIONS_PHONE)
    fun onPermissionsCallPhoneGranted() {
        // Dials only when onCallPharmacy stored a non-empty number; otherwise a granted permission
        // does nothing.
        if (!phoneToCall.isNullOrEmpty()) {
            Intents.callNumber(phoneToCall)
                .send(this)
        }
    }

// endregion.
}
