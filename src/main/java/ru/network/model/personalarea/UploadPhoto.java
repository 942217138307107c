package ru.network.model.personalarea;

/**
 * The server's reply to a photo upload: the address of the stored photo.
 */
public class UploadPhoto {

    private String photo;

    public String getPhoto() {
        return photo;
    }
}
