/*
 * Holds one visit of the user, together with its nested Place and the master's MasterName. All
 * three classes write themselves to a parcel and read themselves back through private
 * constructors, so instances pass between Android components intact. ServiceHistory nests the
 * other two parcelables, so its read order and write order must match field for field.
 */
package ru.network.model.personalarea;

import android.os.Parcel;
import android.os.Parcelable;

import ru.network.model.masterinfo.MasterName;

/**
 * One visit of the user (past or booked): date "yyyy-MM-dd HH:mm", salon, services, place and master.
 */
public class ServiceHistory implements Parcelable {

    private Integer id;
    private String date;
    private Integer salon;
    private String serviceId;
    private String serviceNamesString;
    private Place place;
    private MasterName master;

    /**
     * Fields are read in the exact order writeToParcel writes them: id, date, salon, service ids,
     * service names, place, master.
     */
    private ServiceHistory(Parcel in) {
        id = (Integer) in.readValue(null);
        date = in.readString();
        salon = (Integer) in.readValue(null);
        serviceId = in.readString();
        serviceNamesString = in.readString();
        // The nested parcelables are read with their own class's loader so that their CREATOR can
        // be found. Either one comes back null if it was written as null.
        place = in.readParcelable(Place.class.getClassLoader());
        master = in.readParcelable(MasterName.class.getClassLoader());
    }

    public Integer getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public Integer getSalon() {
        return salon;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceNamesString() {
        return serviceNamesString;
    }

    public Place getPlace() {
        return place;
    }

    public MasterName getMaster() {
        return master;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boxed id and salon are written with writeValue so that null survives the round trip.
        dest.writeValue(id);
        dest.writeString(date);
        dest.writeValue(salon);
        dest.writeString(serviceId);
        dest.writeString(serviceNamesString);
        // Place and MasterName are each written through their own writeToParcel, and the
        // constructor reads them back in the same order.
        dest.writeParcelable(place, flags);
        dest.writeParcelable(master, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServiceHistory> CREATOR = new Creator<ServiceHistory>() {
        @Override
        public ServiceHistory createFromParcel(Parcel in) {
            return new ServiceHistory(in);
        }

        @Override
        public ServiceHistory[] newArray(int size) {
            return new ServiceHistory[size];
        }
    };

    /**
     * Where the visit takes place: the salon's address and phone.
     */
    public static class Place implements Parcelable {

        private String address;
        private String phone;

        /**
         * Reads the address, then the phone, which is the order writeToParcel writes them in.
         */
        private Place(Parcel in) {
            address = in.readString();
            phone = in.readString();
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(address);
            dest.writeString(phone);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Place> CREATOR = new Creator<Place>() {
            @Override
            public Place createFromParcel(Parcel in) {
                return new Place(in);
            }

            @Override
            public Place[] newArray(int size) {
                return new Place[size];
            }
        };
    }
}
