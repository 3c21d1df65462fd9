/* Stand-in for Twilio Video (com.twilio:video-android is served, but its native library and
 * Twilio's cloud cannot be had here): the entry point. A connection checks the
 * access token, a JSON Web Token whose payload carries "exp" and the grants {"identity": ...,
 * "video": {"room": optional room name}} (its signature would be checked by Twilio's cloud with the
 * account's key secret, which the stand-in does not have), and joins the room of that name among the
 * rooms of this process. The listener is called on the thread that connected, or the main thread. */
package com.twilio.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public abstract class Video {
    public static Room connect(Context context, ConnectOptions connectOptions, Room.Listener listener) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        Room room = new Room(connectOptions.roomName, listener, new Handler(looper));
        room.post(() -> {
            try {
                room.join(identity(connectOptions.accessToken, connectOptions.roomName), connectOptions.audioTracks, connectOptions.videoTracks);
            } catch (TwilioException e) {
                room.fail(e);
            }
        });
        return room;
    }

    private static String identity(String token, String roomName) throws TwilioException {
        if (roomName == null || roomName.isEmpty()) {
            throw new TwilioException(TwilioException.ROOM_NAME_INVALID_EXCEPTION, "Room name is invalid", "The room name is empty");
        }
        String[] parts = token == null ? new String[0] : token.split("\\.");
        JSONObject payload;
        try {
            if (parts.length != 3) throw new JSONException("not three parts");
            payload = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
        } catch (JSONException | IllegalArgumentException e) {
            throw new TwilioException(TwilioException.ACCESS_TOKEN_INVALID_EXCEPTION, "Invalid Access Token", "The token is no JSON Web Token");
        }
        if (payload.optLong("exp") * 1000 <= System.currentTimeMillis()) {
            throw new TwilioException(TwilioException.ACCESS_TOKEN_EXPIRED_EXCEPTION, "Access Token expired or expiration date invalid", "exp has passed");
        }
        JSONObject grants = payload.optJSONObject("grants");
        JSONObject video = grants == null ? null : grants.optJSONObject("video");
        String identity = grants == null ? "" : grants.optString("identity");
        String grantedRoom = video == null ? "" : video.optString("room");
        if (identity.isEmpty() || video == null || !(grantedRoom.isEmpty() || grantedRoom.equals(roomName))) {
            throw new TwilioException(TwilioException.ACCESS_TOKEN_GRANTS_INVALID_EXCEPTION, "Invalid Access Token grants",
                    "The token grants no identity or no video access to this room");
        }
        return identity;
    }
}
