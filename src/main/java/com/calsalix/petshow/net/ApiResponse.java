package com.calsalix.petshow.net;

/**
 * The server's envelope {code, msg, data}: callers read only data, the payload (null on an error).
 */
public class ApiResponse<T> {
    public T data;

    public T getData() {
        return data;
    }
}
