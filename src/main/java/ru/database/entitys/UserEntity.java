/*
 * Room row and Parcelable holder for the signed-in user. DataRepository fills it from UserInfo,
 * and RestRepository sends its userKey and deviceId as request headers.
 */
package ru.database.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The signed-in user as stored on the device: one row, with the server's user key and the device
 * id (the phone) that sign the user's requests.
 */
@Entity(tableName = "user")
public class UserEntity implements Parcelable {

    /**
     * Always 0, so that storing a user replaces the one stored before.
     */
    @PrimaryKey
    private int id;
    private String name;
    private String email;
    private String phone;
    private String photo;
    /**
     * Sent as the X-USER-KEY header, and deviceId as X-DEVICE-ID, on the user's requests.
     */
    private String userKey;
    private String deviceId;

    /**
     * Room builds rows through this no-argument constructor and the setters; id stays 0 unless it
     * is set.
     */
    public UserEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
     * to both at the same place, or every later field is misread.
     */
    private UserEntity(Parcel in) {
        id = in.readInt();
        name = in.readString();
        email = in.readString();
        phone = in.readString();
        photo = in.readString();
        userKey = in.readString();
        deviceId = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(photo);
        dest.writeString(userKey);
        dest.writeString(deviceId);
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static field named CREATOR. It rebuilds entities through the
     * private Parcel constructor and sizes arrays for typed-array reads.
     */
    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}
