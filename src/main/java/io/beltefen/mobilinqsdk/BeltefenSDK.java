/*
 * Keeps one shared instance that drives a video call service: getInstance builds it with endpoint
 * settings derived from the static base URL, and configureWithToken may replace those settings
 * from a provisioning response. connectToRoom stores the room parameters and forwards them to the
 * service at once if it is already bound; otherwise activityStarted binds, and onServiceConnected
 * makes the service foreground and connects with the stored values. The service reports back
 * through the callback methods, which update local mirrors (call state, audio device, camera
 * facing, statistics) and then call the listener, on the Activity's UI thread when the context is
 * an Activity. Getters answer from the live service when bound and from cached fields otherwise.
 * Two proxy renderers stay registered with the service, so video views can be attached, swapped or
 * released at any time.
 */
package io.beltefen.mobilinqsdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import io.beltefen.mobilinqsdk.enums.IceConnectionType_e;
import io.beltefen.mobilinqsdk.enums.SdkLogLevel_e;
import io.beltefen.mobilinqsdk.enums.VideoViewType_e;
import io.beltefen.mobilinqsdk.service.BeltefenService;
import io.beltefen.mobilinqsdk.service.BeltefenServiceCallbacks;
import io.beltefen.mobilinqsdk.service.BeltefenServiceInterface;
import io.beltefen.mobilinqsdk.service.BeltefenVideoCodec;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.appspot.apprtc.AppRTCClient;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraCapturer;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.RendererCommon;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;
import org.webrtc.voiceengine.WebRtcAudioSettings;

/**
 * Process-wide facade over BeltefenService. It binds to the service, keeps call state the app can
 * query, and forwards service callbacks to the RoomConnectionListener.
 */
public class BeltefenSDK implements BeltefenServiceCallbacks {
    /**
     * These three keys are written into the notification's intent by setForegroundService, so
     * whatever the notification reopens can read back the room, the user and the loopback flag.
     */
    public static final String EXTRA_ROOMID = "beltefen.ROOMID";
    public static final String EXTRA_USER_ID = "beltefen.EXTRA_USER_ID";
    public static final String EXTRA_LOOPBACK = "beltefen.LOOPBACK";
    private static String TAG = "BeltefenSDK";
    /**
     * Read only when getInstance first creates the singleton, so a value set after that first call
     * never reaches the existing instance's server settings.
     */
    private static String baseUrl;
    private static BeltefenSDK sInstance;
    /**
     * Id to identify a beltefen video service notification. Must be unique within the app.
     */
    private static final int BELTEFEN_SERVICE_ID = 48830;
    CameraCapturer cameraCapturer;
    private Context context;
    private String jwtToken;
    private RoomConnectionListener roomConnectionListener;
    /**
     * Filled by the constructor and replaced by a successful configureWithToken; handed to the
     * service before every connect.
     */
    private ServerSettings serverSettings;
    private IceConnectionType_e connectionType;
    /**
     * Mirrors the last state pushed through onCallState and stays INVALID until the service
     * reports one; it is never sent to the listener.
     */
    private BeltefenCallState callState = BeltefenCallState.INVALID;
    CallStatistics statistics;
    private DataChannel dataChannel;
    private boolean dataChannelEnabled;
    /**
     * Fallback answer of getCurrentAudioDevice while no service is bound; updated by
     * setAudioDevice and by onAudioDeviceUpdated.
     */
    private AudioDevice_e selectedAudioDevice;
    /**
     * Room parameters saved by connectToRoom and replayed in onServiceConnected when the bind
     * completes after the connect request; room, user and loopback also go into the notification
     * intent.
     */
    private String roomID;
    private String userID;
    private boolean videoEnabled;
    private boolean loopback;
    private BeltefenVideoCodec preferredVideoCodec = BeltefenVideoCodec.VP9;
    private String dataChannelLabel;

    /**
     * Both proxies are handed to the service once in onServiceConnected, so the service always
     * renders into the same objects while the views behind them change.
     */
    private final ProxyRenderer remoteProxyRenderer;
    private final ProxyRenderer localProxyRenderer;

    /**
     * Camera2 capture is only accepted with texture capture; the Camera1 enumerator receives this
     * flag directly.
     */
    private boolean captureToTexture = true;
    /**
     * Honoured only when Camera2Enumerator also reports support for the current context.
     */
    private boolean useCamera2 = true;
    /**
     * The flash, camera-facing, mic and screen-capture flags are cached answers for the getters,
     * kept in step with the service only through the setters and callbacks below.
     */
    private boolean isFlashEnabled = false;
    private boolean isFrontCamera = false;
    private boolean isMicEnabled = true;
    private boolean isScreenCaptureEnabled = false;
    private BeltefenNotificationParams notificationParams;
    /**
     * Used for creating persistent notification for invisible activities.
     */
    private NotificationManager mNotificationManager;
    /**
     * When isUseNotificationBuilder is true, setForegroundService builds the notification from
     * this builder unchanged instead of assembling one from notificationParams.
     */
    private NotificationCompat.Builder notificationBuilder;
    private boolean isUseNotificationBuilder;
    /**
     * Saved by startScreenCapture so that createScreenCapturer can build the projection-based
     * capturer from it.
     */
    private Intent mediaProjectionPermissionResultData;
    /**
     * Size passed to the service with each connect, either given by the caller or read from the
     * display's real metrics.
     */
    private int screenWidth;
    private int screenHeight;

    private final List<VideoRenderer.Callbacks> remoteRenderers = new ArrayList<>();
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; activityStarted uses it to
     * decide whether the service must be started before binding.
     */
    private boolean isBound = false;
    /**
     * Non-null only between a completed bind and an unbind or teardown; most public methods become
     * no-ops or fall back to cached values while it is null.
     */
    private BeltefenServiceInterface service = null;
    private boolean isLocalVideoEnabled = true;
    private boolean isRemoteVideoEnabled = true;

    private NotificationChannel notificationChannel;

    /**
     * Fetched from whichever context is current on the first call and cached, so a later context
     * change keeps this first manager.
     */
    private NotificationManager getNotificationManager() {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }

    BeltefenSDK(String baseUrl) {
        if (baseUrl == null) {
            serverSettings = new ServerSettings("https://webrtc-test.example", "webrtc-test.example", "https://webrtc-test.example/params", "https://webrtc-test.example/join/%@?debug=loopback", "https://webrtc-test.example/join/%@", "https://webrtc-test.example/message/%@/%@", "https://webrtc-test.example/leave/%@/%@");
        } else {
            serverSettings = new ServerSettings("https://" + baseUrl, "https://" + baseUrl, "https://" + baseUrl + "/params", "https://" + baseUrl + "/join/%@?debug=loopback", "https://" + baseUrl + "/join/%@", "https://" + baseUrl + "/message/%@/%@", "https://" + baseUrl + "/leave/%@/%@");
        }
        connectionType = IceConnectionType_e.UNKNOWN;
        statistics = new CallStatistics();
        selectedAudioDevice = AudioDevice_e.AUDIO_DEVICE_SPEAKER;
        remoteProxyRenderer = new ProxyRenderer();
        localProxyRenderer = new ProxyRenderer();
        notificationParams = new BeltefenNotificationParams();
        notificationBuilder = null;
        isUseNotificationBuilder = false;
    }

    /**
     * Compares the class name of every running service with the service class; activityStarted
     * relies on this to avoid a second startService. An empty list gives false.
     */
    private boolean isMyServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (BeltefenService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * onServiceConnected has two paths chosen by serviceReconnection. A first bind takes the
     * service from the local binder, registers for callbacks and pushes the loopback flag before
     * anything else. A rebind started by replaceBinding keeps the existing service reference and
     * only re-registers callbacks and notifies the new listener.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            isBound = true;

            if (!serviceReconnection) {
                BeltefenService.LocalBinder binder = (BeltefenService.LocalBinder) iBinder;
                service = binder.getServiceInstance();
                service.registerCallback(BeltefenSDK.this);
                service.setLoopback(loopback);

                // If the service is not connected to room then the user tries
                // to connect to room.
                if (!service.isConnectedToRoom()) {
                    // A null or empty room id means connectToRoom has not run yet, so binding
                    // alone never starts a call.
                    if (roomID != null && !roomID.isEmpty()) {
                        // Runs after service has been assigned, because setForegroundService calls
                        // startForeground on it.
                        setForegroundService();
                        service.setServerSettings(serverSettings);
                        service.setUrlAndToken(signalingUrl, jwtToken);
                        service.connectToRoom(userID, roomID, videoEnabled, dataChannelEnabled, dataChannelLabel, screenWidth, screenHeight, preferredVideoCodec);
                    }
                }
                // Runs whether or not a call was already in progress, so renderers get attached
                // after a rebind to a running call as well.
                service.setViews(localProxyRenderer, remoteProxyRenderer);
            } else {
                // Cleared here so that the next ordinary bind takes the first path again.
                serviceReconnection = false;
                service.registerCallback(BeltefenSDK.this);
                // The listener here is the one stored by replaceBinding just before this callback
                // arrives.
                roomConnectionListener.onServiceReconnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // During a rebind the old reference is kept so calls keep reaching the running service
            // until the new binding arrives; isBound is cleared in both cases.
            if (!serviceReconnection) {
                service = null;
            }
            isBound = false;
        }
    };

    /**
     * Requires the context to be an Activity. Real metrics cover the whole physical display,
     * including areas taken by system bars.
     */
    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        Application a = ((Activity) context).getApplication();
        WindowManager wm = (WindowManager) a.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /**
     * Takes effect only when called before the first getInstance.
     */
    public static void setBaseUrl(String baseUrl) {
        BeltefenSDK.baseUrl = baseUrl;
    }

    /**
     * Lazily creates the single instance from the current static base URL; later calls return the
     * same object.
     */
    public static BeltefenSDK getInstance() {
        if (sInstance == null) {
            sInstance = new BeltefenSDK(baseUrl);
        }
        return sInstance;
    }

    /**
     * Posts the token on an AsyncTask, then waits on task.get(), so the calling thread is held
     * until the request finishes. On status "200" the seven URLs from the response replace
     * serverSettings in the same order the constructor uses. Another status yields an auth error
     * carrying the server's "reason". A failed request returns null from the task, so
     * body.getString throws, the catch swallows it, and the method ends with the generic "Token
     * request failed" auth error; missing response keys take the same way out.
     */
    public BeltefenSDKStatus configureWithToken(String authToken) {
        AsyncTask<String, String, JSONObject> task = new AsyncTask<String, String, JSONObject>() {
            @Override
            protected JSONObject doInBackground(String... params) {
                HttpURLConnection urlConnection = null;
                try {
                    URL url = new URL("https://provisioning.example/api/key");
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.connect();
                    JSONObject jsonToken;
                    jsonToken = new JSONObject();
                    // Request body is a JSON object with the token and fixed "uuid" and "os"
                    // values; only params[0] is read, so the second execute argument plays no
                    // part.
                    jsonToken.put("token", params[0]);
                    jsonToken.put("uuid", "none");
                    jsonToken.put("os", "android");

                    DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                    wr.writeBytes(jsonToken.toString());
                    wr.flush();
                    wr.close();
                    // Response lines are joined without separators, which leaves a JSON document
                    // unchanged.
                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                    String line;
                    StringBuilder json = new StringBuilder();
                    while ((line = in.readLine()) != null) {
                        json.append(line);
                    }
                    in.close();
                    jsonToken = new JSONObject(json.toString());
                    return jsonToken;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block disconnects on the success and the failure paths alike.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }

                // Null tells the waiting caller that the URL, I/O or JSON step failed.
                return null;
            }
        };

        task.execute(authToken, "none");


        try {
            // get() blocks until doInBackground has returned, so body is either the parsed
            // response or null.
            JSONObject body = task.get();
            String status = body.getString("status");
            if (status.equals("200")) {
                serverSettings = new ServerSettings(
                        body.getString("serverUrl"),
                        body.getString("kTURNRefererURLString"),
                        body.getString("kIceServerRequestUrl"),
                        body.getString("kRoomServerJoinFormatLoopback"),
                        body.getString("kRoomServerJoinFormat"),
                        body.getString("kRoomServerMessageFormat"),
                        body.getString("kRoomServerLeaveFormat")
                );
                return new BeltefenSDKStatus(BeltefenStatus_e.BELTEFEN_OK, "Token check succeeded");
            } else {
                String error = body.getString("reason");
                return new BeltefenSDKStatus(BeltefenStatus_e.BELTEFEN_ERROR_AUTH, error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new BeltefenSDKStatus(BeltefenStatus_e.BELTEFEN_ERROR_AUTH, "Token request failed");
    }

    /**
     * @deprecated Use {@link #connectToRoom(Activity, String, String, boolean, BeltefenVideoCodec, boolean, String, boolean, RoomConnectionListener)} instead, which takes width and height from the display.
     */
    @Deprecated
    public BeltefenSDKStatus connectToRoom(Activity context, String userID, String roomID, boolean videoEnabled, BeltefenVideoCodec preferredVideoCodec, boolean dataChannelEnabled, String dataChannelLabel, boolean audioStream, RoomConnectionListener roomConnectionListener, int width, int height) throws Exception {
        // Checks settings first and context second and reports each problem as a status object
        // rather than an exception.
        if (serverSettings == null) {
            return new BeltefenSDKStatus(BeltefenStatus_e.BELTEFEN_ERROR_AUTH, "Token is not configured");
        }
        if (context == null) {
            return new BeltefenSDKStatus(BeltefenStatus_e.BELTEFEN_ERROR_INITIALIZATION, "Context is null");
        }

        // All parameters are stored before touching the service so that a later onServiceConnected
        // can replay them.
        this.context = context;
        this.userID = userID;
        // A null user id becomes the empty string; the room id is kept as given, and
        // onServiceConnected skips connecting when it is null or empty.
        if (userID == null) {
            this.userID = "";
        }
        this.roomConnectionListener = roomConnectionListener;
        this.roomID = roomID;
        this.videoEnabled = videoEnabled;
        this.dataChannelEnabled = dataChannelEnabled;
        this.dataChannelLabel = dataChannelLabel;
        this.preferredVideoCodec = preferredVideoCodec;

        // Sets the audio source on the shared WebRTC audio settings: voice-communication when
        // audioStream is true, camcorder otherwise; audio recording set up after this call uses
        // it.
        if (audioStream) {
            WebRtcAudioSettings.getInstance().setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
        } else {
            WebRtcAudioSettings.getInstance().setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        }

        screenWidth = width;
        screenHeight = height;

        // When already bound the connect goes out now; otherwise it waits for the bind that
        // activityStarted starts.
        if (service != null) {
            service.setServerSettings(serverSettings);
            service.connectToRoom(this.userID, roomID, videoEnabled, dataChannelEnabled, dataChannelLabel, screenWidth, screenHeight, preferredVideoCodec);
        }
        // OK only means the request was stored or forwarded; the outcome arrives later through
        // onCallConnected or onCallDisconnected.
        return new BeltefenSDKStatus(BeltefenStatus_e.BELTEFEN_OK, "Connecting to room");
    }

    public BeltefenSDKStatus connectToRoom(Activity context, String userID, String roomID, boolean videoEnabled, BeltefenVideoCodec preferredVideoCodec, boolean dataChannelEnabled, String dataChannelLabel, boolean audioStream, RoomConnectionListener roomConnectionListener) throws Exception {
        // Assigned before getDisplayMetrics runs, since that method casts this.context to Activity
        // to reach the window manager.
        this.context = context;
        return connectToRoom(context, userID, roomID, videoEnabled, preferredVideoCodec, dataChannelEnabled, dataChannelLabel, audioStream, roomConnectionListener, getDisplayMetrics().widthPixels, getDisplayMetrics().heightPixels);
    }

    public void setSdkLogLevel(SdkLogLevel_e logLevel) {
        SDKLogger.setLogLevel(logLevel);
    }

    /**
     * Both branches select aspect-fit scaling; a remote view must already be set because the proxy
     * calls its target directly.
     */
    public void setRemoteScreenCapture(boolean isScreenCaptureEnabled) {
        if (isScreenCaptureEnabled) {
            remoteProxyRenderer.setAspectRatioForCapture();
        } else {
            remoteProxyRenderer.setAspectRatioForChat();
        }
    }

    /**
     * While unbound the request is dropped and the cached flag stays as it was.
     */
    public void setMicrophone(boolean enabled) {
        if (service != null) {
            service.setMicrophone(enabled);
            isMicEnabled = enabled;
        }
    }

    /**
     * Prefers the live state from the service and uses the cached flag only while unbound.
     */
    public boolean getMicrophoneStatus() {
        if (service != null) {
            return service.getMicStatus();
        } else {
            return isMicEnabled;
        }
    }

    public AudioDevice_e getCurrentAudioDevice() {
        if (service != null) {
            return service.getCurrentAudioDevice();
        }
        return selectedAudioDevice;
    }

    /**
     * Gives an empty list rather than null while no service is bound.
     */
    public List<AudioDevice_e> getAvailableAudioDevices() {
        List<AudioDevice_e> audioDeviceList = new ArrayList<>();
        if (service != null) {
            audioDeviceList = service.getAvailableAudioDevices();
        }
        return audioDeviceList;
    }

    /**
     * Returns false without recording the device while unbound; otherwise the device is cached
     * before the service reports success or failure.
     */
    public boolean setAudioDevice(AudioDevice_e audioDevice) {
        if (service != null) {
            selectedAudioDevice = audioDevice;
            return service.selectAudioDevice(audioDevice);
        }

        return false;
    }

    /**
     * The flag is cleared even while unbound, so getScreenCaptureState reads false afterwards in
     * either case.
     */
    public void stopScreenCapture() {
        if (service != null) {
            service.stopScreenCapture();
        }

        isScreenCaptureEnabled = false;
    }

    /**
     * The permission data must be stored before createScreenCapturer reads it. A capturer is
     * created only when the service has none, so later calls reuse the first one. captureArea.x
     * and captureArea.y are passed as width and height; the whole call is ignored while unbound.
     */
    public void startScreenCapture(Intent mediaProjectionPermissionResultData, Point captureArea) {
        if (service != null) {
            this.mediaProjectionPermissionResultData = mediaProjectionPermissionResultData;

            if (!service.hasScreenCapturer()) {
                service.setScreenCapturer(createScreenCapturer());
            }

            service.startScreenCapture(captureArea.x, captureArea.y);
            isScreenCaptureEnabled = true;
        }
    }

    public void startScreenCapture(Intent mediaProjectionPermissionResultData) {
        // Uses the current display size, so the context must be an Activity.
        startScreenCapture(mediaProjectionPermissionResultData, GetCaptureArea());
    }

    /**
     * From API 17 the real size includes system decorations; older versions fall back to the
     * metrics of the app's display area, which can be smaller.
     */
    private Point GetCaptureArea() {
        Point captureArea = new Point();

        // Use the real full screen resolution where available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            display.getRealSize(captureArea);
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            captureArea.x = displayMetrics.widthPixels;
            captureArea.y = displayMetrics.heightPixels;
        }

        return captureArea;
    }

    public boolean getScreenCaptureState() {
        return isScreenCaptureEnabled;
    }

    public void setLocalVideoView(BeltefenVideoView localVideo) {
        SDKLogger.i(TAG, "BGNDBUG SDK setLocalVideoView");
        // The view is initialised at once only if a service is bound and the view is not
        // initialised yet; see initialiseTarget.
        localProxyRenderer.setTarget(localVideo, VideoViewType_e.local);
    }

    public void setRemoteVideoView(BeltefenVideoView remoteVideo) {
        SDKLogger.i(TAG, "BGNDBUG SDK setRemoteVideoView");
        remoteProxyRenderer.setTarget(remoteVideo, VideoViewType_e.remote);
    }

    /**
     * Only unbinds; a service that was explicitly started keeps running with its call. The
     * reference is dropped so later calls fall back to cached values until activityStarted binds
     * again.
     */
    public void activityStopped() {
        SDKLogger.i(TAG, "BGNDBUG SDK activityStopped");
        if (service != null) {
            context.unbindService(connection);
        }
        service = null;
    }

    /**
     * Needs a bound service. Replacement callbacks go to the service before the old context
     * unbinds, then the new context binds. Connection callbacks arrive later on the main thread,
     * so setting the listener and serviceReconnection after bindService still takes effect before
     * onServiceConnected when this runs on the main thread.
     */
    public void replaceBinding(Context newContext, RoomConnectionListener listener) {
        SDKLogger.i(TAG, "BGNDBUG SDK replaceBinding");
        Intent intent = new Intent(newContext, BeltefenService.class);
        service.setReplacingCallabacks(this);
        context.unbindService(connection);
        context = newContext;
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        roomConnectionListener = listener;
        serviceReconnection = true;
    }

    /**
     * A null context means connectToRoom or setActivity has not supplied one, and the listener is
     * told the call is disconnected.
     */
    public void activityStarted() {
        SDKLogger.i(TAG, "BGNDBUG SDK activityStarted");

        if (context == null) {
            if (roomConnectionListener != null) {
                roomConnectionListener.onCallDisconnected(DisconnectStatus_e.PERMISSION_REVOKED, "Can't start with null context");
            }
            return;
        }

        // If the service is not started, it will not be stopped by unbindService
        ComponentName name =
                new ComponentName(context.getPackageName(), BeltefenService.class.getName());
        Intent intent = new Intent(context, BeltefenService.class);
        intent.setComponent(name);
        // The service is started explicitly only when not bound and not yet running, so it
        // outlives later unbinds; the bind happens in every case.
        if (!isBound) {
            if (!isMyServiceRunning(context)) {
                context.startService(intent);
            }
        }
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Switching cameras clears the cached flash flag; the new facing arrives through
     * onCameraSwitchDone.
     */
    public void switchCamera() {
        if (service != null) {
            isFlashEnabled = false;
            service.switchCamera();
        }
    }

    /**
     * Cached even while unbound, so the next onServiceConnected applies it and
     * setForegroundService writes it into the notification intent.
     */
    public void setLoopback(boolean value) {
        if (service != null) {
            service.setLoopback(value);
        }
        loopback = value;
    }

    public void changeCaptureFormat(int width, int height, int framerate) {
        if (service != null) {
            service.changeCaptureFormat(width, height, framerate);
        }
    }

    /**
     * False while unbound; otherwise whatever the service reports.
     */
    public boolean sendMessage(String message) {
        if (service != null) {
            return service.sendMessage(message);
        }
        return false;
    }

    /**
     * The cached flag changes only when the request reached a bound service.
     */
    public void setFlashlight(boolean value) {
        if (service != null) {
            service.setFlashlight(value);
            isFlashEnabled = value;
        }
    }

    public boolean getFlashlightStatus() {
        return isFlashEnabled;
    }

    /**
     * Updated only by onCameraSwitchDone; false until the first switch is reported.
     */
    public boolean getIsFrontCameraEnabled() {
        return isFrontCamera;
    }

    /**
     * The local and remote video flags are cached and forwarded only while bound, so calls while
     * unbound leave both unchanged.
     */
    public void setLocalVideoEnabled(boolean value) {
        if (service != null) {
            isLocalVideoEnabled = value;
            service.setLocalVideoEnabled(value);
        }
    }

    public boolean getLocalVideoStatus() {
        return isLocalVideoEnabled;
    }

    public void setRemoteVideoEnabled(boolean value) {
        if (service != null) {
            isRemoteVideoEnabled = value;
            service.setRemoteVideoEnabled(value);
        }
    }

    public boolean getRemoteVideoStatus() {
        return isRemoteVideoEnabled;
    }

    /**
     * Maps the remote candidate type from the latest statistics onto the enum and keeps the result
     * in connectionType. For example "srflx" or "prflx" gives STUN, "relay" gives TURN, and any
     * string not listed gives UNKNOWN.
     */
    public synchronized IceConnectionType_e getIceConnectionType() {
        String tempConnectionCode = getCallStatistics().getRemoteCandidateType();

        switch (tempConnectionCode) {
            case "host":
            case "local":
                connectionType = IceConnectionType_e.LOCAL;
                break;
            case "stun":
            case "prflx":
            case "srflx":
                connectionType = IceConnectionType_e.STUN;
                break;
            case "relay":
            case "turn":
                connectionType = IceConnectionType_e.TURN;
                break;
            default:
                connectionType = IceConnectionType_e.UNKNOWN;
                break;
        }
        return connectionType;
    }

    /**
     * Replaces the context used for UI-thread posting, binding and building notifications.
     */
    public void setActivity(Activity activity) {
        this.context = activity;
    }

    public void setWiredHeadset() {
        if (service != null) {
            service.setWiredHeadset();
        }
    }

    // Implement BeltefenServiceCallbacks.
    @Override
    public void onCallConnected(final SessionInfo sessionInfo) {
        // Service callbacks may arrive on any thread. When the context is an Activity the listener
        // runs on its UI thread, otherwise inline on the calling thread. The listener field is
        // read when the runnable runs, so a listener swapped by replaceBinding in between receives
        // the event.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (roomConnectionListener != null) {
                    roomConnectionListener.onCallConnected(sessionInfo);
                }
            }
        };

        if (this.context instanceof Activity) {
            ((Activity) this.context).runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    //This is the method used to disconnect from room.
    public void disconnect(DisconnectStatus_e status, String description) {
        // Takes the same teardown path as a disconnect reported by the service.
        disconnectWithError(status, description);
    }

    public BeltefenCallState getCallState() {
        return callState;
    }

    /**
     * The keys are exactly as written here, including "txFpg" and "txHegiht", and anyone parsing
     * this string must use the same spellings.
     */
    public String getBasicStatistics() {
        CallStatistics stats = getCallStatistics();
        JSONObject json = new JSONObject();
        try {
            json.put("rxFps", stats.getRxFps());
            json.put("txFpg", stats.getTxFps());
            json.put("remoteCandidateType", stats.getRemoteCandidateType());
            json.put("rxwidth", stats.getRxWidth());
            json.put("rxheight", stats.getRxHeight());
            json.put("txWidth", stats.getTxWidth());
            json.put("txHegiht", stats.getTxHeight());
            json.put("callDurationMs", stats.getCallDurationMs());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public void onDisconnectedFromRoom(DisconnectStatus_e status, String description) {
        // Runs the same teardown as an app-requested disconnect, ending with onCallDisconnected to
        // the listener.
        disconnectWithError(status, description);
    }

    @Override
    public void onCameraSwitchDone(final boolean isFrontCamera) {
        // Stored before posting, so getIsFrontCameraEnabled already returns the new value when the
        // listener runs.
        BeltefenSDK.this.isFrontCamera = isFrontCamera;

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (roomConnectionListener != null) {
                    roomConnectionListener.onCameraSwitchDone(isFrontCamera);
                }
            }
        };

        if (this.context instanceof Activity) {
            ((Activity) this.context).runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * The screen-capture flag is cleared even when a null context makes the method return early.
     * The teardown releases both views, stops the audio manager, asks the service to leave the
     * room, unbinds and drops the service reference, and tells the listener last so it sees
     * everything already torn down.
     */
    private void disconnectWithError(final DisconnectStatus_e status, final String description) {

        isScreenCaptureEnabled = false;

        // Don't disconnect if the context is null.
        if (context == null) {
            return;
        }

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (remoteProxyRenderer != null) {
                    remoteProxyRenderer.destroyTarget();
                }
                if (localProxyRenderer != null) {
                    localProxyRenderer.destroyTarget();
                }

                if (service != null) {

                    service.stopAudioManager();
                    service.disconnectFromRoom(status, description);

                    try {
                        // Unbinding a connection that is no longer bound, for example after
                        // activityStopped, throws IllegalArgumentException; it is logged and the
                        // teardown goes on.
                        context.unbindService(connection);
                    } catch (IllegalArgumentException e) {
                        SDKLogger.d(TAG, "disconnectWithError " + e.getMessage());
                    }
                    service = null;
                }

                if (roomConnectionListener != null) {
                    roomConnectionListener.onCallDisconnected(status, description);
                }
            }
        };

        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void onAudioDeviceUpdated(final AudioDevice_e audioDeviceCurrent, final List<AudioDevice_e> audioDevices) {
        // Stored at once so getCurrentAudioDevice's fallback matches what the listener is about to
        // hear.
        selectedAudioDevice = audioDeviceCurrent;
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (roomConnectionListener != null) {
                    roomConnectionListener.onAudioDeviceUpdated(audioDeviceCurrent, audioDevices);
                }
            }
        };

        if (this.context instanceof Activity) {
            ((Activity) this.context).runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    CallStatistics getCallStatistics() {
        return statistics;
    }

    @Override
    public void updateStatistics(final StatsReport[] reports) {
        // Duration is zero while unbound or while the service reports a start time of zero. For
        // example a start of 10000 ms with a current time of 13500 ms gives 3500 ms.
        statistics.updateFromReport(reports);

        long callDurationMs = 0;
        if (service != null) {
            long callStartTimeMs = service.getCallStartTimeMs();
            if (callStartTimeMs != 0) {
                callDurationMs = System.currentTimeMillis() - callStartTimeMs;
            }
        }

        statistics.setCallDurationMs(callDurationMs);

        // The JSON is built on the calling thread before posting, so it reflects this update even
        // if another one lands before the runnable runs.
        final String basicCallStats = getBasicStatistics();

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (roomConnectionListener != null) {
                    roomConnectionListener.updateStatistics(reports, basicCallStats);
                }
            }
        };

        if (this.context instanceof Activity) {
            ((Activity) this.context).runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void onDataChannelConnected() {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (roomConnectionListener != null) {
                    roomConnectionListener.onDataChannelConnected();
                }
            }
        };

        if (this.context instanceof Activity) {
            ((Activity) this.context).runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void onCallState(BeltefenCallState newState) {
        // Only the mirror is updated; the listener is not told about state changes.
        callState = newState;
    }

    @Override
    public void onDataChannelDisconnected() {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (roomConnectionListener != null) {
                    roomConnectionListener.onDataChannelDisconnected();
                }
            }
        };

        if (this.context instanceof Activity) {
            ((Activity) this.context).runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void onDataChannelMessage(final String message) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (roomConnectionListener != null) {
                    roomConnectionListener.onDataChannelMessage(message);
                }
            }
        };

        if (this.context instanceof Activity) {
            ((Activity) this.context).runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Sits between the service's frames and a view that can change at any time. With no target a
     * frame is handed back through renderFrameDone and dropped. renderFrame and setTarget are
     * synchronized on the proxy, so a target swap cannot happen while a frame is being drawn.
     */
    public class ProxyRenderer implements VideoRenderer.Callbacks, RendererCommon.RendererEvents {

        /**
         * Changed only by setAspectRatioForCapture.
         */
        RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
        private BeltefenVideoView target;
        private VideoViewType_e type;

        // This method is called when a new frame needs to be rendered.
        @Override
        public synchronized void renderFrame(VideoRenderer.I420Frame frame) {
            if (target == null) {
                VideoRenderer.renderFrameDone(frame);
                return;
            }

            target.renderFrame(frame);
        }

        public synchronized void setTarget(BeltefenVideoView beltefenVideoView, VideoViewType_e videoViewType) {
            type = videoViewType;
            target = beltefenVideoView;
            initialiseTarget();
        }

        /**
         * Acts only while bound and for a view that is not initialised yet. The local view is
         * initialised with this proxy as the second argument, the remote view with null.
         */
        public void initialiseTarget() {
            if (service != null) {
                if (target != null && !target.isInitialized) {
                    if (type == VideoViewType_e.local) {
                        service.initializeView(target, this);
                    } else {
                        service.initializeView(target, null);
                    }
                }
            }
        }

        /**
         * Does nothing while unbound or when the view was never initialised, and then keeps the
         * target; otherwise it releases the view and clears the target, after which renderFrame
         * drops frames.
         */
        public void destroyTarget() {
            if (service != null) {
                if (target != null && target.isInitialized) {
                    target.release();
                    target = null;
                }
            }
        }

        /**
         * The capture and chat variants set the same aspect-fit scaling; only this one also
         * records scalingType. Both need a target to be set.
         */
        public void setAspectRatioForCapture() {
            target.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT, RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
        }

        public void setAspectRatioForChat() {
            target.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT, RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        }

        @Override
        public void onFrameResolutionChanged(final int videoWidth, final int videoHeight, final int rotation) {
            // The listener gets onRotation, and the same values go to the peer as a JSON message
            // when bound. For example 1280x720 at rotation 90 sends
            // {"width":1280,"height":720,"rotation":90}.
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (roomConnectionListener != null) {
                        roomConnectionListener.onRotation(videoWidth, videoHeight, rotation);
                    }

                    JSONObject resolutionMessage = new JSONObject();
                    try {
                        resolutionMessage.put("width", videoWidth);
                        resolutionMessage.put("height", videoHeight);
                        resolutionMessage.put("rotation", rotation);

                        if (service != null) {
                            service.sendMessage(resolutionMessage.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            if (BeltefenSDK.this.context instanceof Activity) {
                ((Activity) BeltefenSDK.this.context).runOnUiThread(runnable);
            } else {
                runnable.run();
            }
        }

        @Override
        public void onFirstFrameRendered() {
        }
    }

    /**
     * Runs on the UI thread when the context is an Activity and picks the Camera2 enumerator only
     * when useCamera2() allows it, Camera1 otherwise. The chosen capturer is passed, together with
     * the signalling parameters, to the service while it is bound.
     */
    @Override
    public void createVideoCapturer(final AppRTCClient.SignalingParameters params) {

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final VideoCapturer videoCapturer;
                if (useCamera2()) {
                    if (!captureToTexture) {
                        disconnectWithError(DisconnectStatus_e.CAPTURE_DEVICE_ERROR, "Camera 2 requires texture capture");
                    }

                    SDKLogger.d(TAG, "Creating capturer using camera2 API.");
                    videoCapturer = createCameraCapturer(new Camera2Enumerator(context));
                } else {
                    SDKLogger.d(TAG, "Creating capturer using camera1 API.");
                    videoCapturer = createCameraCapturer(new Camera1Enumerator(captureToTexture));
                }

                if (videoCapturer == null) {
                    disconnectWithError(DisconnectStatus_e.CAPTURE_DEVICE_ERROR, "Failed to open camera");
                }

                if (service != null) {
                    service.onConnectToRoomWithVideoCapturer(videoCapturer, params);
                }
            }
        };

        if (this.context instanceof Activity) {
            ((Activity) this.context).runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Needs a bound service, since it calls startForeground. From Android O a high-importance
     * channel is created from notificationParams. In broadcast mode the intent is empty apart from
     * its action; otherwise it reopens the current context's class. Request code 0 with
     * FLAG_CANCEL_CURRENT replaces any earlier pending intent, so the extras always hold the
     * latest room, user and loopback values.
     */
    void setForegroundService() {
        NotificationCompat.Builder builder;

        if (isUseNotificationBuilder) {
            builder = notificationBuilder;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationChannel = new NotificationChannel(notificationParams.getChannelId(), notificationParams.getChannelName(), NotificationManager.IMPORTANCE_HIGH);
                getNotificationManager().createNotificationChannel(notificationChannel);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new NotificationCompat.Builder(context.getApplicationContext(), notificationParams.getChannelId());
            } else {
                builder = new NotificationCompat.Builder(context.getApplicationContext());
            }

            Intent notificationIntent;
            if (notificationParams.getBroadcast()) {
                notificationIntent = new Intent();
            } else {
                notificationIntent = new Intent(context, context.getClass());
            }

            notificationIntent.setAction(notificationParams.getAction());
            notificationIntent.putExtra(BeltefenSDK.EXTRA_ROOMID, roomID);
            notificationIntent.putExtra(BeltefenSDK.EXTRA_USER_ID, userID);
            notificationIntent.putExtra(BeltefenSDK.EXTRA_LOOPBACK, loopback);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent pendingIntent;
            if (notificationParams.getBroadcast()) {
                pendingIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            }

            builder.setSmallIcon(notificationParams.getNotificationIconResourceId());
            builder.setContentText(notificationParams.getNotificationContent());
            builder.setContentTitle(notificationParams.getNotificationTitle());
            builder.setContentIntent(pendingIntent);
            // Public visibility lets the full notification content show on the lock screen.
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }

        service.startForeground(BELTEFEN_SERVICE_ID, builder.build());
    }

    /**
     * Built from the stored projection permission data. When the projection stops, the call is
     * torn down with PERMISSION_REVOKED.
     */
    private VideoCapturer createScreenCapturer() {
        return new ScreenCapturerAndroid(
                mediaProjectionPermissionResultData, new MediaProjection.Callback() {
            @Override
            public void onStop() {
                SDKLogger.e(TAG, "Error on  creating ScreenCapturer, disconnecting. User revoked permission to capture the screen.");
                disconnectWithError(DisconnectStatus_e.PERMISSION_REVOKED, "User revoked permission to capture the screen.");
            }
        });
    }

    /**
     * Two passes: front-facing devices first, then the rest. Within a pass the first device that
     * yields a capturer wins; null comes back when none does, including when there are no devices
     * at all.
     */
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find front facing camera
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                SDKLogger.d(TAG, "Creating front facing camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Front facing camera not found, try something else
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                SDKLogger.d(TAG, "Creating other camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }

    /**
     * Requires both the local flag and device support reported by Camera2Enumerator for the
     * current context.
     */
    private boolean useCamera2() {
        return useCamera2 && Camera2Enumerator.isSupported(context);
    }

    /**
     * Handed to the service together with jwtToken in onServiceConnected before the connect.
     */
    private String signalingUrl;

    /**
     * Set by replaceBinding and cleared by the rebind branch of onServiceConnected; while true,
     * onServiceDisconnected keeps the service reference.
     */
    boolean serviceReconnection = false;

    private void reconnect() {
        if (service != null) {
            service.reconnect();
        }
    }
}
