package ru.network.model.phones;

/**
 * One phone number with its title (shown when there are several).
 */
public class Phone {

    private String phone;
    private String title;

    public String getPhone() {
        return phone;
    }

    public String getTitle() {
        return title;
    }
}
