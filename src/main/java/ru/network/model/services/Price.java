/*
 * Carries one price entry as a parcelable so that Service can keep its prices list when it is
 * passed between Android components.
 */
package ru.network.model.services;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The price of a service for one master type.
 */
public class Price implements Parcelable {

    private Integer typeId;
    private Integer typePrice;

    private Price(Parcel in) {
        // Both values are read in the order they are written, and readValue keeps a null as null
        // on both sides.
        typeId = (Integer) in.readValue(null);
        typePrice = (Integer) in.readValue(null);
    }

    public Integer getTypeId() {
        return typeId;
    }

    public Integer getTypePrice() {
        return typePrice;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps either Integer null across the parcel.
        dest.writeValue(typeId);
        dest.writeValue(typePrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Price> CREATOR = new Creator<Price>() {
        @Override
        public Price createFromParcel(Parcel in) {
            return new Price(in);
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }
    };
}
