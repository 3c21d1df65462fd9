/* Stand-in for WebRTC as bundled with Twilio Video (com.twilio:video-android, whose native
 * library and cloud service cannot be had here): the list of the device's cameras. The
 * cameras are those of the device stand-in device.StandInCamera, under the platform's ids: "0" the
 * rear camera, "1" the front camera. */
package tvi.webrtc;

import android.content.Context;

import java.util.ArrayList;

import device.StandInCamera;

public class Camera2Enumerator {
    public Camera2Enumerator(Context context) {
    }

    public String[] getDeviceNames() {
        ArrayList<String> names = new ArrayList<>();
        if (StandInCamera.isAvailable(StandInCamera.Facing.BACK)) names.add("0");
        if (StandInCamera.isAvailable(StandInCamera.Facing.FRONT)) names.add("1");
        return names.toArray(new String[0]);
    }

    public boolean isFrontFacing(String deviceName) {
        return "1".equals(deviceName);
    }

    public boolean isBackFacing(String deviceName) {
        return "0".equals(deviceName);
    }
}
