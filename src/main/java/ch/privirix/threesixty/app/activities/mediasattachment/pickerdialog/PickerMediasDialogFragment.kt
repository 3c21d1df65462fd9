/*
 * Shows a bottom sheet of attachment actions. Each tap forwards the chosen PickAttachmentType to
 * the caller's callback and then dismisses the sheet. newInstance builds the sheet and shows it in
 * one step, and hideAudio hides the audio recording row. The close button dismisses the sheet
 * without calling the callback.
 */
package ch.privirix.threesixty.app.activities.mediasattachment.pickerdialog

import androidx.fragment.app.FragmentManager
import ch.privirix.threesixty.app.databinding.PickerMediaDialogBinding
import ch.privirix.threesixty.app.utils.base.BaseBottomSheetDialogFragment
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.visibleOrGone

class PickerMediasDialogFragment(
    private val hideAudio: Boolean = false,
    private val actionClicked: (PickAttachmentType) -> Unit
) : BaseBottomSheetDialogFragment<PickerMediaDialogBinding>(PickerMediaDialogBinding::inflate) {

    override fun setupView() {
        binding.lifecycleOwner = this
        // The audio row is visible only when hideAudio is false.
        binding.tvRecordAudio.visibleOrGone(!hideAudio)
    }

    override fun bindViewEvents() {
        binding.imgClose.setOnClickListener { dismissAllowingStateLoss() }
        // The member function actionClicked takes precedence over invoking the property of the
        // same name, so these clicks go through the function below.
        binding.tvTakePhoto.setOnSafeClickListener { actionClicked(PickAttachmentType.TAKE_PHOTO) }
        binding.tvUploadPhotos.setOnSafeClickListener { actionClicked(PickAttachmentType.UPLOAD_PHOTOS) }
        binding.tvUploadDocuments.setOnSafeClickListener { actionClicked(PickAttachmentType.UPLOAD_DOCUMENTS) }
        binding.tvRecordAudio.setOnSafeClickListener { actionClicked(PickAttachmentType.RECORD_AUDIO) }
        binding.tvRecordVideo.setOnSafeClickListener { actionClicked(PickAttachmentType.RECORD_VIDEO) }
    }


    /**
     * The callback runs before dismissal, and dismissAllowingStateLoss does not throw if the state
     * has already been saved.
     */
    private fun actionClicked(action: PickAttachmentType) {
        actionClicked.invoke(action)
        dismissAllowingStateLoss()
    }

    companion object {
        fun newInstance(
            childFragmentManager: FragmentManager,
            hideAudio: Boolean? = false,
            actionClicked: (PickAttachmentType) -> Unit
        ): PickerMediasDialogFragment {
            // A null hideAudio is treated as false, and the sheet is shown at once under the given
            // manager with a fixed tag.
            return PickerMediasDialogFragment(hideAudio ?: false, actionClicked)
                .also { it.show(childFragmentManager, "SignSigUpOptionsDialogFragment") }
        }
    }
}
