/*
 * Holds the signed-in user's profile and nested bonus balance. Apart from the device id, which
 * setDeviceId can replace, nothing in the class assigns its fields.
 */
package ru.network.model.personalarea;

/**
 * The signed-in user as the server sends it, with the bonus balance.
 */
public class UserInfo {

    private String name;
    private String email;
    private String phone;
    private String photo;
    private String userKey;
    private String deviceId;
    private BonusesInfo bonusesInfo;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * The only setter, so only the device id can change after the object exists.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public BonusesInfo getBonusesInfo() {
        return bonusesInfo;
    }

    /**
     * The user's bonus balance.
     */
    public static class BonusesInfo {

        /**
         * A boxed Integer, so a missing balance reads as null rather than 0.
         */
        private Integer bonuses;

        public Integer getBonuses() {
            return bonuses;
        }
    }
}
