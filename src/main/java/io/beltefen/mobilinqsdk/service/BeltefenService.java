/*
 * Runs a bound Android service that owns a single WebRTC call: it joins a room through a signaling
 * client, builds a peer connection, routes audio, and reports progress to one registered callbacks
 * object. connectToRoom stores the room and user, picks a WebSocket or direct signaling client,
 * creates the peer connection factory and starts the audio manager. The signaling client then
 * calls onConnectedToRoom, which either asks the callbacks for a video capturer or goes straight
 * to onConnectToRoomWithVideoCapturer. Offers, answers and ICE candidates then pass both ways
 * between the signaling client and the peer connection client through the event methods further
 * down. A non-null peer connection client is what counts as being in a room, and the
 * channel-close, channel-error, ICE-disconnect and peer-connection-error events all pass through
 * onDisconnectedFromRoom, which nulls both clients and returns the call state to IDLE.
 */
package io.beltefen.mobilinqsdk.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.IBinder;

import io.beltefen.mobilinqsdk.AudioDevice_e;
import io.beltefen.mobilinqsdk.DisconnectStatus_e;
import io.beltefen.mobilinqsdk.BeltefenCallState;
import io.beltefen.mobilinqsdk.BeltefenSDK;
import io.beltefen.mobilinqsdk.BeltefenStatus_e;
import io.beltefen.mobilinqsdk.BeltefenVideoView;
import io.beltefen.mobilinqsdk.SDKLogger;
import io.beltefen.mobilinqsdk.ServerSettings;
import io.beltefen.mobilinqsdk.SessionInfo;
import io.beltefen.mobilinqsdk.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.appspot.apprtc.AppRTCAudioManager;
import org.appspot.apprtc.AppRTCClient;
import org.appspot.apprtc.DirectRTCClient;
import org.appspot.apprtc.PeerConnectionClient;
import org.appspot.apprtc.WebSocketRTCClient;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;

public class BeltefenService extends Service implements BeltefenServiceInterface, AppRTCClient.SignalingEvents,
    PeerConnectionClient.PeerConnectionEvents
{

    private final String TAG = BeltefenService.class.getName();

    /**
     * Cleared at the start of each connectToRoom and on ICE disconnect, and set once
     * onIceConnected fires.
     */
    private boolean iceConnected;
    private final boolean isError;

    /**
     * Non-null from a valid connectToRoom until disconnectFromRoom; isConnectedToRoom tests only
     * this field, and most control methods do nothing while it is null.
     */
    private PeerConnectionClient peerConnectionClient;
    private AppRTCAudioManager audioManager;
    /**
     * Devices last reported by the audio manager: read once right after it starts, then replaced
     * on every device-change event.
     */
    private Set<AppRTCAudioManager.AudioDevice> audioDeviceSet;

    private BeltefenCallState  callState;

    private AppRTCClient.RoomConnectionParameters roomConnectionParameters;
    /**
     * Reset to null by connectToRoom and filled in by onConnectedToRoom; the offer/answer handlers
     * read its initiator flag, so they rely on onConnectedToRoom having run first.
     */
    private AppRTCClient.SignalingParameters signalingParameters;
    private AppRTCClient appRtcClient;

    /**
     * One EGL context, created in onCreate and released in onDestroy, shared by the video views
     * and the peer connection.
     */
    private EglBase rootEglBase;
    private BeltefenSDK.ProxyRenderer localProxyRenderer;
    private BeltefenSDK.ProxyRenderer remoteProxyRenderer;

    /**
     * Rebuilt for each peer connection so that it holds only the current remote proxy renderer.
     */
    private final List<VideoRenderer.Callbacks> remoteRenderers = new ArrayList<>();

    private boolean videoEnabled;
    /**
     * These flags record the last value applied to the peer connection; the setters change them
     * only while connected, so the defaults hold until then.
     */
    private boolean micEnabled = true;
    private boolean flashlightEnabled = false;
    private boolean screencaptureEnabled = false;
    private boolean isLocalVideoEnabled = true;
    private boolean isRemoteVideoEnabled = true;

    /**
     * Period handed to enableStatsEvents once ICE connects; the reports come back through
     * onPeerConnectionStatsReady.
     */
    private final static int STAT_CALLBACK_PERIOD = 1000;

    /**
     * Set when the peer connection is created and reset to 0 by onDisconnectedFromRoom after it
     * computes the call duration.
     */
    long startTimeMs = 0;

    ServerSettings serverSettings;

    private final IBinder binder = new BeltefenService.LocalBinder();

    private BeltefenServiceCallbacks callbacks;
    /**
     * Pending callbacks that onBind promotes to the active ones; onUnbind uses the identity of the
     * two fields to decide which one to drop.
     */
    BeltefenServiceCallbacks serviceCallbacksReplacement = null;

    String roomId;
    String userId;
    String token;
    /**
     * When non-null, replaces the configured server URL at the next connectToRoom; set together
     * with token by setUrlAndToken.
     */
    String urlOverride = null;

    private String urlParameters;

    PeerConnectionClient.PeerConnectionParameters peerConnectionParameters;

    BeltefenService sInstance = null;

    boolean hwCodec;

    /**
     * Tuning values copied into PeerConnectionParameters by connectToRoom; in the shown code only
     * loopback (setLoopback) and videoCodec (overwritten on each connect) ever change.
     */
    private boolean loopback = false;
    private boolean tracing = false;
    private int fps = 0;
    /**
     * With 0, onLocalDescription skips setting a maximum video bitrate.
     */
    private int videoMaxBitrate = 0;
    private String videoCodec = "VP8";
    private boolean videoCodecHwAcceleration = true;
    private boolean videoFlexFecEnaled = false;
    private int audioStartBitrate = 0;
    private String audioCodec = "OPUS";
    private boolean noAudioProcessing = false;
    private boolean aecDump = false;
    private boolean enableOpenSles = false;
    private boolean disableHWAGC = false;
    private boolean disableHWAEC =  false;
    private boolean disableHWNS = false;
    private boolean disableAGCAndHpf = false;
    private boolean enableLevelControl = false;

    /**
     * Starts idle with no ICE connection; isError is fixed here and never reassigned.
     */
    public BeltefenService() {
        iceConnected = false;
        isError = false;
        sInstance = this;
        callState = BeltefenCallState.IDLE;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind replaces the active callbacks with the pending ones, even when none were set,
        // so callbacks from registerCallback before binding are overwritten by null.
        SDKLogger.i(TAG, "BGNDBUG service onBind");
        callbacks = serviceCallbacksReplacement;
        return binder;
    }

    @Override
    public void setReplacingCallabacks(BeltefenServiceCallbacks callbacks) {
        // Only stores the callbacks; they become active at the next onBind.
        SDKLogger.i(TAG, "BGNDBUG service setRepalcingCallbacks");
        serviceCallbacksReplacement = callbacks;
    }

    @Override
    public boolean onUnbind(Intent i){
        SDKLogger.i(TAG, "BGNDBUG service onUnbind");

        // If the active callbacks came from the pending slot, they stay active and only the
        // pending slot is cleared; otherwise the active callbacks are dropped and the pending ones
        // kept.
        if (callbacks != serviceCallbacksReplacement) {
            callbacks = null;
        } else {
            serviceCallbacksReplacement = null;
        }

        return super.onUnbind(i);
    }

    @Override
    public long getCallStartTimeMs() {
        return startTimeMs;
    }

    /**
     * Stores the state and passes it on to the callbacks if any are registered.
     */
    private void setCallState(BeltefenCallState state) {
        callState = state;
        if(callbacks != null) {
            callbacks.onCallState(state);
        }
    }

    /**
     * START_STICKY asks Android to recreate the service after it is killed, without redelivering
     * the start intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) { return Service.START_STICKY; }

    @Override
    public void onCreate() {
        super.onCreate();
        // The guard keeps a single EGL context for the lifetime of the service.
        if (rootEglBase == null) {
            rootEglBase = EglBase.create();
        }
    }

    @Override
    public void registerCallback(BeltefenServiceCallbacks callbacks){
        this.callbacks = callbacks;
    }

    @Override
    public void setServerSettings(ServerSettings serverSettings) {
        this.serverSettings = serverSettings;
    }

    @Override
    public BeltefenStatus_e connectToRoom(String userId,
                                          String roomId,
                                          boolean videoEnabled,
                                          boolean enableDataChannel,
                                          String dataProtocol,
                                          int videoWidth,
                                          int videoHeight,
                                          BeltefenVideoCodec videoCodec) {
        // A repeat call with the same room and user keeps the current connection and reports
        // success; a different room or user tears the old call down first.
        if (isConnectedToRoom()) {
            if (this.roomId != null && this.userId != null) {
                if (this.roomId.equals(roomId) && this.userId.equals(userId)) {
                    return BeltefenStatus_e.BELTEFEN_OK;
                } else {
                    onDisconnectedFromRoom(DisconnectStatus_e.ROOM_ERROR,
                            "Already connected to another room. Disconnecting");
                }
            }
        }

        // These fields are overwritten before the room id is validated, so an empty room id still
        // replaces the stored values.
        this.roomId = roomId;
        this.userId = userId;
        this.videoEnabled = videoEnabled;
        
        iceConnected = false;
        signalingParameters = null;

        // Null or empty room ids fail before any client is created, so isConnectedToRoom stays
        // false.
        if (roomId == null || roomId.length() == 0) {
            return BeltefenStatus_e.BELTEFEN_ERROR_ROOMID;
        }

        PeerConnectionClient.DataChannelParameters dataChannelParameters = null;
        // With the data channel disabled, null is passed into PeerConnectionParameters as is.
        if (enableDataChannel) {
            dataChannelParameters = new PeerConnectionClient.DataChannelParameters(false, -1,
                    -1, "", false, -1, dataProtocol);
        }

        this.videoCodec = Utils.sdkCodecToWebrtcCodec(videoCodec);

        // A snapshot: later calls such as setLoopback take effect only at the next connectToRoom.
        peerConnectionParameters = new PeerConnectionClient.PeerConnectionParameters(this.videoEnabled, loopback,
                tracing, videoWidth, videoHeight, fps, videoMaxBitrate, this.videoCodec,
                videoCodecHwAcceleration, videoFlexFecEnaled, audioStartBitrate, audioCodec,
                noAudioProcessing, aecDump, enableOpenSles, disableHWAEC,
                disableHWAGC, disableHWNS, enableLevelControl, disableAGCAndHpf,
                SDKLogger.getLogLevel(),  dataChannelParameters);

        // Create connection client. Use DirectRTCClient if room name is an IP otherwise use the
        // WebSocketRTCClient.
        if (loopback || !DirectRTCClient.IP_PATTERN.matcher(this.roomId).matches()) {
            appRtcClient = new WebSocketRTCClient(this);
        } else {
            SDKLogger.i(TAG, "Using DirectRTCClient because room name looks like an IP.");
            appRtcClient = new DirectRTCClient(this);
        }

        String url = serverSettings.roomServerJoinFormat;
        //If the format does not include a userId, we go straight to the string passed by the app
        if(url.lastIndexOf('@') == url.indexOf('@')) {
            this.userId = "";
        }

        // The join format is used only for the '@' check above; the URL actually used is the
        // server URL or the override.
        url = serverSettings.serverUrl;

        if (urlOverride != null) {
            url = urlOverride;
        }

        roomConnectionParameters = new AppRTCClient.RoomConnectionParameters(
                url, token, this.roomId, this.userId, loopback, urlParameters);
        peerConnectionClient = PeerConnectionClient.getInstance();
        if (loopback) {
            PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
            // A mask of 0 ignores no network types, so the loopback interface stays usable.
            options.networkIgnoreMask = 0;
            peerConnectionClient.setPeerConnectionFactoryOptions(options);
        }
        // The factory must exist before the signaling client reports onConnectedToRoom, which
        // leads to createPeerConnection.
        peerConnectionClient.createPeerConnectionFactory(
                this, peerConnectionParameters, this);

        // The outcome comes back later through the SignalingEvents methods, not through this
        // return value.
        appRtcClient.connectToRoom(roomConnectionParameters);

        // Create and audio manager that will take care of audio routing,
        // audio modes, audio device enumeration etc.
        audioManager = AppRTCAudioManager.create(this);
        // A new audio manager is created on every connect; disconnectFromRoom leaves it running
        // and only stopAudioManager stops it.
        audioManager.start(new AppRTCAudioManager.AudioManagerEvents() {
            // This method will be called each time the number of available audio
            // devices has changed.
            @Override
            public void onAudioDeviceChanged(
                    AppRTCAudioManager.AudioDevice audioDevice, Set<AppRTCAudioManager.AudioDevice> availableAudioDevices) {
                onAudioManagerDevicesChanged(audioDevice, availableAudioDevices);
            }
        });

        audioDeviceSet = audioManager.getAudioDevices();

        // Success here means only that the clients were started; joining, failure and hang-up are
        // reported through the callbacks.
        return BeltefenStatus_e.BELTEFEN_OK;
    }

    @Override
    public void setViews(BeltefenSDK.ProxyRenderer localProxyRenderer, BeltefenSDK.ProxyRenderer remoteProxyRenderer) {
        // Must be called before onConnectToRoomWithVideoCapturer, which passes these renderers to
        // createPeerConnection.
        this.localProxyRenderer = localProxyRenderer;
        this.remoteProxyRenderer = remoteProxyRenderer;
        localProxyRenderer.initialiseTarget();
        this.remoteProxyRenderer.initialiseTarget();
    }

    @Override
    public void initializeView(BeltefenVideoView videoView, RendererCommon.RendererEvents rendererEvents) {
        SDKLogger.i(TAG, "BGNDBUG service initializeView");
        // Needs the EGL context from onCreate, so it fails after onDestroy has released it.
        videoView.init(rootEglBase.getEglBaseContext(), rendererEvents);
        videoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT,
                RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        videoView.setEnableHardwareScaler(true);
    }

    @Override
    public void activityStopped() {
        SDKLogger.i(TAG, "BGNDBUG service activityStopped");
    }

    @Override
    public List<AudioDevice_e> getAvailableAudioDevices() {
        // A new list on each call, empty before the first audio manager has reported devices.
        List<AudioDevice_e> sdkAudioDevices = new ArrayList<>();
        if (audioDeviceSet == null) {
            return sdkAudioDevices;
        }
        for (AppRTCAudioManager.AudioDevice audioDevice : audioDeviceSet) {
            sdkAudioDevices.add(Utils.WebrtcAudioDeviceToSDKAudioDevice(audioDevice));
        }

        return sdkAudioDevices;
    }

    private void onAudioManagerDevicesChanged(
            final AppRTCAudioManager.AudioDevice genDevice, final Set<AppRTCAudioManager.AudioDevice> availableDevices) {
        // The set is stored before the callbacks run, so getAvailableAudioDevices inside the
        // callback already sees the new devices.
        audioDeviceSet = availableDevices;
        if (callbacks != null) {
            callbacks.onAudioDeviceUpdated(
                    Utils.WebrtcAudioDeviceToSDKAudioDevice(genDevice),
                    getAvailableAudioDevices());
        }
    }

    @Override
    public void onDestroy() {
        SDKLogger.i(TAG, "BGNDBUG service onDestroy");
        super.onDestroy();
        if (rootEglBase != null) {
            // Nulling the field keeps a later onCreate able to build a new context.
            rootEglBase.release();
            rootEglBase = null;
        }

        sInstance = null;
    }

    public class LocalBinder extends Binder {
        /**
         * Hands bound clients the service through its interface rather than the concrete class.
         */
        public BeltefenServiceInterface getServiceInstance() {
            return BeltefenService.this;
        }
    }

    private void onDisconnectedFromRoom(DisconnectStatus_e status, String info) {
        // The JSON carries the reason text and the duration, for example a start at 1000 and a
        // current time of 61000 give callDurationMs 60000.
        JSONObject callInfo = new JSONObject();
        try {
            callInfo.put("disconnectInfo", info);
            callInfo.put("callDurationMs", System.currentTimeMillis() - startTimeMs);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reset before the connected check, so the time is cleared even when no teardown follows.
        startTimeMs = 0;
        // When already disconnected, nothing is torn down and the callbacks are not told again.
        if(isConnectedToRoom()) {
            disconnectFromRoom(status, callInfo.toString());
            if(callbacks != null) {
                callbacks.onDisconnectedFromRoom(status, callInfo.toString());
            }
        }
    }

    @Override
    public boolean isConnectedToRoom() {
        // True from a valid connectToRoom onward, even before signaling has finished, until
        // disconnectFromRoom clears the client.
        boolean connected;
        connected = peerConnectionClient != null;
        return connected;
    }

    @Override
    public void disconnectFromRoom(DisconnectStatus_e reason, String errorInfo) {
        // Cleared even when not connected, so a later startScreenCapture is not blocked.
        if (screencaptureEnabled) {
            screencaptureEnabled = false;
        }

        if (!isConnectedToRoom()) {
            return;
        }

        // Signaling is closed before the peer connection, and both fields are nulled so the later
        // calls in this method and elsewhere see the service as disconnected.
        if (appRtcClient != null) {
            appRtcClient.disconnectFromRoom();
            appRtcClient = null;
        }
        if (peerConnectionClient != null) {
            peerConnectionClient.close();
            peerConnectionClient = null;
        }

        setCallState(BeltefenCallState.IDLE);

        // Passing true also removes any notification shown for the foreground service.
        stopForeground(true);
    }

    @Override
    public void switchCamera() {
        if (peerConnectionClient == null) {
            return;
        }
        peerConnectionClient.switchCamera();
    }

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
        if (peerConnectionClient == null) {
            return;
        }
        peerConnectionClient.changeCaptureFormat(width, height, framerate);
    }

    @Override
    public void setMicrophone(boolean enable) {
        if (peerConnectionClient == null) {
            return;
        }
        peerConnectionClient.setAudioEnabled(enable);
        // Recorded only after the call reaches the peer connection, so getMicStatus reflects the
        // last applied value.
        micEnabled = enable;
    }

    @Override
    public boolean getMicStatus() {
        return micEnabled;
    }

    @Override
    public void stopScreenCapture() {
        if (peerConnectionClient == null) {
            return;
        }
        // Without an active capture there is nothing to stop and the flag stays false.
        if (!screencaptureEnabled) {
            return;
        }
        peerConnectionClient.stopScreenCapture();
        screencaptureEnabled = false;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (peerConnectionClient != null) {
            // Only the orientation of the new configuration is forwarded to the peer connection.
            peerConnectionClient.changedOrientation(configuration.orientation);
        }
    }

    @Override
    public void startScreenCapture(int width, int height) {
        if (peerConnectionClient == null) {
            return;
        }
        // A second start while capturing is ignored until stopScreenCapture or disconnect clears
        // the flag.
        if(screencaptureEnabled) {
            return;
        }
        peerConnectionClient.startScreenCapture(width, height);
        System.out.println("AAAAAAAAAAAAAAAAA");
        System.out.println("AAAAAAAAAAAAAAAAA");
        System.out.println("AAAAAAAAAAAAAAAAA");
        System.out.println("WIDTH: "+width+"HEIGHT: " + height);
        System.out.println("AAAAAAAAAAAAAAAAA");
        System.out.println("AAAAAAAAAAAAAAAAA");
        System.out.println("AAAAAAAAAAAAAAAAA");
        screencaptureEnabled = true;
    }

    @Override
    public AudioDevice_e getCurrentAudioDevice() {
        // Reported before the first connect or after stopAudioManager, when no audio manager
        // exists.
        if (audioManager == null) {
            return AudioDevice_e.AUDIO_DEVICE_ERROR;
        }

        return Utils.WebrtcAudioDeviceToSDKAudioDevice(audioManager.getSelectedAudioDevice());
    }

    @Override
    public boolean selectAudioDevice(AudioDevice_e audioDevice) {
        AppRTCAudioManager.AudioDevice webrtcAudioDevice =
                Utils.SDKAudioDeviceToWebrtcAudioDevice(audioDevice);
        if (audioManager == null) {
            return false;
        }
        // force a change
        audioManager.selectAudioDevice(webrtcAudioDevice);
        // The device is also made the default; the result is true only if the manager reports it
        // as selected right after.
        audioManager.setDefaultAudioDevice(webrtcAudioDevice);
        return audioManager.getSelectedAudioDevice() == webrtcAudioDevice;
    }

    @Override
    public void onConnectToRoomWithVideoCapturer(VideoCapturer capturer, AppRTCClient.SignalingParameters params) {
        // The call timer starts when the peer connection is created, not when ICE connects.
        startTimeMs = System.currentTimeMillis();
        remoteRenderers.clear();
        remoteRenderers.add(remoteProxyRenderer);
        // The stored signaling parameters, not the argument, configure the peer connection, so
        // onConnectedToRoom must have set them.
        peerConnectionClient.createPeerConnection(rootEglBase.getEglBaseContext(),  localProxyRenderer,
                remoteRenderers, capturer, signalingParameters);

        if (signalingParameters.initiator) {
            SDKLogger.i(TAG, "Creating OFFER...");
            // Create offer. Offer SDP will be sent to answering client in
            // PeerConnectionEvents.onLocalDescription event.
            peerConnectionClient.createOffer();
        } else {
            // An answering client applies the offer already received with the room before
            // answering, then adds the room's queued ICE candidates.
            if (params.offerSdp != null) {
                peerConnectionClient.setRemoteDescription(params.offerSdp);
                SDKLogger.i(TAG, "Creating ANSWER...");
                // Create answer. Answer SDP will be sent to offering client in
                // PeerConnectionEvents.onLocalDescription event.
                peerConnectionClient.createAnswer();
            }
            if (params.iceCandidates != null) {
                // Add remote ICE candidates from room.
                for (IceCandidate iceCandidate : params.iceCandidates) {
                    peerConnectionClient.addRemoteIceCandidate(iceCandidate);
                }
            }
        }

    }

    @Override
    public boolean hasScreenCapturer() {
        // Unlike most methods here, this has no null guard and needs an active connection.
        return peerConnectionClient.hasScreenCapturer();
    }

    @Override
    public void setScreenCapturer(VideoCapturer videoCapturer) {
        // Also needs an active connection, since the capturer is handed straight to the peer
        // connection client.
        peerConnectionClient.setScreenCapturer(videoCapturer);
    }

    @Override
    public void setWiredHeadset() {
        if (audioManager == null) {
            return;
        }
        // Sets only the default device, leaving the current selection to the audio manager.
        audioManager.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.WIRED_HEADSET);
    }

    @Override
    public boolean sendMessage(String message) {
        // Stays false when there is no peer connection; otherwise it is the data channel send
        // result.
        boolean messageSent = false;
        if (null != peerConnectionClient) {
            messageSent = peerConnectionClient.sendMessageToDataChannel(message);
        }
        return messageSent;
    }

    @Override
    public void reconnect() {
        // Reuses the parameters of the last connectToRoom; does nothing once disconnectFromRoom
        // has cleared the signaling client.
        if (appRtcClient != null) {
            appRtcClient.connectToRoom(roomConnectionParameters);
        }
    }

    @Override
    public void setLoopback(boolean loopback) {
        this.loopback = loopback;
    }

    @Override
    public void stopAudioManager() {
        try {
            if (audioManager != null) {
                // If stop throws, the exception is logged and the manager field is kept.
                audioManager.stop();
                audioManager = null;
            }
        } catch (Exception e) {
            SDKLogger.d(TAG, "Tried to stop audio manager from another thread. Skip");
        }
    }

    @Override
    public void setFlashlight(boolean enable) {
        if (peerConnectionClient == null) {
            return;
        }
        peerConnectionClient.switchCameraTorch(enable);
        // Like the microphone flag, updated only when the request reached the peer connection.
        flashlightEnabled = enable;
    }

    @Override
    public boolean getFlashLightStatus() {
        return flashlightEnabled;
    }

    @Override
    public void setLocalVideoEnabled(boolean enable) {
        if (peerConnectionClient == null) {
            return;
        }
        isLocalVideoEnabled = enable;
        peerConnectionClient.setLocalVideoEnabled(enable);
    }

    @Override
    public void setRemoteVideoEnabled(boolean enable) {
        if (peerConnectionClient == null) {
            return;
        }
        isRemoteVideoEnabled = enable;
        peerConnectionClient.setRemoteVideoEnabled(enable);
    }

    @Override
    public void setUrlAndToken(String url, String jwtToken) {
        // Both values are read only at the next connectToRoom.
        urlOverride = url;
        token = jwtToken;
    }

    //
    // The following functions are called by AppRTCClient
    //
    @Override
    public void onConnectedToRoom(AppRTCClient.SignalingParameters params) {
        signalingParameters = params;
        // For video calls the app's callbacks must create the capturer and call
        // onConnectToRoomWithVideoCapturer; with no callbacks registered, no peer connection is
        // created, though the state still becomes ROOM_CONNECTED.
        if (peerConnectionParameters.videoCallEnabled) {
            if (callbacks != null) {
                callbacks.createVideoCapturer(signalingParameters);
            }
        } else {
            onConnectToRoomWithVideoCapturer(null, params);
        }
        setCallState(BeltefenCallState.ROOM_CONNECTED);
    }

    @Override
    public void onRemoteDescription(SessionDescription sdp) {
        if (peerConnectionClient == null) {
            SDKLogger.e(TAG, "Received remote SDP for non-initilized peer connection.");
            return;
        }
        SDKLogger.i(TAG, "Received remote " + sdp.type);
        peerConnectionClient.setRemoteDescription(sdp);
        // The initiator gets its answer here and needs no reply; an answering client gets the
        // offer and must answer.
        if (!signalingParameters.initiator) {
            SDKLogger.i(TAG, "Creating ANSWER...");
            // Create answer. Answer SDP will be sent to offering client in
            // PeerConnectionEvents.onLocalDescription event.
            peerConnectionClient.createAnswer();
        }
        // Both the answer received by the initiator and the offer received by the answerer mark
        // the call active.
        setCallState(BeltefenCallState.IN_ACTIVE_CALL);
    }

    @Override
    public void onRemoteIceCandidate(IceCandidate candidate) {
        if (peerConnectionClient == null) {
            SDKLogger.e(TAG, "Received ICE candidate for a non-initialized peer connection.");
            return;
        }
        peerConnectionClient.addRemoteIceCandidate(candidate);
    }

    @Override
    public void onRemoteIceCandidatesRemoved(final IceCandidate[] candidates) {
        if (peerConnectionClient == null) {
            SDKLogger.e(TAG, "Received ICE candidate removals for a non-initialized peer connection.");
            return;
        }
        peerConnectionClient.removeRemoteIceCandidates(candidates);
    }

    @Override
    public void onChannelClose() {
        // A closed signaling channel counts as a hang-up by the remote end; errors below count as
        // room errors.
        onDisconnectedFromRoom(DisconnectStatus_e.REMOTE_END_HANGUP, "Normal clearing");
    }

    @Override
    public void onChannelError(String description) {
        onDisconnectedFromRoom(DisconnectStatus_e.ROOM_ERROR, description);
    }

    //
    // The following functions are called by PeerConnectionClient
    //
    // Send local peer connection SDP and ICE candidates to remote party.
    @Override
    public void onLocalDescription(final SessionDescription sdp) {
        if (appRtcClient != null) {
            SDKLogger.i(TAG, "Sending " + sdp.type);
            // The initiator sends an offer and waits; the answerer sends its answer and counts the
            // call as active from then on.
            if (signalingParameters.initiator) {
                appRtcClient.sendOfferSdp(sdp);
            } else {
                appRtcClient.sendAnswerSdp(sdp);
                setCallState(BeltefenCallState.IN_ACTIVE_CALL);
            }
        }
        // The bitrate cap is applied after the local description is set, and only when one was
        // configured.
        if (peerConnectionParameters.videoMaxBitrate > 0) {
            if (peerConnectionClient == null) {
                SDKLogger.e(TAG, "Received local description for non-initialized peer connection.");
                return;
            }
            SDKLogger.d(TAG, "Set video maximum bitrate: " + peerConnectionParameters.videoMaxBitrate);
            peerConnectionClient.setVideoMaxBitrate(peerConnectionParameters.videoMaxBitrate);
        }
    }

    @Override
    public void onIceCandidate(final IceCandidate candidate) {
        if (appRtcClient != null) {
            appRtcClient.sendLocalIceCandidate(candidate);
        }
    }

    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
        if (appRtcClient != null) {
            appRtcClient.sendLocalIceCandidateRemovals(candidates);
        }
    }

    @Override
    public void onIceConnected() {
        iceConnected = true;

        // A closed peer connection ignores a late ICE event, so stats and onCallConnected are
        // skipped.
        if(peerConnectionClient == null || isError) {
            SDKLogger.w(TAG, "Call is connected in closed or error state");
            return;
        }
        peerConnectionClient.enableStatsEvents(true, STAT_CALLBACK_PERIOD);
        // Built from the signaling role and client id plus the room id and URL that were used to
        // join.
        SessionInfo sessionInfo = new SessionInfo(signalingParameters.initiator,signalingParameters.clientId,
                roomConnectionParameters.roomId, roomConnectionParameters.roomUrl);
        if(callbacks != null) {
            callbacks.onCallConnected(sessionInfo);
        }
    }

    @Override
    public void onIceDisconnected() {
        // Losing ICE ends the call through the same teardown as a signaling error.
        iceConnected = false;
        onDisconnectedFromRoom(DisconnectStatus_e.ICE_DISCONNECTED, "Normal clearing");
    }

    @Override
    public void onPeerConnectionClosed() {

    }

    @Override
    public void onPeerConnectionStatsReady(StatsReport[] reports) {
        // Stats reports arrive at the period set in onIceConnected and are dropped when no
        // callbacks are registered.
        if(callbacks != null) {
            callbacks.updateStatistics(reports);
        }
    }

    @Override
    public void onPeerConnectionError(final String description) {
        // A peer connection failure tears the call down as a room error with the description as
        // its info.
        onDisconnectedFromRoom(DisconnectStatus_e.ROOM_ERROR, description);
    }

    @Override
    public void onDataChannelConnected() {
        // The data channel events below are only forwarded and are dropped when no callbacks are
        // registered.
        if(callbacks != null) {
            callbacks.onDataChannelConnected();
        }
    }

    @Override
    public void onDataChannelDisconnected() {
        if(callbacks != null) {
            callbacks.onDataChannelDisconnected();
        }
    }

    @Override
    public void onDataChannelMessage(final String messageReceived) {
        if(callbacks != null) {
            callbacks.onDataChannelMessage(messageReceived);
        }
    }

    @Override
    public void onCameraSwitchDone(final boolean isFrontCameraInUse) {
        // Forwards the camera in use after a switch, if callbacks are registered.
        if(callbacks != null) {
            callbacks.onCameraSwitchDone(isFrontCameraInUse);
        }
    }
}
