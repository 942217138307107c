package ru.network.model.salonInfo;

/**
 * A salon: address, city, coordinates, contact phone and booking options; distance is set on the device.
 */
public class SalonsInfo {

    private Integer id;
    private String address;
    private String cityName;
    private double lat;
    private double lon;
    private float distance;
    private Mobileapp mobileapp;
    private Extra extra;

    public Integer getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getCityName() {
        return cityName;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public Mobileapp getMobileapp() {
        return mobileapp;
    }

    public Extra getExtra() {
        return extra;
    }

    /**
     * The salon's phone for the app.
     */
    public static class Mobileapp {

        private String telefon;

        public String getTelefon() {
            return telefon;
        }
    }

    /**
     * Booking options: whether the SMS-notice choice is offered, and its default index.
     */
    public static class Extra {

        private Boolean chooseSmsNotification;
        private int chooseSmsNotificationDefault;

        public Boolean getChooseSmsNotification() {
            return chooseSmsNotification;
        }

        public int getChooseSmsNotificationDefault() {
            return chooseSmsNotificationDefault;
        }
    }
}
