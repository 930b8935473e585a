package com.calsalix.petshow.net;

/**
 * The server's envelope: code 0 is success, msg tells why not, data is the payload.
 */
public class ApiResponse<T> {
    public int code;
    public String msg;
    public T data;

    public T getData() {
        return data;
    }
}
