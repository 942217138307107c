package ru.network.model.sign.request;

/**
 * The body of a sign-in or sign-up request (despite the name): phone, and for sign-up name and e-mail.
 */
public class RegisterByPhoneResponse {

    private String phone;
    private String name;
    private String email;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
