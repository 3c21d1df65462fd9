/* Stand-in for Twilio Video (com.twilio:video-android is served, but its native library and
 * Twilio's cloud cannot be had here): a room. The rooms live in this process,
 * by name: every connection to a name joins the others there, sees them as remote participants
 * and receives the video of the tracks they publish. */
package com.twilio.video;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Room {
    public enum State { CONNECTING, CONNECTED, RECONNECTING, DISCONNECTED }

    public interface Listener {
        void onConnected(Room room);

        void onConnectFailure(Room room, TwilioException twilioException);

        void onDisconnected(Room room, TwilioException twilioException);

        void onParticipantConnected(Room room, RemoteParticipant remoteParticipant);

        void onParticipantDisconnected(Room room, RemoteParticipant remoteParticipant);

        default void onReconnecting(Room room, TwilioException twilioException) {
        }

        default void onReconnected(Room room) {
        }

        default void onRecordingStarted(Room room) {
        }

        default void onRecordingStopped(Room room) {
        }
    }

    /** The connections of one room; the lock of {@link #rooms} guards all of them. */
    private static final class Members {
        final String sid = sid("RM");
        final List<Room> rooms = new ArrayList<>();
    }

    static final Map<String, Members> rooms = new HashMap<>();

    private final String name;
    private final Listener listener;
    private final Handler handler;
    private volatile State state = State.CONNECTING;
    private String sid = "";
    private LocalParticipant localParticipant;
    /** The other connections of the room, each with the participant it is seen as here. */
    final Map<Room, RemoteParticipant> remoteParticipants = new LinkedHashMap<>();

    Room(String name, Listener listener, Handler handler) {
        this.name = name;
        this.listener = listener;
        this.handler = handler;
    }

    static String sid(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "");
    }

    void post(Runnable runnable) {
        handler.post(runnable);
    }

    void join(String identity, List<LocalAudioTrack> audioTracks, List<LocalVideoTrack> videoTracks) {
        synchronized (rooms) {
            if (state != State.CONNECTING) return;
            Members members = rooms.get(name);
            if (members == null) rooms.put(name, members = new Members());
            sid = members.sid;
            localParticipant = new LocalParticipant(this, identity, audioTracks, videoTracks);
            for (Room other : members.rooms) {
                remoteParticipants.put(other, new RemoteParticipant(other.localParticipant));
                RemoteParticipant seenThere = new RemoteParticipant(localParticipant);
                other.remoteParticipants.put(this, seenThere);
                other.post(() -> {
                    if (other.state != State.CONNECTED) return;
                    other.listener.onParticipantConnected(other, seenThere);
                    for (RemoteVideoTrackPublication publication : seenThere.getRemoteVideoTracks()) seenThere.announce(publication, true);
                });
            }
            members.rooms.add(this);
            state = State.CONNECTED;
        }
        listener.onConnected(this);
    }

    void fail(TwilioException exception) {
        state = State.DISCONNECTED;
        listener.onConnectFailure(this, exception);
    }

    public String getName() {
        return name;
    }

    /** Empty until connected. */
    public String getSid() {
        return sid;
    }

    public State getState() {
        return state;
    }

    /** Null until connected. */
    public LocalParticipant getLocalParticipant() {
        return localParticipant;
    }

    public List<RemoteParticipant> getRemoteParticipants() {
        synchronized (rooms) {
            return new ArrayList<>(remoteParticipants.values());
        }
    }

    /** Leaves the room; the others see this participant go, and the listener hears of it afterwards. */
    public void disconnect() {
        synchronized (rooms) {
            if (state == State.DISCONNECTED) return;
            boolean connected = state == State.CONNECTED;
            state = State.DISCONNECTED;
            if (!connected) return;
            Members members = rooms.get(name);
            members.rooms.remove(this);
            if (members.rooms.isEmpty()) rooms.remove(name);
            for (Room other : members.rooms) {
                RemoteParticipant seenThere = other.remoteParticipants.remove(this);
                seenThere.unsubscribeAll();
                other.post(() -> {
                    if (other.state == State.CONNECTED) other.listener.onParticipantDisconnected(other, seenThere);
                });
            }
            for (RemoteParticipant participant : remoteParticipants.values()) participant.unsubscribeAll();
            remoteParticipants.clear();
        }
        post(() -> listener.onDisconnected(this, null));
    }
}
