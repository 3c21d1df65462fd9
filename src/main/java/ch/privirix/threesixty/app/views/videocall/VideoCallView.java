package ch.privirix.threesixty.app.views.videocall;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.twilio.video.CameraCapturer;
import com.twilio.video.ConnectOptions;
import com.twilio.video.LocalAudioTrack;
import com.twilio.video.LocalVideoTrack;
import com.twilio.video.RemoteParticipant;
import com.twilio.video.RemoteVideoTrack;
import com.twilio.video.RemoteVideoTrackPublication;
import com.twilio.video.Room;
import com.twilio.video.TwilioException;
import com.twilio.video.Video;
import com.twilio.video.VideoView;

import java.util.Collections;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.logger.Logger;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import tvi.webrtc.Camera2Enumerator;

/**
 * The video call with the doctor (Twilio Video): the own camera in the small view, the doctor in the
 * large one, and the call controls (mute, camera on or off, front or back camera, speaker or
 * earpiece, hang up). The call ends when the user hangs up or the doctor leaves; the observer then
 * gets the room and own participant ids. A room that cannot be joined or that drops with an error
 * is reported as a connection error.
 */
public class VideoCallView extends BaseView<VideoCallView.VideoCallViewObserver, VideoCallView.ViewContainer>
{
    public interface VideoCallViewObserver
    {
        void onDisconnect(String twilioRoomSID, String participantSID);

        void onConnectionError();
    }

    public static class ViewContainer
    {
        @BindView(R.id.videoCall_stream_local)
        public VideoView localVideo;

        @BindView(R.id.videoCall_stream_remote)
        public VideoView remoteVideo;

        @BindView(R.id.videoCall_background_loading)
        public CustomProgressBar loading;

        @BindView(R.id.hidden_camera_placeholder)
        public LinearLayout hiddenCameraPlaceholder;

        @BindView(R.id.remote_video_hidden_placeholder)
        public LinearLayout remoteVideoHiddenPlaceholder;

        @BindView(R.id.videoCall_disconnect)
        public ExtendedFloatingActionButton disconnect;

        @BindView(R.id.videoCall_mute)
        public CustomImageView mute;

        @BindView(R.id.videoCall_video_disable)
        public CustomImageView videoDisable;

        @BindView(R.id.videoCall_flip_camera)
        public CustomImageView flipCamera;

        @BindView(R.id.videoCall_switch_audio)
        public CustomImageView switchAudio;
    }

    private Room room;
    private LocalAudioTrack localAudioTrack;
    private LocalVideoTrack localVideoTrack;
    private CameraCapturer cameraCapturer;
    private RemoteVideoTrack remoteVideoTrack;
    private boolean videoEnabled = true;
    private boolean callEnded;

    public VideoCallView(VideoCallViewObserver observer)
    {
        super(R.layout.screen_videocall, observer, new ViewContainer());
    }

    /**
     * Waiting state: loading shown, the doctor's video hidden until the doctor's camera arrives.
     * Called once by the inflation and again by the screen, so it only sets states.
     */
    @Override
    public void initialize()
    {
        visible(ui.loading);
        visible(ui.remoteVideoHiddenPlaceholder);
        gone(ui.hiddenCameraPlaceholder);
        ui.localVideo.setMirror(true);
        ui.localVideo.applyZOrder(true);
        ui.switchAudio.setSelected(audioManager().isSpeakerphoneOn());
    }

    /**
     * The microphone track and the front camera (or the first camera) track, shown in the small
     * view.
     */
    public void createAudioAndVideoTracks(Context context)
    {
        localAudioTrack = LocalAudioTrack.create(context, true);

        String cameraId = frontOrFirstCamera(context);
        if (cameraId != null)
        {
            cameraCapturer = new CameraCapturer(context, cameraId);
            localVideoTrack = LocalVideoTrack.create(context, true, cameraCapturer);
        }
        if (localVideoTrack != null)
        {
            localVideoTrack.addSink(ui.localVideo);
        }
        else
        {
            videoEnabled = false;
            visible(ui.hiddenCameraPlaceholder);
        }
        // The call is on the loudspeaker by default, as a video call is held in front of the face.
        audioManager().setMode(AudioManager.MODE_IN_COMMUNICATION);
        setSpeaker(true);
    }

    public void performRoomConnection(String accessToken, String roomId)
    {
        ConnectOptions.Builder options = new ConnectOptions.Builder(accessToken).roomName(roomId);
        if (localAudioTrack != null)
        {
            options.audioTracks(Collections.singletonList(localAudioTrack));
        }
        if (localVideoTrack != null)
        {
            options.videoTracks(Collections.singletonList(localVideoTrack));
        }
        room = Video.connect(context(), options.build(), roomListener);
    }

    /**
     * Back in front: the camera comes back as the user left it.
     */
    public void onResume()
    {
        if (localVideoTrack != null)
        {
            localVideoTrack.enable(videoEnabled);
        }
    }

    /**
     * In the background (or without internet) the camera stops sending; the call stays.
     */
    public void onPause()
    {
        if (localVideoTrack != null)
        {
            localVideoTrack.enable(false);
        }
    }

    /**
     * Leaves the room and frees microphone and camera; the observer is not called from here.
     */
    public void onDisconnect()
    {
        callEnded = true;
        if (room != null && room.getState() != Room.State.DISCONNECTED)
        {
            room.disconnect();
        }
        if (localVideoTrack != null)
        {
            localVideoTrack.removeSink(ui.localVideo);
            localVideoTrack.release();
            localVideoTrack = null;
        }
        if (localAudioTrack != null)
        {
            localAudioTrack.release();
            localAudioTrack = null;
        }
        audioManager().setSpeakerphoneOn(false);
        audioManager().setMode(AudioManager.MODE_NORMAL);
    }

    @OnClick(R.id.videoCall_disconnect)
    public void onHangUp()
    {
        endCall();
    }

    @OnClick(R.id.videoCall_mute)
    public void onMute()
    {
        if (localAudioTrack == null)
        {
            return;
        }
        boolean muted = localAudioTrack.isEnabled();
        localAudioTrack.enable(!muted);
        ui.mute.setSelected(muted);
    }

    @OnClick(R.id.videoCall_video_disable)
    public void onVideoDisable()
    {
        if (localVideoTrack == null)
        {
            return;
        }
        videoEnabled = !videoEnabled;
        localVideoTrack.enable(videoEnabled);
        ui.videoDisable.setSelected(!videoEnabled);
        if (videoEnabled)
        {
            gone(ui.hiddenCameraPlaceholder);
        }
        else
        {
            visible(ui.hiddenCameraPlaceholder);
        }
    }

    /**
     * Front and back camera swap; the own video is mirrored for the front camera only.
     */
    @OnClick(R.id.videoCall_flip_camera)
    public void onFlipCamera()
    {
        if (cameraCapturer == null)
        {
            return;
        }
        Camera2Enumerator enumerator = new Camera2Enumerator(context());
        boolean front = enumerator.isFrontFacing(cameraCapturer.getCameraId());
        for (String id : enumerator.getDeviceNames())
        {
            if (front ? enumerator.isBackFacing(id) : enumerator.isFrontFacing(id))
            {
                cameraCapturer.switchCamera(id);
                ui.localVideo.setMirror(!front);
                return;
            }
        }
    }

    @OnClick(R.id.videoCall_switch_audio)
    public void onSwitchAudio()
    {
        setSpeaker(!audioManager().isSpeakerphoneOn());
    }

    private void setSpeaker(boolean on)
    {
        audioManager().setSpeakerphoneOn(on);
        ui.switchAudio.setSelected(on);
    }

    private AudioManager audioManager()
    {
        return (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
    }

    private static String frontOrFirstCamera(Context context)
    {
        Camera2Enumerator enumerator = new Camera2Enumerator(context);
        String[] names = enumerator.getDeviceNames();
        for (String name : names)
        {
            if (enumerator.isFrontFacing(name))
            {
                return name;
            }
        }
        return names.length > 0 ? names[0] : null;
    }

    /**
     * Ends the call once: the room is left and the observer gets its ids.
     */
    private void endCall()
    {
        if (callEnded)
        {
            return;
        }
        String roomSid = room != null ? room.getSid() : null;
        String participantSid = room != null && room.getLocalParticipant() != null ? room.getLocalParticipant().getSid() : null;
        onDisconnect();
        observer.onDisconnect(roomSid, participantSid);
    }

    private void connectionError()
    {
        if (callEnded)
        {
            return;
        }
        onDisconnect();
        observer.onConnectionError();
    }

    private void showRemoteVideo(RemoteVideoTrack track)
    {
        hideRemoteVideo();
        remoteVideoTrack = track;
        track.addSink(ui.remoteVideo);
        gone(ui.loading);
        gone(ui.remoteVideoHiddenPlaceholder);
    }

    private void hideRemoteVideo()
    {
        if (remoteVideoTrack != null)
        {
            remoteVideoTrack.removeSink(ui.remoteVideo);
            remoteVideoTrack = null;
        }
        visible(ui.remoteVideoHiddenPlaceholder);
    }

    /**
     * The doctor: the camera already published is shown at once, later ones when subscribed.
     */
    private void addRemoteParticipant(RemoteParticipant participant)
    {
        gone(ui.loading);
        for (RemoteVideoTrackPublication publication : participant.getRemoteVideoTracks())
        {
            if (publication.isTrackSubscribed() && publication.getRemoteVideoTrack() != null)
            {
                showRemoteVideo(publication.getRemoteVideoTrack());
            }
        }
        participant.setListener(participantListener);
    }

    private final RemoteParticipant.Listener participantListener = new RemoteParticipant.Listener()
    {
        @Override
        public void onVideoTrackSubscribed(RemoteParticipant participant, RemoteVideoTrackPublication publication, RemoteVideoTrack track)
        {
            showRemoteVideo(track);
        }

        @Override
        public void onVideoTrackUnsubscribed(RemoteParticipant participant, RemoteVideoTrackPublication publication, RemoteVideoTrack track)
        {
            if (track == remoteVideoTrack)
            {
                hideRemoteVideo();
            }
        }
    };

    private final Room.Listener roomListener = new Room.Listener()
    {
        @Override
        public void onConnected(Room connectedRoom)
        {
            for (RemoteParticipant participant : connectedRoom.getRemoteParticipants())
            {
                addRemoteParticipant(participant);
            }
        }

        @Override
        public void onConnectFailure(Room failedRoom, TwilioException twilioException)
        {
            Logger.error("Video call: room not joined", twilioException);
            connectionError();
        }

        @Override
        public void onDisconnected(Room disconnectedRoom, TwilioException twilioException)
        {
            // Without an error the room was left on purpose (hang up, screen closed).
            if (twilioException != null)
            {
                Logger.error("Video call: room lost", twilioException);
                connectionError();
            }
        }

        @Override
        public void onParticipantConnected(Room connectedRoom, RemoteParticipant remoteParticipant)
        {
            addRemoteParticipant(remoteParticipant);
        }

        /**
         * The doctor left: the call is over.
         */
        @Override
        public void onParticipantDisconnected(Room connectedRoom, RemoteParticipant remoteParticipant)
        {
            hideRemoteVideo();
            endCall();
        }
    };
}
