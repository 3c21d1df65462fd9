/*
 * Reasons a call ended, from OK and normal clearing to specific failures.
 */
package io.beltefen.mobilinqsdk;

public enum DisconnectStatus_e
{
    OK,
    NORMAL_CLEARING,
    ICE_DISCONNECTED,
    REMOTE_END_HANGUP,
    ROOM_ERROR,
    CHANNEL_ERROR,
    CAPTURE_DEVICE_ERROR,
    PERMISSION_REVOKED
}
