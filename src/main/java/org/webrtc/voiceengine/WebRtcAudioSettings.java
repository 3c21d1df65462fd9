/*
 * Holds process-wide audio capture settings in one lazily created instance: three effect flags,
 * useAEC, useNS and useGC, all true by default, and an Android MediaRecorder audio source that
 * defaults to VOICE_COMMUNICATION.
 */
package org.webrtc.voiceengine;

import android.media.MediaRecorder;

public class WebRtcAudioSettings {
    private static WebRtcAudioSettings instance = null;
    private boolean useAEC = true;
    private boolean useNS = true;
    private boolean useGC = true;
    private int audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;


    private WebRtcAudioSettings() {
    }

    /**
     * The method is synchronized, so the null check and the creation run as one step and
     * concurrent first calls share one instance.
     */
    public static synchronized WebRtcAudioSettings getInstance() {
        if (instance == null) {
            instance = new WebRtcAudioSettings();
        }
        return instance;
    }

    public void setEffects(boolean useAEC, boolean useNS, boolean useGC) {
        this.useAEC = useAEC;
        this.useNS = useNS;
        this.useGC = useGC;
    }
    public void setUseAEC(boolean useAEC) {
        this.useAEC = useAEC;
    }
    public void setUseNS(boolean useNS) {
        this.useNS = useNS;
    }
    public void setUseGC(boolean useGC) {
        this.useGC = useGC;
    }
    /**
     * Stores the value as given, with no check against the MediaRecorder.AudioSource constants.
     */
    public void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }

    public boolean isUseAEC() {    return useAEC; }
    public boolean isUseGC() {return useGC;  }
    public boolean isUseNS() {return useNS;  }
    public int getAudioSource() {   return audioSource;   }
}
