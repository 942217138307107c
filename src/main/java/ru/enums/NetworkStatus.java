package ru.enums;

/**
 * The state of a server request as the screens see it.
 */
public enum NetworkStatus {
    LOADING, SUCCESS, ERROR
}
