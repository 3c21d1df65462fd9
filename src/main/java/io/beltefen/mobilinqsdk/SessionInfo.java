/*
 * Immutable details of a joined session: whether this client started it, plus the room, the client
 * and the room URL.
 */
package io.beltefen.mobilinqsdk;

public class SessionInfo
{
    public final boolean isInitiator;
    public final String roomId;
    public final String clientId;
    public final String roomUrl;

    /**
     * Arguments take the client id before the room id, the reverse of the field order.
     */
    public SessionInfo(boolean isInitiator, String clientId, String roomId, String roomUrl)
    {
        this.isInitiator=isInitiator;
        this.clientId=clientId;
        this.roomId=roomId;
        this.roomUrl=roomUrl;
    }

}
