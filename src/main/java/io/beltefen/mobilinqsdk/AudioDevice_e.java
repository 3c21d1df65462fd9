/*
 * Audio routes the SDK reports, including NONE and an error value.
 */
package io.beltefen.mobilinqsdk;

public enum AudioDevice_e
{
    AUDIO_DEVICE_EARPIECE,
    AUDIO_DEVICE_WIRED_HEADSET,
    AUDIO_DEVICE_SPEAKER,
    NONE,
    AUDIO_DEVICE_BLUETOOH,
    AUDIO_DEVICE_ERROR
}
