/*
 * Static converters between the SDK's audio-device and codec enums and the values that
 * AppRTCAudioManager and WebRTC use.
 */
package io.beltefen.mobilinqsdk;

import io.beltefen.mobilinqsdk.service.BeltefenVideoCodec;

import org.appspot.apprtc.AppRTCAudioManager;

public class Utils
{
    public static AppRTCAudioManager.AudioDevice SDKAudioDeviceToWebrtcAudioDevice(AudioDevice_e sdkAudioDevice)
    {
        // AUDIO_DEVICE_ERROR has no match and falls to the default, giving NONE; a null argument
        // throws NullPointerException from the switch.
        switch (sdkAudioDevice)
        {
            case NONE:
                return AppRTCAudioManager.AudioDevice.NONE;

            case AUDIO_DEVICE_BLUETOOH:
                return AppRTCAudioManager.AudioDevice.BLUETOOTH;

            case AUDIO_DEVICE_EARPIECE:
                return AppRTCAudioManager.AudioDevice.EARPIECE;

            case AUDIO_DEVICE_SPEAKER:
                return AppRTCAudioManager.AudioDevice.SPEAKER_PHONE;

            case AUDIO_DEVICE_WIRED_HEADSET:
                return AppRTCAudioManager.AudioDevice.WIRED_HEADSET;

            default:
                return AppRTCAudioManager.AudioDevice.NONE;

        }
    }

    public static AudioDevice_e WebrtcAudioDeviceToSDKAudioDevice(AppRTCAudioManager.AudioDevice device)
    {
        // Any route other than the four named, NONE among them, maps to NONE, so this method never
        // returns AUDIO_DEVICE_ERROR.
        switch (device)
        {
            case EARPIECE:
                return AudioDevice_e.AUDIO_DEVICE_EARPIECE;

            case SPEAKER_PHONE:
                return AudioDevice_e.AUDIO_DEVICE_SPEAKER;

            case WIRED_HEADSET:
                return AudioDevice_e.AUDIO_DEVICE_WIRED_HEADSET;

            case BLUETOOTH:
                return AudioDevice_e.AUDIO_DEVICE_BLUETOOH;

            default:
                return AudioDevice_e.NONE;
        }
    }

    public static String sdkCodecToWebrtcCodec(BeltefenVideoCodec codec)
    {
        // H264 gets the Baseline profile name, and every codec other than H264 and VP8 becomes
        // VP9.
        switch (codec)
        {
            case H264:
                return "H264 Baseline";
            case VP8:
                return "VP8";
            default:
                return "VP9";
        }

    }
}
