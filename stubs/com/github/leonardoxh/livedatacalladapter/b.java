// Stand-in for livedata-call-adapter's LiveDataCallAdapterFactory (obfuscated name b): lets a
// Retrofit method return LiveData<e<T>>. The call runs once the LiveData gets an active observer;
// an HTTP error or a failed call gives an e holding the error.
package com.github.leonardoxh.livedatacalladapter;

import androidx.lifecycle.LiveData;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class b extends CallAdapter.Factory {

    public static CallAdapter.Factory a() {
        return new b();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != LiveData.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        final Type resourceType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(resourceType) != e.class || !(resourceType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("LiveData must hold e<T>");
        }
        // The body is converted to e<T> by c's converter.
        return new CallAdapter<e<Object>, LiveData<e<Object>>>() {
            @Override
            public Type responseType() {
                return resourceType;
            }

            @Override
            public LiveData<e<Object>> adapt(final Call<e<Object>> call) {
                return new LiveData<e<Object>>() {
                    private final AtomicBoolean started = new AtomicBoolean();

                    @Override
                    protected void onActive() {
                        if (!started.compareAndSet(false, true)) {
                            return;
                        }
                        call.enqueue(new Callback<e<Object>>() {
                            @Override
                            public void onResponse(Call<e<Object>> call, Response<e<Object>> response) {
                                if (response.isSuccessful() && response.body() != null) {
                                    postValue(response.body());
                                } else if (response.isSuccessful()) {
                                    postValue(new e<>(null, new IOException("empty body")));
                                } else {
                                    postValue(new e<>(null, new HttpException(response)));
                                }
                            }

                            @Override
                            public void onFailure(Call<e<Object>> call, Throwable t) {
                                postValue(new e<>(null, t));
                            }
                        });
                    }
                };
            }
        };
    }
}
