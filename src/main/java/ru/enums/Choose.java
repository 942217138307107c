package ru.enums;

/**
 * How the user starts a booking: by service, by master, or by repeating a past visit.
 */
public enum Choose {
    service, master, repeat
}
