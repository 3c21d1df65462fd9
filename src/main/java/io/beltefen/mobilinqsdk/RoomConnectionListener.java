/*
 * Callbacks an app implements to receive call statistics, call connect and disconnect, audio route
 * changes, camera switches, data-channel events and frame size with rotation.
 */
package io.beltefen.mobilinqsdk;

import java.util.List;

import org.webrtc.StatsReport;

public interface RoomConnectionListener
{
    void updateStatistics(StatsReport[] reports, String reportType);

    void onCallConnected(SessionInfo sessionInfo);

    void onCallDisconnected(DisconnectStatus_e status, String message);

    void onAudioDeviceUpdated(AudioDevice_e selectedDevice, List<AudioDevice_e> availableDevices);

    void onCameraSwitchDone(boolean isFrontCamera);

    void onServiceReconnected();

    void onDataChannelMessage(String msg);

    void onDataChannelConnected();

    void onDataChannelDisconnected();

    void onRotation(int width, int height, int rotationAngle);
}
