package ru.network.model.sign.response;

import com.google.gson.annotations.SerializedName;

/**
 * The server's reply to a sign-in or sign-up request.
 */
public class RegisterByPhone {

    @SerializedName("message")
    private MessageBody messageBody;

    public MessageBody getMessageBody() {
        return messageBody;
    }

    /**
     * The reply's message text and type.
     */
    public static class MessageBody {

        private String message;
        private String type;

        public String getMessage() {
            return message;
        }

        public String getType() {
            return type;
        }
    }
}
