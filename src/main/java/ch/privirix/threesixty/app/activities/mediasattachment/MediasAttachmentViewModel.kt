/*
 * Turns picked, recorded or captured media into attachment cards, uploads them and reports the
 * results to the screen through LiveData. Activity results are routed by request code to
 * processUri, while camera paths arrive through onCameraResult. Both can apply a 10 MiB size
 * limit, save the media, start the upload and publish the new card. Upload progress, the server id
 * and the failure state are all written onto the same card object and reposted. init must run
 * before any result arrives, because context and dialogDisplayer are lateinit.
 */
package ch.privirix.threesixty.app.activities.mediasattachment

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ch.privirix.threesixty.app.api.attachment.AttachmentApi
import ch.privirix.threesixty.app.api.attachment.endpoints.AddAttachment
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.helpers.IntentHelper
import ch.privirix.threesixty.app.models.attachments.Attachment
import ch.privirix.threesixty.app.models.attachments.AttachmentCard
import ch.privirix.threesixty.app.models.attachments.AttachmentCard.AttachmentType
import ch.privirix.threesixty.app.utils.AttachmentSelector
import ch.privirix.threesixty.app.utils.UriFile
import ch.privirix.threesixty.app.utils.base.BaseViewModel
import ch.privirix.threesixty.app.utils.extension.resultOk
import ch.privirix.threesixty.app.utils.logger.Logger
import com.calvetro.androidutils.base.DialogDisplayer
import java.io.File

class MediasAttachmentViewModel : BaseViewModel() {

    /**
     * Set only by init; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var dialogDisplayer: DialogDisplayer

    private val _requestError = MutableLiveData<RequestError?>(null)
    val requestError: LiveData<RequestError?> = _requestError

    private val _attachmentCard = MutableLiveData<AttachmentCard?>(null)
    val attachmentCard: LiveData<AttachmentCard?> = _attachmentCard

    /**
     * Emits each card once, when it is created, while attachmentCard re-emits that same card on
     * every progress, success or error update.
     */
    private val _newCard = MutableLiveData<AttachmentCard?>(null)
    val newCard: LiveData<AttachmentCard?> = _newCard

    var attachmentSelector = AttachmentSelector()

    fun init(context: Context, dialogDisplayer: DialogDisplayer) {
        this.context = context
        this.dialogDisplayer = dialogDisplayer
    }

    /**
     * Shows loading, passes the card's request and a progress lambda to addAttachment, and hands
     * the returned value to card.call.
     */
    fun uploadAttachment(card: AttachmentCard) {
        showLoading()
        card.call(AttachmentApi().addAttachment(card.request(),
            object : AddAttachment.Callback {
                override fun success(attachment: Attachment) {
                    // The server id is stored before reposting, so observers receive a card that
                    // already carries its id.
                    card.id(attachment.id())
                    _attachmentCard.postValue(card)
                    hideLoading()
                }

                override fun error(error: RequestError) {
                    _requestError.value = error
                    // On failure, progress is set to -1; a card at 40% drops to -1.
                    card.progress(-1)
                    _attachmentCard.postValue(card)
                    hideLoading()
                }

            }) { percentage ->
            card.progress(percentage)
            // postValue may merge rapid updates, so observers can skip intermediate percentages.
            _attachmentCard.postValue(card)
        })
    }

    //ACTIVITY RESULT
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only the first matching branch runs, and a result matching no branch is ignored.
        when {
            // Gallery pictures are size-checked but not stored on the device, while camera
            // pictures on the next branches are stored.
            resultOk(IntentHelper.SELECT_IMAGE_REQUEST_CODE, requestCode, resultCode) -> processUri(AttachmentType.PICTURE, attachmentSelector.uriFile(intent), storePictureInDevice = false, checkSize = true)
            resultOk(IntentHelper.SELECT_DOCUMENT_REQUEST_CODE, requestCode, resultCode) -> processUri(AttachmentType.DOCUMENT, attachmentSelector.uriFileDocument(intent), storePictureInDevice = false, checkSize = false)
            resultOk(IntentHelper.TAKE_PICTURE_REQUEST_CODE, requestCode, resultCode) -> processUri(AttachmentType.PICTURE, attachmentSelector.uriFile(intent), storePictureInDevice = true, checkSize = true)
            // Audio and video are stored but never size-checked.
            resultOk(IntentHelper.RECORD_AUDIO_REQUEST_CODE, requestCode, resultCode) -> processUri(AttachmentType.SOUND, attachmentSelector.uriFile(intent), storePictureInDevice = true, checkSize = false)
            resultOk(IntentHelper.RECORD_VIDEO_REQUEST_CODE, requestCode, resultCode) -> processUri(AttachmentType.VIDEO, attachmentSelector.uriFile(intent), storePictureInDevice = true, checkSize = false)
        }
    }

    private fun processUri(type: AttachmentType, uriFile: UriFile, storePictureInDevice: Boolean, checkSize: Boolean) {
        try {
            val file = uriFile.file()
            // The limit is 10 * 1024 * 1024 = 10,485,760 bytes, so a 12 MB picture only shows the
            // limit dialog and nothing is uploaded.
            if (checkSize && file.length() > 10 * 1024 * 1024) {
                InformationDialog.pictureSizeLimit(dialogDisplayer)
            } else {
                uriFile.saveMedia(context, storePictureInDevice)
                // The also block starts the upload before newCard is assigned, so the upload is
                // already running when newCard observers are notified.
                _newCard.value = AttachmentCard(type, file).also { card -> uploadAttachment(card) }
            }
        } catch (e: Exception) {
            // Any exception from reading, saving or starting the upload is logged and shown as a
            // generic upload error.
            Logger.error(e)
            InformationDialog.errorUploadingAttachment(dialogDisplayer, null)
        }
    }

    fun fromAudio(activity: MediasAttachmentActivity) {
        attachmentSelector.fromRecordAudio(activity)
    }

    fun fromVideo(activity: MediasAttachmentActivity) {
        attachmentSelector.fromRecordVideo(activity)
    }

    /**
     * Unlike processUri, this path always applies the size check and always stores the picture.
     * File.length() returns 0 for a missing path, so such a path passes the check.
     */
    fun onCameraResult(path: String) {
        try {
            val file = File(path)
            if (file.length() <= 10 * 1024 * 1024) {
                UriFile.saveMedia(context, file, true)
                _newCard.value = AttachmentCard(AttachmentType.PICTURE, file).also { card -> uploadAttachment(card) }
            } else {
                InformationDialog.pictureSizeLimit(dialogDisplayer)
            }
        } catch (e: Exception) {
            Logger.error(e)
            InformationDialog.errorUploadingAttachment(dialogDisplayer, null)
        }
    }
}
