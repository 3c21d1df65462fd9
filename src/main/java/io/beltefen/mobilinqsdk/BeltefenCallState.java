package io.beltefen.mobilinqsdk;

/**
 * Logical state of the SDK
 */
public enum BeltefenCallState
{
    // Default State
    IDLE,

    // Room is connected
    ROOM_CONNECTED,

    // Local and Remote clients are engaged in a real time communication
    IN_ACTIVE_CALL,

    /**
     * Declared last, so it has the highest ordinal of the four states.
     */
    INVALID
}
