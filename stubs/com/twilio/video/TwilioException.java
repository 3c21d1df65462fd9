/* Stand-in for Twilio Video (com.twilio:video-android is served, but its native library and
 * Twilio's cloud cannot be had here): a failure, with Twilio's error code. */
package com.twilio.video;

public class TwilioException extends Exception {
    public static final int ACCESS_TOKEN_INVALID_EXCEPTION = 20101;
    public static final int ACCESS_TOKEN_EXPIRED_EXCEPTION = 20104;
    public static final int ACCESS_TOKEN_GRANTS_INVALID_EXCEPTION = 20106;
    public static final int ROOM_NAME_INVALID_EXCEPTION = 53100;

    private final int code;
    private final String explanation;

    TwilioException(int code, String message, String explanation) {
        super(message);
        this.code = code;
        this.explanation = explanation;
    }

    public int getCode() {
        return code;
    }

    public String getExplanation() {
        return explanation;
    }
}
