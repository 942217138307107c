package ru.network.model;

import java.util.List;

/**
 * A photo album of the salon: its title and the addresses of its photos.
 */
public class PhotoAlbum {

    private String title;
    private List<String> photos;

    public String getTitle() {
        return title;
    }

    public List<String> getPhotos() {
        return photos;
    }
}
