/*
 * Declares the control side of a call service that its client drives: setting renderers and
 * capturers, connecting to and leaving a room, toggling microphone, flashlight, loopback and local
 * or remote video, switching cameras and capture formats, choosing audio devices, sending data
 * channel messages and supplying server settings. Events flow the other way through
 * BeltefenServiceCallbacks, registered on the same service.
 */
package io.beltefen.mobilinqsdk.service;

import android.app.Notification;

import io.beltefen.mobilinqsdk.AudioDevice_e;
import io.beltefen.mobilinqsdk.DisconnectStatus_e;
import io.beltefen.mobilinqsdk.BeltefenSDK;
import io.beltefen.mobilinqsdk.BeltefenStatus_e;
import io.beltefen.mobilinqsdk.BeltefenVideoView;
import io.beltefen.mobilinqsdk.ServerSettings;

import java.util.List;

import org.appspot.apprtc.AppRTCClient;
import org.webrtc.RendererCommon;
import org.webrtc.VideoCapturer;

public interface BeltefenServiceInterface {
    void setScreenCapturer(VideoCapturer screenCapturer);
    boolean hasScreenCapturer();
    /**
     * The local renderer comes first and the remote one second; both have the same type, so
     * swapping them still compiles.
     */
    void setViews(BeltefenSDK.ProxyRenderer localRenderer, BeltefenSDK.ProxyRenderer remoteRenderer);

    /**
     * Returns a BeltefenStatus_e so callers can check how the connect attempt went.
     */
    BeltefenStatus_e connectToRoom(String url, String roomId, boolean microphoneEnabled, boolean videoEnabled, String clientId, int startBitrate, int audioStartBitrate, BeltefenVideoCodec videoCodec);
    boolean isConnectedToRoom();
    void disconnectFromRoom(DisconnectStatus_e disconnectReason, String message);
    void onConnectToRoomWithVideoCapturer(VideoCapturer videoCpaturer, AppRTCClient.SignalingParameters signalingParameters);
    boolean getMicStatus();
    boolean getFlashLightStatus();
    void setFlashlight(boolean isEnabled);
    void initializeView(BeltefenVideoView videoView, RendererCommon.RendererEvents renderEvents);
    /**
     * Width, height and framerate are all ints, so the compiler cannot catch arguments passed in
     * the wrong order.
     */
    void changeCaptureFormat(int width, int height, int framerate);
    void setLocalVideoEnabled(boolean enabled);
    void setRemoteVideoEnabled(boolean enabled);
    void startScreenCapture(int resultCode, int data);
    void startForeground(int notificationId, Notification notification);
    void stopScreenCapture();
    void switchCamera();
    void setLoopback(boolean enabled);
    void setMicrophone(boolean enabled);
    void stopAudioManager();
    AudioDevice_e getCurrentAudioDevice();
    List<AudioDevice_e> getAvailableAudioDevices();
    boolean selectAudioDevice(AudioDevice_e selectedDevice);
    long getCallStartTimeMs();
    void reconnect();
    boolean sendMessage(String message);
    void setWiredHeadset();
    void setUrlAndToken(String signalingUrl, String token);
    void setServerSettings(ServerSettings serverSettings);
    void activityStopped();

    /**
     * Callbacks registered here receive the events declared in BeltefenServiceCallbacks.
     */
    void registerCallback(BeltefenServiceCallbacks callbacks);
    /**
     * Takes the same BeltefenServiceCallbacks type as registerCallback.
     */
    void setReplacingCallabacks(BeltefenServiceCallbacks callbacks);
}
