/*
 * Immutable bundle of server URLs and room-server format strings that can travel through Android
 * Parcels. writeToParcel writes the seven strings in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two lists must change
 * together.
 */
package io.beltefen.mobilinqsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerSettings implements Parcelable
{
    public final String serverUrl;
    public final String turnReferrerURL;
    public final String iceServerRequestUrl;
    public final String roomServerJoinFormatLoopback;
    public final String roomServerJoinFormat;
    public final String roomServerMessageFormat;
    public final String roomServerLeaveFormat;

    public ServerSettings( String serverURL,
                           String turnReferrer,
                           String iceServerRequestUrl,
                           String roomServerJoinFormatLooback,
                           String roomServerJoinFormat,
                           String roomServerMessageFormat,
                           String roomServerLeaveFormat)
    {
        this.serverUrl = serverURL;
        this.turnReferrerURL = turnReferrer;
        this.iceServerRequestUrl = iceServerRequestUrl;
        this.roomServerJoinFormat = roomServerJoinFormat;
        this.roomServerJoinFormatLoopback=roomServerJoinFormatLooback;
        this.roomServerMessageFormat = roomServerMessageFormat;
        this.roomServerLeaveFormat = roomServerLeaveFormat;
    }

    protected ServerSettings(Parcel in)
    {
        // The reads must follow writeToParcel exactly; since every field is a String, swapping two
        // readString calls would quietly put one URL in another's field.
        serverUrl = in.readString();
        turnReferrerURL = in.readString();
        iceServerRequestUrl = in.readString();
        roomServerJoinFormatLoopback = in.readString();
        roomServerJoinFormat = in.readString();
        roomServerMessageFormat = in.readString();
        roomServerLeaveFormat = in.readString();
    }

    /**
     * Android uses this static CREATOR field to rebuild instances, and newArray to make typed
     * arrays.
     */
    public static final Creator<ServerSettings> CREATOR = new Creator<ServerSettings>()
    {
        @Override
        public ServerSettings createFromParcel(Parcel in)
        {
            return new ServerSettings(in);
        }

        @Override
        public ServerSettings[] newArray(int size)
        {
            return new ServerSettings[size];
        }
    };

    @Override
    public int describeContents()
    {
        // Zero means no file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // The flags argument is not used, and a null string is written and read back as null.
        parcel.writeString(this.serverUrl);
        parcel.writeString(this.turnReferrerURL);
        parcel.writeString(this.iceServerRequestUrl);
        parcel.writeString(this.roomServerJoinFormatLoopback);
        parcel.writeString(this.roomServerJoinFormat);
        parcel.writeString(this.roomServerMessageFormat);
        parcel.writeString(this.roomServerLeaveFormat);
    }
}
