// Stand-in for livedata-call-adapter's LiveDataCallAdapterFactory: lets a
// Retrofit method return LiveData<Resource<T>>. The call runs once the LiveData gets an active observer;
// an HTTP error or a failed call gives a Resource holding the error.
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

public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    public static CallAdapter.Factory create() {
        return new LiveDataCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != LiveData.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        final Type resourceType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(resourceType) != Resource.class || !(resourceType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("LiveData must hold Resource<T>");
        }
        // The body is converted to Resource<T> by LiveDataResponseBodyConverterFactory.
        return new CallAdapter<Resource<Object>, LiveData<Resource<Object>>>() {
            @Override
            public Type responseType() {
                return resourceType;
            }

            @Override
            public LiveData<Resource<Object>> adapt(final Call<Resource<Object>> call) {
                return new LiveData<Resource<Object>>() {
                    private final AtomicBoolean started = new AtomicBoolean();

                    @Override
                    protected void onActive() {
                        if (!started.compareAndSet(false, true)) {
                            return;
                        }
                        call.enqueue(new Callback<Resource<Object>>() {
                            @Override
                            public void onResponse(Call<Resource<Object>> call, Response<Resource<Object>> response) {
                                if (response.isSuccessful() && response.body() != null) {
                                    postValue(response.body());
                                } else if (response.isSuccessful()) {
                                    postValue(new Resource<>(null, new IOException("empty body")));
                                } else {
                                    postValue(new Resource<>(null, new HttpException(response)));
                                }
                            }

                            @Override
                            public void onFailure(Call<Resource<Object>> call, Throwable t) {
                                postValue(new Resource<>(null, t));
                            }
                        });
                    }
                };
            }
        };
    }
}
