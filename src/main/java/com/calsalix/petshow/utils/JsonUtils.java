/*
 * Static JSON conversion that delegates to the shared Gson, so String fields read from JSON null
 * become empty strings.
 */
package com.calsalix.petshow.utils;

public class JsonUtils {

    /**
     * Description :  json转fromJson
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        return GsonHolder.getInstance().getGson().fromJson(json, cls);
    }

    /**
     * Description :  object转json
     */
    public static <T> String toJson(T t) {
        return GsonHolder.getInstance().getGson().toJson(t);
    }
}
