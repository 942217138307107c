/*
 * Carries a master's id and name between Android components. Its only constructor is private and
 * reads from a parcel, so the code shown here creates instances only through CREATOR.
 */
package ru.network.model.masterinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The master of a visit or an appointment: only the id and the name.
 */
public class MasterName implements Parcelable {

    private Integer id;
    private String name;

    private MasterName(Parcel in) {
        // readValue keeps a missing id as null; it must stay paired with writeValue in
        // writeToParcel.
        id = (Integer) in.readValue(null);
        name = in.readString();
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MasterName> CREATOR = new Creator<MasterName>() {
        @Override
        public MasterName createFromParcel(Parcel in) {
            return new MasterName(in);
        }

        @Override
        public MasterName[] newArray(int size) {
            return new MasterName[size];
        }
    };
}
