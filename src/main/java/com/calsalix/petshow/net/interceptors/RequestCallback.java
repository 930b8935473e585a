/*
 * Callback contract that reports either a request's data or an error code, message and toast type.
 */
package com.calsalix.petshow.net.interceptors;

public interface RequestCallback{
    void onSuccess(Object data);
    void onError(String code, String message, String toastType);
}
