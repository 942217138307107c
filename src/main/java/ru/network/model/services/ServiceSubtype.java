/*
 * Holds one subcategory of the catalogue with its services and travels in a parcel. Rebuilding it
 * from a parcel creates each Service, and each Service in turn rebuilds its Price list, so the
 * whole subtree arrives in one piece.
 */
package ru.network.model.services;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A subcategory of services (second level of the catalogue).
 */
public class ServiceSubtype implements Parcelable {

    private Integer id;
    private String title;
    private List<Service> services;

    private ServiceSubtype(Parcel in) {
        id = (Integer) in.readValue(null);
        title = in.readString();
        // Each element is created with Service.CREATOR, which matches writeTypedList in
        // writeToParcel.
        services = in.createTypedArrayList(Service.CREATOR);
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Service> getServices() {
        return services;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        // The typed list must keep its position after id and title, where the constructor expects
        // it.
        dest.writeTypedList(services);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServiceSubtype> CREATOR = new Creator<ServiceSubtype>() {
        @Override
        public ServiceSubtype createFromParcel(Parcel in) {
            return new ServiceSubtype(in);
        }

        @Override
        public ServiceSubtype[] newArray(int size) {
            return new ServiceSubtype[size];
        }
    };
}
