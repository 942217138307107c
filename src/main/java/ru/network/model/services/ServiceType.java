package ru.network.model.services;

import java.util.List;

/**
 * A category of services (top level of the catalogue) with its subcategories.
 */
public class ServiceType {

    private String title;
    private List<ServiceSubtype> servicesSubType;

    public String getTitle() {
        return title;
    }

    public List<ServiceSubtype> getServicesSubType() {
        return servicesSubType;
    }
}
