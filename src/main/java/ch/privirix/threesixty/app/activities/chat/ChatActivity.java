/*
 * Shows one chat conversation and keeps it in step with the chat API. initialize seeds currentChat
 * from the launch parameters, announces the chat as read and deletes its unread item. After that,
 * every server response replaces currentChat and rebuilds the view from it: sent messages,
 * uploaded attachments, status changes and push-triggered reloads. A chat without an id is created
 * on the server by the first text or attachment sent; later sends go to the existing chat.
 * Attachments run from a picker choice through permission requests, whose results come back into
 * isPermissionGranted or hasGrantedListPermissions, then to the camera launcher or
 * AttachmentSelector, and finally through a size check and an upload.
 */
package ch.privirix.threesixty.app.activities.chat;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static ch.privirix.threesixty.app.models.attachments.AttachmentCard.AttachmentType.DOCUMENT;
import static ch.privirix.threesixty.app.models.attachments.AttachmentCard.AttachmentType.PICTURE;
import static ch.privirix.threesixty.app.models.attachments.AttachmentCard.AttachmentType.SOUND;
import static ch.privirix.threesixty.app.models.attachments.AttachmentCard.AttachmentType.VIDEO;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ch.privirix.threesixty.app.activities.chat.consentpushnotification.ChatConsentPushNotificationDialogFragment;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.mediasattachment.camera.CameraExtensionsActivity;
import ch.privirix.threesixty.app.activities.mediasattachment.pickerdialog.PickAttachmentType;
import ch.privirix.threesixty.app.activities.mediasattachment.pickerdialog.PickerMediasDialogFragment;
import ch.privirix.threesixty.app.activities.other.EmergencyCallActivity;
import ch.privirix.threesixty.app.activities.services._appointmentv1.CreateAppointmentV1Activity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.chat.ChatsApi;
import ch.privirix.threesixty.app.api.chat.endpoints.GetChatDetails;
import ch.privirix.threesixty.app.api.chat.endpoints.PostNewChat;
import ch.privirix.threesixty.app.api.chat.endpoints.PostNewMessage;
import ch.privirix.threesixty.app.api.chat.endpoints.PutUpdateChatStatus;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles;
import ch.privirix.threesixty.app.api.unreadItems.UnreadItemsApi;
import ch.privirix.threesixty.app.api.unreadItems.endpoints.DeleteUnreadItem;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.events.ChatEvent;
import ch.privirix.threesixty.app.events.ChatInAppNotificationEvent;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.helpers.PermissionsHelper;
import ch.privirix.threesixty.app.models.appointments.enums.AppointmentType;
import ch.privirix.threesixty.app.models.attachments.AttachmentCard;
import ch.privirix.threesixty.app.models.chat.Chat;
import ch.privirix.threesixty.app.models.chat.Message;
import ch.privirix.threesixty.app.models.chat.TriageAnswer;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.models.unreadItems.UnreadItem;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.AttachmentSelector;
import ch.privirix.threesixty.app.utils.ThumbnailManager;
import ch.privirix.threesixty.app.utils.UriFile;
import ch.privirix.threesixty.app.utils.base.PermissionHelper;
import ch.privirix.threesixty.app.utils.base.PermissionListener;
import ch.privirix.threesixty.app.utils.logger.Logger;
import ch.privirix.threesixty.app.views.chat.ChatView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseActivity<ChatView, GenericToolbar, ChatActivity.Parameters> implements ChatView.ChatViewObserver, PermissionListener {

    /**
     * Replaced by every server response; parameters.chat keeps the chat the screen was opened with,
     * while status updates and the end-of-conversation check use this one.
     */
    private Chat currentChat;
    /**
     * Created in initialize. Starts audio and video recording and document picking, and turns the
     * returned intents into UriFile objects in onActivityResult.
     */
    private AttachmentSelector attachmentSelector;

    /**
     * Remembers which capture was in progress when write-storage permission had to be asked for,
     * so the WRITE_EXTERNAL_STORAGE branch of isPermissionGranted can resume the camera, the audio
     * recorder or the video recorder.
     */
    private AttachmentCard.AttachmentType attachmentType;
    private String fileType;
    /**
     * Set when the video permissions are granted and cleared by checkMoviePermissions before it
     * runs the storage check, so a single grant leads to at most one storage check.
     */
    private boolean movieVideoPermissionResolved;
    /**
     * This activity is both the host and the PermissionListener, so every request made here
     * reports back into isPermissionGranted or hasGrantedListPermissions.
     */
    private final PermissionHelper permissionHelper = new PermissionHelper(this, this);

    /**
     * Builds the launch intent for an existing chat. With FLAG_ACTIVITY_SINGLE_TOP, Android reuses
     * an instance that is already on top of the stack instead of creating another one.
     */
    public static Intent intent(Context context, Chat chat, Boolean openKeyboard, boolean hasUnreadItems) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(Parameters.CURRENT_CHAT, chat);
        intent.putExtra(Parameters.OPEN_KEYBOARD, openKeyboard);
        intent.putExtra(Parameters.HAS_UNREAD_ITEMS, hasUnreadItems);
        return intent;
    }

    /**
     * Variant that carries triage answers. The answers reach the view and the PostNewChat request.
     * The cast means the list passed in must be a Serializable implementation, or a
     * ClassCastException is thrown here.
     */
    public static Intent intent(Context context, Chat chat, Boolean openKeyboard, List<TriageAnswer> answers) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(Parameters.CURRENT_CHAT, chat);
        intent.putExtra(Parameters.OPEN_KEYBOARD, openKeyboard);
        intent.putExtra(Parameters.TRIAGE_ANSWERS, (Serializable) answers);
        return intent;
    }

    /**
     * Like the triage variant, but also pre-fills the input with initialText. sendMessage clears
     * it from parameters once the chat has been created.
     */
    public static Intent intent(Context context, Chat chat, Boolean openKeyboard, String initialText, List<TriageAnswer> answers) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(Parameters.CURRENT_CHAT, chat);
        intent.putExtra(Parameters.OPEN_KEYBOARD, openKeyboard);
        intent.putExtra(Parameters.INITIAL_TEXT, initialText);
        intent.putExtra(Parameters.TRIAGE_ANSWERS, (Serializable) answers);
        return intent;
    }

    @Override
    protected void initialize() {
        Analytics.Companion.instance().sendScreenName("/messaging/conversation");
        attachmentSelector = new AttachmentSelector();
        // currentChat must be set before deleteUnreadItem, because that method reads
        // currentChat.getId().
        currentChat = parameters.chat;

        notifyReadChat();

        view.initialize(currentChat, parameters.openKeyboard, parameters.initialText, parameters.answerList);

        deleteUnreadItem();

        // Shown only while notifications are off and the stored time of the last reminder passes
        // the date check. The callback stores the current time whatever the user chose, which
        // restarts the reminder interval. Permission is requested only if the user agreed and
        // notifications are still off.
        if (checkReminderPushNotification()) {
            ChatConsentPushNotificationDialogFragment.Companion.show(getSupportFragmentManager(), (authorise) -> {
                NormalPreferences.instance().lastTimeReminderPushNotification(new Date().getTime());
                if (authorise && !NotificationManagerCompat.from(activity()).areNotificationsEnabled()) {
                    permissionHelper.requestNotificationPermission(true);
                }
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected ChatView viewInstance() {
        return new ChatView(this);
    }

    /**
     * Status changes are sent for currentChat; the loading dialog is closed on both success
     * and error.
     */
    private void updateStatus(Chat.Status status) {
        PutUpdateChatStatus.Request request = new PutUpdateChatStatus.Request(status);
        LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        // On success the response becomes currentChat and the view is rebuilt without opening the
        // keyboard. On error the loading dialog is closed before the error is processed.
        new ChatsApi().putUpdateChatStatus(currentChat, request, new PutUpdateChatStatus.Callback() {
            @Override
            public void success(Chat chat) {
                loadingDialog.close();
                currentChat = chat;
                view.initialize(chat, false, null, null);
            }

            @Override
            public void error(RequestError error) {
                loadingDialog.close();
                error.process(activity());
            }
        });
    }

    @Override
    public void onClosedByIssueResolved() {
        updateStatus(Chat.Status.CLOSED_BY_USER);
    }

    @Override
    public void onClosedByBooking() {
        updateStatus(Chat.Status.CLOSED_BY_USER_WITH_OBC);
    }

    @Override
    public void onFurtherQuestions() {
        // Sends nothing unless the conversation is currently marked as ended. In that case it
        // reopens the chat with status OPEN.
        if (currentChat.isEndOfConversation()) {
            updateStatus(Chat.Status.OPEN);
        }
    }

    @Override
    public void sendMessage(String messageText) {
        // A null id means the chat does not yet exist on the server. The first message creates it,
        // using the case id, welcome message key, triage answers and type from the launch
        // parameters. No file is attached and no progress listener is given (the final null).
        if (currentChat.getId() == null) {
            ChatsApi chatsApi = new ChatsApi();
            PostNewChat.Request request = new PostNewChat.Request(
                    parameters.chat.getCaseId(),
                    messageText,
                    parameters.chat.getWelcomeMessage().key(),
                    null,
                    parameters.answerList,
                    parameters.chat.getType()
            );

            chatsApi.postNewChat(parameters.chat.getProfile().id(), request, new PostNewChat.Callback() {
                @Override
                public void success(Chat updatedChat) {
                    // Only when the response holds more messages than the local chat is the last
                    // one examined. For example, with 1 local message and 3 returned, message 3 is
                    // flagged new if its sender is AUTOMATIC.
                    if (currentChat.getMessages().size() < updatedChat.getMessages().size()) {
                        Message message = updatedChat.lastMessage();
                        if (message != null) {
                            Message.Sender sender = message.sender();
                            if (sender != null && (sender.equals(Message.Sender.AUTOMATIC) || sender == null)) {
                                updatedChat.lastMessage().setMessageNew();
                            }
                        }
                    }
                    currentChat = updatedChat;
                    view.initialize(currentChat, false, null, null);
                    // Once the chat exists, the launch-time text and triage answers are dropped
                    // from parameters. Later sends take the postNewMessage path because
                    // currentChat now has an id.
                    parameters.initialText = null;
                    parameters.answerList = null;
                }

                @Override
                public void error(RequestError error) {
                    error.process(activity());
                }
            }, null);
            return;
        }

        // Existing chat: only the text is posted. The returned chat replaces currentChat.
        PostNewMessage.Request request = new PostNewMessage.Request(messageText);
        new ChatsApi().postNewMessage(currentChat, request, new PostNewMessage.Callback() {
            @Override
            public void success(Chat chat) {
                currentChat = chat;
                view.initialize(currentChat, false, null, null);
            }

            @Override
            public void error(RequestError error) {
                error.process(activity());
            }
        });
    }

    /**
     * Both EventBus handlers run on the main thread and reload currentChat from the server,
     * whatever the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshScreenEvent(ChatEvent chatEvent) {
        loadChatAfterPushNotification(currentChat);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshChatsFromPushEventData(ChatInAppNotificationEvent chatEvent) {
        loadChatAfterPushNotification(currentChat);
    }

    private void loadChatAfterPushNotification(Chat chat) {
        // Looks up the chat by its profile id and chat id. This reload is the only one that
        // rebuilds the view with the keyboard open (true).
        new ChatsApi().getChatDetails(new GetChatDetails.Request(chat.getProfile().id(), chat.getId()), new GetChatDetails.Callback() {
            @Override
            public void success(Chat chat) {
                currentChat = chat;
                view.initialize(currentChat, true, null, null);
            }

            @Override
            public void error(RequestError error) {
                error.process(activity());
            }
        });
    }

    private void deleteUnreadItem() {
        List<UnreadItem> unreadItems = NormalPreferences.instance().loadChatUnreadItems();
        // Matches on the string form of the chat id. For a chat without an id, String.valueOf
        // yields "null", and that text is what gets compared. Only the first match is used.
        UnreadItem unreadItem = unreadItems.stream().filter(item -> String.valueOf(currentChat.getId()).equals(item.unreadItemId())).findFirst().orElse(null);
        if (unreadItem != null) {
            DeleteUnreadItem.Request unreadItemRequest = new DeleteUnreadItem.Request(unreadItem.id());
            // Both outcomes are ignored. The locally stored unread list is not changed here.
            new UnreadItemsApi().deleteUnreadItem(unreadItemRequest, new DeleteUnreadItem.Callback() {
                @Override
                public void success() {
                }

                @Override
                public void error(RequestError error) {
                }
            });
        }
    }

    private void uploadAttachment(AttachmentCard attachmentCard) {
        // Same creation path as sendMessage, but with the attachment file and no text, and with
        // upload progress forwarded to the card. Unlike sendMessage, it leaves
        // parameters.initialText and answerList as they are.
        if (currentChat.getId() == null) {
            ChatsApi chatsApi = new ChatsApi();
            PostNewChat.Request request = new PostNewChat.Request(
                    parameters.chat.getCaseId(),
                    null,
                    parameters.chat.getWelcomeMessage().key(),
                    attachmentCard.file(),
                    parameters.answerList,
                    parameters.chat.getType()
            );

            chatsApi.postNewChat(parameters.chat.getProfile().id(), request, new PostNewChat.Callback() {
                @Override
                public void success(Chat updatedChat) {
                    if (currentChat.getMessages().size() < updatedChat.getMessages().size()) {
                        Message message = updatedChat.lastMessage();
                        if (message != null) {
                            Message.Sender sender = message.sender();
                            if (sender != null && (sender.equals(Message.Sender.AUTOMATIC) || sender == null)) {
                                updatedChat.lastMessage().setMessageNew();
                            }
                        }
                    }
                    currentChat = updatedChat;
                    view.initialize(currentChat, false, null, null);
                }

                @Override
                public void error(RequestError error) {
                    error.process(activity());
                }
            }, (progress) -> onUploadProgress(attachmentCard, progress));
            return;
        }

        ChatsApi chatsApi = new ChatsApi();
        // Existing chat: the file is uploaded under its own file name.
        PostNewMessage.Request request =
                new PostNewMessage.Request(
                        attachmentCard.file(),
                        attachmentCard.file().getName()
                );
        chatsApi.postNewAttachment(currentChat, request, new PostNewMessage.Callback() {
            @Override
            public void success(Chat chat) {
                // The card takes the server attachment id from the last message of the response.
                // That id is needed before storeAttachmentThumbnail, which skips cards without
                // one. The card is then set on that message so the rebuilt view shows it.
                // currentChat keeps its previous value on this path.
                attachmentCard.id(chat.lastMessage().attachmentId());
                storeAttachmentThumbnail(attachmentCard, chat.getId());

                chat.lastMessage().setAttachmentCard(attachmentCard);
                view.initialize(chat, false, null, null);
            }

            @Override
            public void error(RequestError error) {
                error.process(activity());
            }
        }, (progress) -> onUploadProgress(attachmentCard, progress));
    }

    private void onUploadProgress(AttachmentCard attachmentCard, int progress) {
        // Called with each progress value reported by either upload path and stored on the card.
        attachmentCard.progress(progress);
    }

    private void storeAttachmentThumbnail(AttachmentCard attachmentCard, Long mGroupId) {
        // Thumbnails are stored only for cards that have a server id, and only for pictures, audio
        // and video. Documents store nothing.
        if (attachmentCard.hasId()) {
            if (attachmentCard.isPicture()) {
                storePicture(attachmentCard, mGroupId);
            } else if (attachmentCard.isAudio()) {
                storeAudio(attachmentCard, mGroupId);
            } else if (attachmentCard.isVideo()) {
                storeVideo(attachmentCard, mGroupId);
            }
        }
    }

    private void storeAudio(AttachmentCard attachmentCard, Long mGroupId) {
        // The card may return null for the audio thumbnail. Then nothing is saved.
        File file = attachmentCard.audioThumbnailFile(context());
        if (file != null) {
            new ThumbnailManager(context()).saveChatAttachment(file, mGroupId);
        }
    }

    private void storeVideo(AttachmentCard attachmentCard, Long groupId) {
        File file = attachmentCard.videoThumbnailFile(context());
        if (file != null) {
            new ThumbnailManager(context()).saveChatAttachment(file, groupId);
        }
    }

    private void storePicture(AttachmentCard attachmentCard, Long mGroupId) {
        // The picture is copied next to the original under a name equal to the attachment id, then
        // saved with the chat id. Any IOException from the copy or the save is only logged.
        File mediaFile = new File(attachmentCard.file().getParent(), attachmentCard.id());
        try (FileChannel src = new FileInputStream(attachmentCard.file()).getChannel();
             FileChannel dest = new FileOutputStream(mediaFile).getChannel()) {
            // Copies src.size() bytes into dest, starting at position 0, through the channels that
            // try-with-resources closes.
            dest.transferFrom(src, 0, src.size());
            new ThumbnailManager(context()).saveChatAttachment(mediaFile, mGroupId);
        } catch (IOException e) {
            Logger.error(e);
        }
    }

    /**
     * Any exception, including one from resolving the file, is logged and turned into the generic
     * upload error dialog. The size limit applies only when checkFileSize is true;
     * onActivityResult passes true only for pictures.
     */
    public void processUri(AttachmentCard.AttachmentType attachmentType, UriFile uriFile, boolean saveMedia, boolean checkFileSize) {
        try {
            File file = uriFile.file();
            // 10 MB limit
            if (checkFileSize && file.length() > 10485760L) {
                // 10485760 is 10 × 1024 × 1024 bytes. A file over that size is neither saved nor
                // uploaded; the user gets the size-limit dialog instead.
                InformationDialog.pictureSizeLimit(displayer());
            } else {
                uriFile.saveMedia(context(), saveMedia);
                uploadAttachment(new AttachmentCard(attachmentType, file));
            }
        } catch (Exception e) {
            Logger.error(e);
            InformationDialog.errorUploadingAttachment(displayer(), null);
        }
    }

    @Override
    public void onAddAttachment() {
        Analytics.Companion.instance().sendScreenName("/messaging/conversation/attachment");
        // The dialog's callback forwards the chosen type to onPickedAttachment, which starts the
        // matching permission chain.
        PickerMediasDialogFragment.Companion.newInstance(getSupportFragmentManager(), false,
                (pickAttachmentType) -> {
                    onPickedAttachment(pickAttachmentType);

                    return Unit.INSTANCE;
                });
    }

    @Override
    public void onButtonCallPrivirix() {
        // Asks for the status change and starts the emergency call screen at once, without waiting
        // for the server response.
        updateStatus(Chat.Status.CLOSED_BY_USER);
        startActivity(EmergencyCallActivity.intent(context()));
    }

    @Override
    public void onButtonBackHome() {
        startActivity(MainActivity.intent(context(), false));
        finish();
    }

    @Override
    public void bookAppointment() {
        Analytics.Companion.instance().sendScreenName("/messaging/booking");
        LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        // Fresh profiles are stored in the shared profiles manager before the booking intent is
        // built. If the builder returns null, no screen is opened.
        new ProfileApi().getProfiles(new GetProfiles.Callback() {
            @Override
            public void success(ProfileList profiles) {
                loadingDialog.close();
                Privirix.profilesManager.setProfiles(profiles);
                Intent intent = CreateAppointmentV1Activity.intent(context(), AppointmentType.NORMAL_APPOINTMENT, displayer());
                if (intent != null) {
                    startActivity(intent);
                }
            }

            @Override
            public void error(RequestError error) {
                error.process(activity());
                loadingDialog.close();
            }
        });
    }

    private void fromCamera() {
        // The camera result comes back through resultCamera, not through onActivityResult.
        resultCamera.launch(CameraExtensionsActivity.Companion.intentNormalCamera(this));
    }

    public void onCameraPermissionGranted() {
        // storeFileInDevice decides whether write permission is still needed. If it is,
        // attachmentType records the capture so that the grant can resume it.
        PermissionsHelper.storeFileInDevice(context(), new PermissionsHelper.StoreFilesObserver() {
            @Override
            public void permissionGranted() {
                fromCamera();
            }

            @Override
            public void requestWritePermissions() {
                attachmentType = PICTURE;
                permissionHelper.checkForPermission(WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    public void onPermissionsRecordAudioGranted() {
        PermissionsHelper.storeFileInDevice(context(), new PermissionsHelper.StoreFilesObserver() {
            @Override
            public void permissionGranted() {
                fromAudio();
            }

            @Override
            public void requestWritePermissions() {
                attachmentType = SOUND;
                permissionHelper.checkForPermission(WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    public void onPermissionsRecordMovieVideoGranted() {
        movieVideoPermissionResolved = true;
        checkMoviePermissions();
    }

    /**
     * Consumes the flag before running the storage check, so repeated calls after one grant do
     * nothing.
     */
    private void checkMoviePermissions() {
        if (movieVideoPermissionResolved ) {
            movieVideoPermissionResolved = false;
            PermissionsHelper.storeFileInDevice(context(), new PermissionsHelper.StoreFilesObserver() {
                @Override
                public void permissionGranted() {
                    fromVideo();
                }

                @Override
                public void requestWritePermissions() {
                    attachmentType = VIDEO;
                    permissionHelper.checkForPermission(WRITE_EXTERNAL_STORAGE);
                }
            });
        }
    }

    private void fromAudio() {
        attachmentSelector.fromRecordAudio(this);
    }

    private void fromVideo() {
        attachmentSelector.fromRecordVideo(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery pictures are size-checked but not saved. Documents skip both. Taken pictures,
        // audio and video are saved to the device's media first. A successful reschedule result
        // closes the chat screen.
        if (resultOk(IntentHelper.SELECT_IMAGE_REQUEST_CODE, requestCode, resultCode)) {
            processUri(PICTURE, attachmentSelector.uriFile(data), false, true);
        } else if (resultOk(IntentHelper.SELECT_DOCUMENT_REQUEST_CODE, requestCode, resultCode)) {
            processUri(DOCUMENT, attachmentSelector.uriFileDocument(data), false, false);
        } else if (resultOk(IntentHelper.TAKE_PICTURE_REQUEST_CODE, requestCode, resultCode)) {
            processUri(PICTURE, attachmentSelector.uriFile(data), true, true);
        } else if (resultOk(IntentHelper.RECORD_AUDIO_REQUEST_CODE, requestCode, resultCode)) {
            processUri(SOUND, attachmentSelector.uriFile(data), true, false);
        } else if (resultOk(IntentHelper.RECORD_VIDEO_REQUEST_CODE, requestCode, resultCode)) {
            processUri(VIDEO, attachmentSelector.uriFile(data), true, false);
        } else if (resultOk(IntentHelper.RESCHEDULE_APPOINTMENT_REQUEST_CODE, requestCode, resultCode)) {
            finish();
        }
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    private void onPickedAttachment(PickAttachmentType type) {
        // Each choice starts its own permission request, and the grant continues in
        // isPermissionGranted or hasGrantedListPermissions. The record-audio choice leaves
        // attachmentType unchanged until write permission is needed.
        switch (type) {
            case TAKE_PHOTO:
                attachmentType = PICTURE;
                permissionHelper.checkForPermission(CAMERA);
                break;
            case UPLOAD_PHOTOS:
                fileType = "image/*";
                // From Android 13 (TIRAMISU), image access uses READ_MEDIA_IMAGES. Documents
                // always ask for READ_EXTERNAL_STORAGE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionHelper.checkForPermission(READ_MEDIA_IMAGES);
                } else {
                    permissionHelper.checkForPermission(READ_EXTERNAL_STORAGE);
                }
                break;
            case UPLOAD_DOCUMENTS:
                fileType = "application/pdf";
                permissionHelper.checkForPermission(READ_EXTERNAL_STORAGE);
                break;
            case RECORD_AUDIO:
                permissionHelper.checkForPermission(RECORD_AUDIO);
                break;
            case RECORD_VIDEO:
                attachmentType = VIDEO;
                // Video needs both microphone and camera. They are requested together, and the
                // combined result arrives in hasGrantedListPermissions.
                String[] permissions = new String[] {RECORD_AUDIO, CAMERA};
                permissionHelper.checkForPermissions(permissions);
                break;
        }
    }

    @Override
    public void hasGrantedListPermissions(@NonNull List<String> listPermissions) {
        // The video flow starts only when exactly two permissions come back granted, that is, when
        // both of the video request were granted.
        if (listPermissions.size() == 2) {
            onPermissionsRecordMovieVideoGranted();
        }
    }

    private void onCameraResult(@NonNull String filePath) {
        // An empty path is ignored. A photo over 10485760 bytes is dropped without the dialog that
        // processUri shows.
        if (!filePath.isEmpty()) {
            File file = new File(filePath);
            // 10 MB limit
            if (file.length() <= 10485760L) {
                UriFile.saveMedia(this, file, true);
                AttachmentCard attachmentCard = new AttachmentCard(PICTURE, file);
                uploadAttachment(attachmentCard);
            }
        }
    }

    @NonNull
    private final ActivityResultLauncher<Intent> resultCamera =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if(result.getData() != null) {
                                if(result.getData().hasExtra("RESULT_PHOTO")) {
                                    String filePath = result.getData().getStringExtra("RESULT_PHOTO");
                                    onCameraResult(filePath);
                                }
                        }
                    });

    @Override
    public void isPermissionGranted(@NonNull String permission, boolean isGranted) {
        // A denied permission is ignored, so the picked flow simply stops.
        if (isGranted) {
            switch (permission) {
                //region Capture Picture
                case CAMERA:
                    onCameraPermissionGranted();
                    break;
                //endregion

                //region Read Storage and Media Images
                case READ_EXTERNAL_STORAGE:
                case READ_MEDIA_IMAGES:
                    // Both read permissions open the same picker, filtered by the fileType saved
                    // when the choice was made.
                    attachmentSelector.fromDocuments(this, fileType);
                    break;
                //endregion

                //region Write Storage
                case WRITE_EXTERNAL_STORAGE:
                    // Resumes whichever capture asked for write access. For video, the flag is set
                    // again before recording starts.
                    switch (attachmentType) {
                        case PICTURE:
                            fromCamera();
                            break;
                        case SOUND:
                            fromAudio();
                            break;
                        case VIDEO:
                            movieVideoPermissionResolved = true;
                            fromVideo();
                            break;
                    }
                    break;
                //endregion

                //region Audio Record
                case RECORD_AUDIO:
                    onPermissionsRecordAudioGranted();
                    break;
                //endregion
            }
        }
    }

    @Override
    public void closeChat() {
        close();
    }

    /**
     * @return Current chat instance.
     */
    @Nullable
    public Chat getChat() {
        return currentChat;
    }

    private void notifyReadChat() {
        if (parameters.chat.getId() != null) {
            // Sent only for a chat that already has a server id. The id is put as a string under
            // the same key that serves as the broadcast action.
            Intent intent = new Intent("ch.privirix.threesixty.app.CHAT_ID");
            intent.putExtra("ch.privirix.threesixty.app.CHAT_ID", parameters.chat.getId().toString());
            LocalBroadcastManager.getInstance(Privirix.context()).sendBroadcast(intent);
        }
    }

    private boolean checkReminderPushNotification() {
        // True only when notifications are disabled and the date check on the last stored reminder
        // time passes.
        if (!NotificationManagerCompat.from(activity()).areNotificationsEnabled() &&
                DateFormat.isReminderPushNotification7Days(NormalPreferences.instance().getLastTimeReminderPushNotification())) {
            return true;
        }

        return false;
    }

    static public class Parameters extends BaseParameters {
        //region - Intent data
        public static final String CURRENT_CHAT = "chat";
        public static final String OPEN_KEYBOARD = "open.keyboard";
        public static final String HAS_UNREAD_ITEMS = "has.unread.items";
        public static final String INITIAL_TEXT = "initial.text";
        public static final String TRIAGE_ANSWERS = "triage.answers";

        @Parameter(CURRENT_CHAT)
        public Chat chat;
        @Parameter(OPEN_KEYBOARD)
        public Boolean openKeyboard;
        @Parameter(HAS_UNREAD_ITEMS)
        public boolean hasUnreadItem;
        @Parameter(INITIAL_TEXT)
        public String initialText;
        @Parameter(TRIAGE_ANSWERS)
        public List<TriageAnswer> answerList;
        //endregion
    }
}
