// Stand-in for livedata-call-adapter's LiveDataResponseBodyConverterFactory:
// converts a response body to Resource<T> by handing T to the next converter (Gson) and wrapping the
// result.
package com.github.leonardoxh.livedatacalladapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class LiveDataResponseBodyConverterFactory extends Converter.Factory {

    public static Converter.Factory create() {
        return new LiveDataResponseBodyConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(type) != Resource.class || !(type instanceof ParameterizedType)) {
            return null;
        }
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) type);
        final Converter<ResponseBody, Object> delegate = retrofit.nextResponseBodyConverter(this, bodyType, annotations);
        return body -> new Resource<>(delegate.convert(body), null);
    }
}
