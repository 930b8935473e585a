/*
 * Holds one lazily built Gson that reads JSON null for String values as an empty string.
 * getInstance creates the holder under a class lock, and getGson builds the Gson on its first
 * call. The registered factory supplies NullStringAdapter for String only and leaves other types
 * to Gson's defaults.
 */
package com.calsalix.petshow.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class GsonHolder {
    public static GsonHolder instance;
    public static Gson gson;

    public static GsonHolder getInstance() {

        // synchronized 可以确保同一时间只有一个线程在执行
        synchronized (GsonHolder.class) {
            if (instance == null) {// 判空，为空则在堆中创建
                instance = new GsonHolder();
            }
        }
        return instance;// 返回堆中的唯一实例
    }

    public Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().registerTypeAdapterFactory(new StringAdapterFactory()).create();
        }
        return gson;
    }

    public class StringAdapterFactory<T> implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType == String.class) {
                return (TypeAdapter<T>) new NullStringAdapter();
            }
            // Returning null for every other type lets Gson fall through to its next factory.
            return null;
        }
    }

    public class NullStringAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader in) throws IOException {
            // A JSON null is consumed and becomes an empty string, so String fields read back are
            // not null. Writing still emits null for a null value.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return "";
            }
            return in.nextString();
        }

        @Override
        public void write(JsonWriter out, String value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(value);
        }
    }
}
