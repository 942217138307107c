package ru.network.model.sign.response;

import com.google.gson.annotations.SerializedName;

/**
 * The server's reply to an activation: a message with the user key, or an error.
 */
public class ActivateDevice {

    private Message message;
    private Error error;

    public Message getMessage() {
        return message;
    }

    public Error getError() {
        return error;
    }

    /**
     * A successful activation: the message text and the user key.
     */
    public static class Message {

        private String message;
        @SerializedName("X-USER-KEY")
        private String xUserKey;

        public String getMessage() {
            return message;
        }

        public String getXUSERKEY() {
            return xUserKey;
        }
    }

    /**
     * A failed activation: the text to show.
     */
    public static class Error {

        private String message;

        public String getMessage() {
            return message;
        }
    }
}
