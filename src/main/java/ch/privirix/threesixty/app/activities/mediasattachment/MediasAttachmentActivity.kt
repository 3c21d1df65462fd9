/*
 * Lets the user build a list of attachments by taking photos, picking images or PDFs, and
 * recording audio or video, with each action gated by runtime permissions before the view model
 * captures or selects the media. New and updated cards arrive through view model LiveData and are
 * shown in a four-column grid adapter, which calls back here for deletes, retries and list
 * changes. The fields attachmentType, fileType and movieVideoPermissionResolved remember which
 * action asked for a permission, so the grant callbacks know what to launch. On continue, cards
 * that have an id become AttachmentTransfer objects and are either stored on the booking data
 * before the slot screen opens, or returned as the activity result.
 */
package ch.privirix.threesixty.app.activities.mediasattachment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.launch
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.mediasattachment.camera.CameraExtensionsActivity
import ch.privirix.threesixty.app.activities.mediasattachment.pickerdialog.PickAttachmentType
import ch.privirix.threesixty.app.activities.mediasattachment.pickerdialog.PickerMediasDialogFragment
import ch.privirix.threesixty.app.activities.services.appointment.slot.AppointmentSlotActivity
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.dialogs.ImageDialog
import ch.privirix.threesixty.app.helpers.PermissionsHelper
import ch.privirix.threesixty.app.models.attachments.AttachmentCard
import ch.privirix.threesixty.app.models.attachments.AttachmentTransfer
import ch.privirix.threesixty.app.models.qms.questionnaire.MediaRequestedEnum
import ch.privirix.threesixty.app.models.qms.questionnaire.ServiceDataTransfers
import ch.privirix.threesixty.app.databinding.ScreenCreateAttachmentsBinding
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.base.PermissionHelper
import ch.privirix.threesixty.app.utils.base.PermissionListener
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.processFinished
import ch.privirix.threesixty.app.utils.extension.registerForActivityResult
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.visible
import ch.privirix.threesixty.app.utils.extension.visibleOrGone

class MediasAttachmentActivity :
	BaseActivity<MediasAttachmentViewModel, ScreenCreateAttachmentsBinding>(
		ScreenCreateAttachmentsBinding::inflate
	), PermissionListener, MediasAttachmentAdapter.MediasAttachmentCallBack {

	override val viewModel: MediasAttachmentViewModel by provideViewModels()

	private lateinit var attachmentAdapter: MediasAttachmentAdapter
	private lateinit var permissionHelper: PermissionHelper

	/**
	 * Read once from the intent and false when the extra is absent; it picks which description
	 * text is shown and is passed to the picker dialog.
	 */
	private val isDermaAttachments: Boolean by lazy {
		intent.getBooleanExtra(BUNDLE_ATTACHMENTS_DERMA, false)
	}

	/**
	 * True whenever booking data came with the intent; in that mode continuing with no attachments
	 * is allowed and the limit banner is never shown.
	 */
	private val isSkipButton: Boolean
		get() {
			return serviceDataTransfers != null
		}

	/**
	 * On API 33 and up the typed overload is used; older versions use the untyped call with a safe
	 * cast, so an extra of another type yields null.
	 */
	private val serviceDataTransfers: ServiceDataTransfers? by lazy {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			intent.getParcelableExtra(BUNDLE_BOOKING_APPOINTMENT, ServiceDataTransfers::class.java)
		} else {
			@Suppress("DEPRECATION")
			intent.getParcelableExtra<Parcelable>(BUNDLE_BOOKING_APPOINTMENT) as? ServiceDataTransfers
		}
	}


	//region Variables

	private var attachmentType = AttachmentCard.AttachmentType.UNKNOWN
	/**
	 * MIME filter set by the gallery or document action just before the permission check, and read
	 * when a read permission is granted.
	 */
	private var fileType: String? = null
	/**
	 * Null until the first video grant; checkMoviePermissions acts only while it is true and sets
	 * it back to false before proceeding.
	 */
	private var movieVideoPermissionResolved: Boolean? = null
	/**
	 * Passed to the adapter and shown in the limit label; reaching it shows the banner outside
	 * skip mode.
	 */
	private var limitAttachments = 5
	//endregion

	//region Lifecycle

	override fun initViewModel() {
		super.initViewModel()

		viewModel.init(this, displayer())
	}

	override fun setupView() {
		super.setupView()

		// The title is applied whenever BUNDLE_TITLE holds a non-null string.
		intent?.extras?.let {
			if (isDermaAttachments) {
				binding.tvAddMediaDescription.visible()
			} else {
				binding.tvPictureHelp.visible()
			}
			it.getString(BUNDLE_TITLE)?.let { title ->
				binding.toolbarGeneric.setToolbarTitle(title)
			}
		}

		permissionHelper = PermissionHelper(this, this)
		attachmentAdapter = MediasAttachmentAdapter(true, this, limitAttachments)
		binding.rvAttachments.setAdapter(attachmentAdapter)
		binding.rvAttachments.setLayoutManager(GridLayoutManager(this, SPAN_COUNT))

		binding.tvLimitFiles.text =
			getString(R.string.addAttachments_maximum, limitAttachments.toString())

		// In skip mode the button starts with the skip label and the empty-list banner is hidden.
		if (isSkipButton) {
			binding.btnNext.setText(R.string.button_skip)
			binding.bannerWarningAttachmentEmpty.gone()
		}

		// Banner text follows the requested media type; NONE maps to an empty string, which hides
		// the banner, while VIDEO, for example, shows the video warning.
		serviceDataTransfers?.qmsView?.tmc?.mediaRequested?.let { mediaRequested ->
			val text = when (mediaRequested) {
				MediaRequestedEnum.PICTURE -> {
					getString(R.string.telemedicine_recommendation_mediaRequested_warning_photo)
				}
				MediaRequestedEnum.VIDEO -> {
					getString(R.string.telemedicine_recommendation_mediaRequested_warning_video)
				}
				MediaRequestedEnum.MEDICAL_RECORD -> {
					getString(R.string.telemedicine_recommendation_mediaRequested_warning_document)
				}
				MediaRequestedEnum.NONE -> ""
			}

			binding.bannerWarningAttachmentRecommendation.visibleOrGone(text.isNotEmpty())
			binding.bannerWarningAttachmentRecommendation.setTitleText(text)
		}
	}

	override fun bindViewEvents() {
		super.bindViewEvents()

		binding.btnNext.setOnSafeClickListener {
			onContinueButton()
		}

		binding.tvPictureHelp.setOnClickListener {
			ImageDialog.howTakePictures(displayer())
		}
	}

	override fun bindViewModel() {
		super.bindViewModel()

		// While showLoading emits true the continue button is disabled.
		lifecycleScope.launch { viewModel.showLoading.collect { statusButtonContinue(it) } }
		lifecycleScope.launch {
			viewModel.attachmentCard.observe(this@MediasAttachmentActivity) {
				updateAttachmentCard(
					it
				)
			}
		}
		lifecycleScope.launch {
			viewModel.newCard.observe(
				this@MediasAttachmentActivity
			) { onAddNewCard(it) }
		}
		lifecycleScope.launch { viewModel.requestError.observe(this@MediasAttachmentActivity) { requestError(it) } }
	}

	//endregion

	//region Observers

	fun onAddNewCard(card: AttachmentCard?) {
		card?.let { attachmentAdapter.add(it) }
	}

	fun updateAttachmentCard(attachmentCard: AttachmentCard?) {
		// Cards are matched by absolute file path, and every matching index is replaced with the
		// updated card.
		attachmentCard?.let { actualCard ->
			attachmentAdapter.cards.forEachIndexed { index, card ->
				if (card.file().absolutePath == actualCard.file().absolutePath) {
					attachmentAdapter.onUpdateItem(index, actualCard)
				}
			}
		}
	}

	fun requestError(error: RequestError?) {
		error?.process(this)
	}

	fun statusButtonContinue(isLoading: Boolean?) {
		// A null value leaves the button state unchanged.
		isLoading?.let {
			binding.btnNext.isEnabled = !it
		}
	}

	//endregion

	//region Controler

	private fun onContinueButton() {
		val listAttachments = arrayListOf<AttachmentTransfer>()

		// Cards without an id are left out of the transfer list.
		attachmentAdapter.cards.forEach {
			if (it.hasId()) {
				listAttachments.add(
					AttachmentTransfer.convertAttachmentTransfer(
						it
					)
				)
			}
		}

		// Outside skip mode an empty list stops here with a warning banner; in skip mode an empty
		// list still moves on.
		if (listAttachments.isEmpty() && !isSkipButton) {
			binding.bannerWarningAttachmentEmpty.setTitleText(getString(R.string.error_attachments_missing))
			binding.bannerWarningAttachmentEmpty.visible()
			return
		}

		// With booking data the list is written into its bookingData and the slot screen starts
		// while this activity stays open; otherwise the list is returned under
		// BUNDLE_CARD_ATTACHMENTS.
		serviceDataTransfers?.let {
			it.bookingData.attachments = listAttachments
			startActivity(with(AppointmentSlotActivity) { this@MediasAttachmentActivity.intentBookAppointmentSlot(it) })
		} ?: run {
			val resultCode = if (listAttachments.isEmpty()) Activity.RESULT_CANCELED else Activity.RESULT_OK
			val data = Intent().apply {
				this.putParcelableArrayListExtra(BUNDLE_CARD_ATTACHMENTS, listAttachments)
			}
			processFinished(resultCode, data)
		}
	}

	private fun onAttachmentCamera() {
		// A CAMERA grant leads to onCameraPermissionGranted.
		permissionHelper.checkForPermission(Manifest.permission.CAMERA)
	}

	private fun onAttachmentGallery() {
		fileType = "image/*"
		// Images need READ_MEDIA_IMAGES on API 33 and up and READ_EXTERNAL_STORAGE below it; both
		// grants open the same selector.
		val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			Manifest.permission.READ_MEDIA_IMAGES
		} else {
			Manifest.permission.READ_EXTERNAL_STORAGE
		}
		permissionHelper.checkForPermission(permissions)
	}

	private fun onAttachmentAudio() {
		permissionHelper.checkForPermission(Manifest.permission.RECORD_AUDIO)
	}

	private fun onAttachmentVideo() {
		// The type is recorded first, and both permissions are requested together, so the outcome
		// arrives through hasGrantedListPermissions.
		attachmentType = AttachmentCard.AttachmentType.VIDEO
		permissionHelper.checkForPermissions(
			arrayOf(
				Manifest.permission.RECORD_AUDIO,
				Manifest.permission.CAMERA
			)
		)
	}

	private fun onAttachmentDocument() {
		fileType = "application/pdf"
		// This shares the READ_EXTERNAL_STORAGE grant branch with the gallery, so only fileType
		// tells the selector to look for PDFs.
		permissionHelper.checkForPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
	}

	/**
	 * Registered as a field so registration happens before the activity starts; the parser reads
	 * the RESULT_PHOTO string from the returned bundle.
	 */
	private val resultCamera =
		registerForActivityResult(
			{ bundle -> bundle?.getString("RESULT_PHOTO") as String },
			::onCameraResult)

	fun onCameraResult(path: String?) {
		path?.let { viewModel.onCameraResult(path) }
	}

	private fun onCameraPermissionGranted() {
		// storeFileInDevice either reports permission directly or asks for write access; recording
		// PICTURE lets the later WRITE grant relaunch the camera.
		PermissionsHelper.storeFileInDevice(this, object : PermissionsHelper.StoreFilesObserver {
			override fun permissionGranted() {
				resultCamera.launch(CameraExtensionsActivity.intentAsyncServiceCamera(this@MediasAttachmentActivity))
			}

			override fun requestWritePermissions() {
				attachmentType = AttachmentCard.AttachmentType.PICTURE
				permissionHelper.checkForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
			}
		})
	}

	private fun onPermissionsRecordAudioGranted() {
		// Same pattern as the camera: SOUND is recorded so a WRITE grant resumes audio recording.
		PermissionsHelper.storeFileInDevice(this, object : PermissionsHelper.StoreFilesObserver {
			override fun permissionGranted() {
				viewModel.fromAudio(this@MediasAttachmentActivity)
			}

			override fun requestWritePermissions() {
				attachmentType = AttachmentCard.AttachmentType.SOUND
				permissionHelper.checkForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
			}
		})
	}

	private fun onPermissionsRecordMovieVideoGranted() {
		movieVideoPermissionResolved = true
		checkMoviePermissions()
	}

	private fun checkMoviePermissions() {
		// The flag is reset to false before storage is checked, so each true setting allows only
		// one pass.
		movieVideoPermissionResolved?.let { resolved ->
			if (resolved) {
				movieVideoPermissionResolved = false
				PermissionsHelper.storeFileInDevice(
					this,
					object : PermissionsHelper.StoreFilesObserver {
						override fun permissionGranted() {
							viewModel.fromVideo(this@MediasAttachmentActivity)
						}

						override fun requestWritePermissions() {
							attachmentType = AttachmentCard.AttachmentType.VIDEO
							permissionHelper.checkForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
						}
					})
			}
		}
	}

	//endregion

	override fun isPermissionGranted(permission: String, isGranted: Boolean) {
		// Denied permissions are ignored; each grant is mapped to the action that requested it.
		if (isGranted) {
			when (permission) {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.READ_MEDIA_IMAGES,
				-> {
					viewModel.attachmentSelector.fromDocuments(this, fileType)
				}

				Manifest.permission.RECORD_AUDIO -> {
					onPermissionsRecordAudioGranted()
				}

				Manifest.permission.CAMERA -> {
					onCameraPermissionGranted()
				}

				// The WRITE grant itself does not say which action wanted it, so attachmentType
				// decides; PICTURE, SOUND and VIDEO resume the camera, audio and video paths.
				Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
					when (attachmentType) {
						AttachmentCard.AttachmentType.PICTURE -> {
							resultCamera.launch(CameraExtensionsActivity.intentAsyncServiceCamera(this@MediasAttachmentActivity))
						}
						AttachmentCard.AttachmentType.SOUND -> {
							viewModel.fromAudio(this)
						}
						AttachmentCard.AttachmentType.VIDEO -> {
							movieVideoPermissionResolved = true
							viewModel.fromVideo(this)
						}
						else -> {}
					}
				}
			}
		}
	}

	override fun hasGrantedListPermissions(permissions: List<String>) {
		// Only the exact sets {RECORD_AUDIO, CAMERA} or {RECORD_AUDIO} start video; for example, a
		// list holding just CAMERA does nothing.
		if ((permissions.size == 2 && permissions.contains(Manifest.permission.RECORD_AUDIO) && permissions.contains(
				Manifest.permission.CAMERA
			))
			|| (permissions.size == 1 && permissions.contains(Manifest.permission.RECORD_AUDIO))
		) {
			onPermissionsRecordMovieVideoGranted()
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Every result is also forwarded to the view model for it to handle.
		viewModel.onActivityResult(requestCode, resultCode, data)
	}

	//region ItemView Controller

	override fun onDeleteAttachment(card: AttachmentCard?) {
		// Cards are removed by file path, and the whole grid is then refreshed.
		attachmentAdapter.cards.removeIf { it.file().path == card?.file()?.path }
		attachmentAdapter.notifyDataSetChanged()
	}

	override fun onRetryAttachment(card: AttachmentCard?) {
		card?.let {
			// Progress is cleared before the upload is tried again.
			it.progress(null)
			viewModel.uploadAttachment(it)
		}
	}

	//endregion

	override fun onNotifyDataChanged(cards: MutableList<AttachmentCard>) {
		// With attachments the label is next in skip mode and continue otherwise; with none it is
		// skip, so two cards in skip mode give button_next.
		binding.btnNext.setText(
			(R.string.button_next.takeIf { isSkipButton } ?: R.string.button_continue)
				.takeIf { attachmentAdapter.hasAttachments() }
				?: R.string.button_skip,
		)

		// Si ce n'est pas la skipButton et que l'utilisateur a atteint la limite d'attachments, un message est affiché
		if (!isSkipButton && attachmentAdapter.cards.size >= limitAttachments) {
			binding.bannerWarningAttachmentEmpty.visible()
			binding.bannerWarningAttachmentEmpty.setTitleText(getString(R.string.createAppointment_attachments_maximumReached))
		} else {
			// Hiding the banner here also clears the missing-attachments warning set by
			// onContinueButton.
			binding.bannerWarningAttachmentEmpty.gone()
		}
	}

	//region Pick file / Attachment

	override fun onAddMedia() {
		// The picker result is mapped to the matching action; a null choice or other types do
		// nothing.
		PickerMediasDialogFragment.newInstance(
			supportFragmentManager,
			isDermaAttachments,
		) { type: PickAttachmentType? ->
			type?.let {
				when (type) {
					PickAttachmentType.TAKE_PHOTO -> {
						onAttachmentCamera()
					}
					PickAttachmentType.UPLOAD_PHOTOS -> {
						onAttachmentGallery()
					}
					PickAttachmentType.UPLOAD_DOCUMENTS -> {
						onAttachmentDocument()
					}
					PickAttachmentType.RECORD_AUDIO -> {
						onAttachmentAudio()
					}
					PickAttachmentType.RECORD_VIDEO -> {
						onAttachmentVideo()
					}
					else -> {}
				}
			}
		}
	}

	//endregion

	companion object {

		/**
		 * Intent extra keys; the booking and result keys are public for other screens.
		 */
		private const val BUNDLE_ATTACHMENTS_DERMA = "bundle_attachments_derma"
		const val BUNDLE_BOOKING_APPOINTMENT = "bundle_booking_appointment"
		const val BUNDLE_CARD_ATTACHMENTS = "bundle_card_attachments"
		private const val BUNDLE_TITLE = "bundle_title"

		/**
		 * Number of columns in the attachment grid.
		 */
		private const val SPAN_COUNT = 4

		private fun Context.mediasAttachmentIntent(
			isDermaServiceType: Boolean,
			title: String? = "",
			bookingAppointmentData: ServiceDataTransfers? = null,
		): Intent {
			// Booking data is added only when given, and its presence is what turns on skip mode
			// and booking forwarding.
			return Intent(this, MediasAttachmentActivity::class.java).apply {
				putExtra(BUNDLE_ATTACHMENTS_DERMA, isDermaServiceType)
				putExtra(BUNDLE_TITLE, title)
				bookingAppointmentData?.let { putExtra(BUNDLE_BOOKING_APPOINTMENT, it) }
			}
		}

		fun Context.mediaAttachmentDermatologyIntent(): Intent {
			// Sets the derma flag with a localized title and no booking data, so the list comes
			// back as an activity result.
			val title = getString(R.string.dermaCheck_title)
			return mediasAttachmentIntent(true, title)
		}

		/**
		 * Uses the default empty title and sets the derma flag to false; the booking data switches
		 * the screen to skip mode.
		 */
		fun Context.mediaAttachmentBookingIntent(
			serviceDataTransfers: ServiceDataTransfers
		): Intent =
			mediasAttachmentIntent(false, bookingAppointmentData = serviceDataTransfers)
	}
}
