package ru.network.model;

import ru.enums.NetworkStatus;
import ru.enums.TypeResponse;

/**
 * One state of a server request: loading, the parsed reply, or an error, with the request's type.
 */
public class ObjectResponse {

    private final NetworkStatus networkStatus;
    private final TypeResponse typeResponse;
    private final Object object;

    public ObjectResponse(NetworkStatus networkStatus, TypeResponse typeResponse, Object object) {
        this.networkStatus = networkStatus;
        this.typeResponse = typeResponse;
        this.object = object;
    }

    public NetworkStatus getNetworkStatus() {
        return networkStatus;
    }

    public TypeResponse getTypeResponse() {
        return typeResponse;
    }

    public Object getObject() {
        return object;
    }
}
