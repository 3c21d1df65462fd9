/* Stand-in for Twilio Video (com.twilio:video-android is served, but its native library and
 * Twilio's cloud cannot be had here): this device's participant in a room. Its
 * published video tracks reach the other participants; audio tracks are kept but carry no sound,
 * as the machine has no microphone. */
package com.twilio.video;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds copies of the connected tracks, and all publishing runs under the Room.rooms lock.
 * Publishing video, refused unless connected, makes each other connection's view of this
 * participant subscribe and later announce it; audio tracks are only listed.
 */
public class LocalParticipant {
    private final Room room;
    private final String sid = Room.sid("PA");
    private final String identity;
    private final List<LocalAudioTrack> audioTracks;
    final List<LocalVideoTrack> videoTracks;

    LocalParticipant(Room room, String identity, List<LocalAudioTrack> audioTracks, List<LocalVideoTrack> videoTracks) {
        this.room = room;
        this.identity = identity;
        this.audioTracks = new ArrayList<>(audioTracks);
        this.videoTracks = new ArrayList<>(videoTracks);
    }

    public String getSid() {
        return sid;
    }

    public String getIdentity() {
        return identity;
    }

    public boolean publishTrack(LocalAudioTrack track) {
        synchronized (Room.rooms) {
            if (track.isReleased() || audioTracks.contains(track)) return false;
            return audioTracks.add(track);
        }
    }

    public boolean unpublishTrack(LocalAudioTrack track) {
        synchronized (Room.rooms) {
            return audioTracks.remove(track);
        }
    }

    public boolean publishTrack(LocalVideoTrack track) {
        synchronized (Room.rooms) {
            if (track.isReleased() || videoTracks.contains(track) || room.getState() != Room.State.CONNECTED) return false;
            videoTracks.add(track);
            for (Room other : room.remoteParticipants.keySet()) {
                RemoteParticipant seenThere = other.remoteParticipants.get(room);
                RemoteVideoTrackPublication publication = seenThere.subscribe(track);
                other.post(() -> seenThere.announce(publication, true));
            }
            return true;
        }
    }

    public boolean unpublishTrack(LocalVideoTrack track) {
        synchronized (Room.rooms) {
            if (!videoTracks.remove(track)) return false;
            for (Room other : room.remoteParticipants.keySet()) {
                RemoteParticipant seenThere = other.remoteParticipants.get(room);
                RemoteVideoTrackPublication publication = seenThere.unsubscribe(track);
                if (publication != null) other.post(() -> seenThere.announce(publication, false));
            }
            return true;
        }
    }
}
