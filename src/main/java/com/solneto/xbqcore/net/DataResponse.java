package com.solneto.xbqcore.net;

public class DataResponse<T> {
    private final boolean success;
    private final T data;
    private final String message;

    private DataResponse(boolean success, T data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }

    public static <T> DataResponse<T> ok(T data) {
        return new DataResponse<>(true, data, null);
    }

    public static <T> DataResponse<T> fail(String message) {
        return new DataResponse<>(false, null, message);
    }

    public boolean success() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
