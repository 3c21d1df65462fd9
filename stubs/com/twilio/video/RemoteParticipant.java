/* Stand-in for Twilio Video (com.twilio:video-android is served, but its native library and
 * Twilio's cloud cannot be had here): another participant of the room, as seen
 * from this device; this device subscribes to all of its video tracks. */
package com.twilio.video;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wraps another connection's local participant, subscribing at creation to each video track it
 * already has; subscribe and unsubscribe, called under the Room.rooms lock, change the publication
 * list. announce reports to the listener set at that moment, published then subscribed, or
 * unsubscribed then unpublished; unsubscribeAll stops forwarding frames but leaves publications
 * listed.
 */
public class RemoteParticipant {
    /** Track events of this participant, on the room's listener thread. */
    public interface Listener {
        default void onVideoTrackPublished(RemoteParticipant participant, RemoteVideoTrackPublication publication) {
        }

        default void onVideoTrackUnpublished(RemoteParticipant participant, RemoteVideoTrackPublication publication) {
        }

        default void onVideoTrackSubscribed(RemoteParticipant participant, RemoteVideoTrackPublication publication, RemoteVideoTrack track) {
        }

        default void onVideoTrackUnsubscribed(RemoteParticipant participant, RemoteVideoTrackPublication publication, RemoteVideoTrack track) {
        }
    }

    private final LocalParticipant source;
    private final List<RemoteVideoTrackPublication> videoTracks = new CopyOnWriteArrayList<>();
    private volatile Listener listener;

    RemoteParticipant(LocalParticipant source) {
        this.source = source;
        for (LocalVideoTrack track : source.videoTracks) subscribe(track);
    }

    public String getSid() {
        return source.getSid();
    }

    public String getIdentity() {
        return source.getIdentity();
    }

    public List<RemoteVideoTrackPublication> getRemoteVideoTracks() {
        return new ArrayList<>(videoTracks);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    RemoteVideoTrackPublication subscribe(LocalVideoTrack track) {
        RemoteVideoTrackPublication publication = new RemoteVideoTrackPublication(track);
        videoTracks.add(publication);
        return publication;
    }

    RemoteVideoTrackPublication unsubscribe(LocalVideoTrack track) {
        for (RemoteVideoTrackPublication publication : videoTracks) {
            if (publication.source == track) {
                videoTracks.remove(publication);
                publication.unsubscribe();
                return publication;
            }
        }
        return null;
    }

    void unsubscribeAll() {
        for (RemoteVideoTrackPublication publication : videoTracks) publication.unsubscribe();
    }

    void announce(RemoteVideoTrackPublication publication, boolean published) {
        Listener current = listener;
        if (current == null) return;
        if (published) {
            current.onVideoTrackPublished(this, publication);
            current.onVideoTrackSubscribed(this, publication, publication.getRemoteVideoTrack());
        } else {
            current.onVideoTrackUnsubscribed(this, publication, publication.track);
            current.onVideoTrackUnpublished(this, publication);
        }
    }
}
