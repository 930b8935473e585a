package com.calsalix.petshow.net.interceptors;

import androidx.annotation.NonNull;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Header 拦截
 */
public class HeaderInterceptor implements Interceptor {
    /**
     * Every entry here is added to every request that passes through this interceptor.
     */
    public Map<String, String> headers = new HashMap<>();

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request originRequest = chain.request();

        // add request headers
        Headers.Builder builder = originRequest.headers().newBuilder();
        // Headers.Builder.add appends, so a name the request already carries ends up with two
        // values, not a replaced one.
        for (String key : headers.keySet()) {
            String value = headers.get(key);
            // A null value is sent as an empty string, so the header is still present.
            builder.add(key, value == null ? "" : value);
        }
        Headers headers = builder.build();
        Request newRequest = originRequest.newBuilder().headers(headers).build();
        // Hands Logger only the method and path; the query (token, device ids), headers and body are
        // not logged here. Logger prints nothing until a LogAdapter is added, and the app adds none.
        Logger.t("NetRequest").d(newRequest.method() + " " + newRequest.url().encodedPath());

        Response originResponse = chain.proceed(newRequest);

        return originResponse;
    }
}
