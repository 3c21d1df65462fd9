/*
 * Declares the events a call service reports to its client: call state and connection, audio
 * device changes, data channel open, close and messages, camera switches, disconnection with
 * status and reason, and statistics reports.
 */
package io.beltefen.mobilinqsdk.service;

import io.beltefen.mobilinqsdk.AudioDevice_e;
import io.beltefen.mobilinqsdk.DisconnectStatus_e;
import io.beltefen.mobilinqsdk.BeltefenCallState;
import io.beltefen.mobilinqsdk.SessionInfo;

import java.util.List;

import org.appspot.apprtc.AppRTCClient;
import org.webrtc.StatsReport;

public interface BeltefenServiceCallbacks {
    void onCallState(BeltefenCallState callState);
    void onCallConnected(SessionInfo sessionInfo);

    void onAudioDeviceUpdated(AudioDevice_e selectedDevice, List<AudioDevice_e> availableDevices);
    void onDataChannelConnected();
    void onDataChannelDisconnected();
    void onDataChannelMessage(String messsage);

    void onCameraSwitchDone(boolean isFrontCamera);
    void onDisconnectedFromRoom(DisconnectStatus_e status, String reason);
    void updateStatistics(StatsReport[] reports);
    /**
     * Receives the same SignalingParameters type that onConnectToRoomWithVideoCapturer takes.
     */
    void createVideoCapturer(AppRTCClient.SignalingParameters signalingParameters);
}
