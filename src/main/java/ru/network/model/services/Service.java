/*
 * Holds one catalogue service and can travel in a parcel together with its nested Price list. Two
 * services are equal, and hash the same, when their ids match, so a chosen service can be found
 * again in lists and sets.
 */
package ru.network.model.services;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A salon service with its duration and prices; equal when the ids are equal.
 */
public class Service implements Parcelable {

    private Integer id;
    private String title;
    private String desc;
    private int minutes;
    private int price;
    private Boolean startPrice;
    private String priceRange;
    private List<Price> prices;
    private Boolean cheched;

    private Service(Parcel in) {
        id = (Integer) in.readValue(null);
        title = in.readString();
        desc = in.readString();
        minutes = in.readInt();
        price = in.readInt();
        startPrice = (Boolean) in.readValue(null);
        priceRange = in.readString();
        // Rebuilds the list with Price.CREATOR, which pairs with writeTypedList in writeToParcel.
        prices = in.createTypedArrayList(Price.CREATOR);
        cheched = (Boolean) in.readValue(null);
    }

    public Integer getId() {
        return id;
    }

    /**
     * Converts the id to text, e.g. 12 gives "12"; a null id gives "null".
     */
    public String getIdString() {
        return String.valueOf(id);
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getPrice() {
        return price;
    }

    public Boolean getStartPrice() {
        return startPrice;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public List<Price> getPrices() {
        return prices;
    }

    /**
     * Whether the service is already chosen; absent means no.
     */
    public boolean getCheched() {
        // Unboxes safely, so a missing flag reads as false.
        return cheched != null && cheched;
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the id; when this service's id is null, equals returns false.
        return o instanceof Service && id != null && id.equals(((Service) o).id);
    }

    @Override
    public int hashCode() {
        // Uses the same id as equals, so equal services hash alike; a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeInt(minutes);
        dest.writeInt(price);
        dest.writeValue(startPrice);
        dest.writeString(priceRange);
        // writeTypedList writes each Price through its own writeToParcel.
        dest.writeTypedList(prices);
        dest.writeValue(cheched);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };
}
