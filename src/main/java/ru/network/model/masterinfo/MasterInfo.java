/*
 * Read-only holder for one salon master's profile. The class has no constructor and no setters, so
 * nothing in it assigns the fields, and each getter returns the stored value as it is, or null
 * when it was never set.
 */
package ru.network.model.masterinfo;

import java.util.List;

/**
 * A salon master as the server sends it: name, photos, profession, price type and working days (yyyy-MM-dd).
 */
public class MasterInfo {

    /**
     * The boxed Integer fields can stay null, whereas an int would default to 0.
     */
    private Integer id;
    private String name;
    private String photo;
    private String photoRaw;
    private String professionName;
    private Integer typeId;
    private List<String> workingDays;
    private String instagram;
    private String desc;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhotoRaw() {
        return photoRaw;
    }

    public String getProfessionName() {
        return professionName;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public List<String> getWorkingDays() {
        return workingDays;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getDesc() {
        return desc;
    }
}
