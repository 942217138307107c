package ru.network.model.phones;

import java.util.List;

/**
 * The salons' phone numbers to call.
 */
public class Phones {

    private List<Phone> phones;

    public List<Phone> getPhones() {
        return phones;
    }
}
