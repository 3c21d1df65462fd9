/*
 * Public mutable fields with only Java's default values, filled in by the caller with server,
 * user, room, token, activity, media and data-channel options, and the listener that receives
 * events.
 */
package io.beltefen.mobilinqsdk;

import android.app.Activity;

import io.beltefen.mobilinqsdk.service.BeltefenVideoCodec;

// Struct holding the parameters for connecting to a room.
public class RoomConnectionParams
{
    public String url;
    public String userID;
    public String roomID;
    public String token;
    public Activity context;
    public boolean outputAudioSuppresionEnabled;

    public String dataChannelLabel;


    public BeltefenVideoCodec preferredVideoCodec;
    public boolean dataChannelEnabled;
    public boolean videoEnabled;
    public RoomConnectionListener roomConnectionListener;
}
