package ru.enums;

/**
 * Which request a server reply answers, so that one observer can tell replies apart.
 */
public enum TypeResponse {
    UPLOAD_USER_PHOTO, UPDATE_USER_DATA, GET_USER_APPOINTMENTS, GET_USER_INFO, REGISTER_BY_PHONE,
    ACTIVATE_BY_PHONE, GET_CITY, GET_MASTERS, GET_SERVICES_TYPE, GET_SALONS, GET_SERVICES
}
