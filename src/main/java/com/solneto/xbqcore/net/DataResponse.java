/*
 * Pairs a result with an error message; success() depends only on message being null, not on data.
 */
package com.solneto.xbqcore.net;

public class DataResponse<T> {
    private final T data;
    private final String message;

    public DataResponse(T data, String message) {
        this.data = data;
        this.message = message;
    }

    public boolean success() {
        return message == null;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
