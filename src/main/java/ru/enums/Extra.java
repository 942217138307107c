package ru.enums;

/**
 * Keys of the values that travel between screens in intents and bundles (used as name()).
 */
public enum Extra {
    SERVICE_INFO, USER, IS_SIGN_IN, CHOOSE, SERVICE_HISTORY, SERVICES_SUBTYPE
}
