/*
 * Holds one salon booking: the constructor fills the salon, master, service ids and date from the
 * booking screen's AppointmentData, and chained setters then add the client's name, phone, e-mail,
 * comment and SMS-notice choice. The id and master have no setter, and within this class only the
 * parcel constructor assigns them. writeToParcel and the private Parcel constructor must handle
 * the fields in the same order so a booking can pass between Android components intact.
 */
package ru.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.network.model.masterinfo.MasterName;
import ru.ui.servicesign.viewmodel.AppointmentData;

/**
 * A booking sent to the server (salon, master, comma-joined service ids, "yyyy-MM-dd HH:mm", contacts)
 * and the stored booking it replies with.
 */
public class Appointment implements Parcelable {

    private Integer id;
    private Integer salonId;
    private Integer masterId;
    private MasterName master;
    private String services;
    private String date;
    private String name;
    private String phone;
    private String email;
    private String comment;
    private int chooseSmsNotification;

    /**
     * The date joins DateItem's "yyyy-MM-dd" and "HH:mm" forms with a space, e.g. "2024-03-05" and
     * time "1430" give "2024-03-05 14:30". Contacts and comment stay null and the SMS choice stays
     * 0 until their setters run.
     */
    public Appointment(AppointmentData appointmentData) {
        salonId = appointmentData.getCurrentSalon().getId();
        masterId = appointmentData.getCurrentMaster().getId();
        services = appointmentData.getSelectServicesIds();
        date = appointmentData.getDateItem().getDateForRest() + " " + appointmentData.getDateItem().getDisplayTime();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving a line in only one of
     * the two methods puts values into the wrong fields.
     */
    private Appointment(Parcel in) {
        // readValue keeps a null id null instead of turning it into 0.
        id = (Integer) in.readValue(null);
        salonId = (Integer) in.readValue(null);
        masterId = (Integer) in.readValue(null);
        master = in.readParcelable(MasterName.class.getClassLoader());
        services = in.readString();
        date = in.readString();
        name = in.readString();
        phone = in.readString();
        email = in.readString();
        comment = in.readString();
        chooseSmsNotification = in.readInt();
    }

    public MasterName getMaster() {
        return master;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Each setter returns this so calls can be chained onto the constructor.
     */
    public Appointment setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public Appointment setEmail(String email) {
        this.email = email;
        return this;
    }

    public Appointment setName(String name) {
        this.name = name;
        return this;
    }

    public Appointment setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public Appointment setChooseSmsNotification(int chooseSmsNotification) {
        this.chooseSmsNotification = chooseSmsNotification;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes the boxed ids with their null state so the reader can restore null.
        dest.writeValue(id);
        dest.writeValue(salonId);
        dest.writeValue(masterId);
        dest.writeParcelable(master, flags);
        dest.writeString(services);
        dest.writeString(date);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(comment);
        dest.writeInt(chooseSmsNotification);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR to rebuild bookings and arrays of them from a
     * parcel.
     */
    public static final Creator<Appointment> CREATOR = new Creator<Appointment>() {
        @Override
        public Appointment createFromParcel(Parcel in) {
            return new Appointment(in);
        }

        @Override
        public Appointment[] newArray(int size) {
            return new Appointment[size];
        }
    };
}
