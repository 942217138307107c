package ru.network.model.sign.request;

/**
 * The body of an activation request: the phone and the SMS code.
 */
public class ActivateByPhoneRequest {

    private String phone;
    private String code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
