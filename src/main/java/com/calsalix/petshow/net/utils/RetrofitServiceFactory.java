/*
 * Builds and caches one Retrofit service for the interface that a subclass names as its type
 * argument. Its OkHttp client carries a header interceptor that stamps version, device and token
 * headers onto every request. getService builds everything lazily: getClient builds the client,
 * the client pulls in the interceptor, and then the base URL, the LiveData call adapter and the
 * converters are added. Subclasses must supply getBaseUrl and may override customizeClient,
 * isSslEnabled, getContext and getCertificates. reset drops the service, client and interceptor,
 * so the next getService rebuilds all three and reads the stored token again.
 */
package com.calsalix.petshow.net.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calsalix.petshow.MyApplication;
import com.calsalix.petshow.net.interceptors.HeaderInterceptor;
import com.calsalix.petshow.utils.PrefsStore;

import java.lang.reflect.ParameterizedType;
import java.net.Proxy;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit Service 工厂抽象类
 *
 * @param <T> 网络接口 interface类
 */
public abstract class RetrofitServiceFactory<T> {
    public Class<T> serviceClass;
    public T service;
    public Converter.Factory converterFactory;
    public CallAdapter.Factory callAdapterFactory;
    public HeaderInterceptor headerInterceptor;
    public OkHttpClient client;

    @SuppressWarnings("unchecked")
    public RetrofitServiceFactory() {
        // 通过反射读取子类声明的泛型参数，即网络接口类
        this.serviceClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public T getService() {
          // While MyApplication.emptyText is empty, every call resets the cache, so the service,
          // client and headers are rebuilt each time until that value is set. The converter and
          // call adapter factories survive reset.
          if (TextUtils.isEmpty(MyApplication.emptyText)){
              reset();
          }
        // Create the service once and cache it
        if (service == null) {
            service = new Retrofit.Builder()
                    .client(getClient())
                    .baseUrl(getBaseUrl())
                    .addCallAdapterFactory(getCallAdapterFactory())
                    .addConverterFactory(com.github.leonardoxh.livedatacalladapter.LiveDataResponseBodyConverterFactory.create())
                    .addConverterFactory(getConverterFactory())
                    .build()
                    .create(serviceClass);
        }
        return service;
    }

    public CallAdapter.Factory getCallAdapterFactory() {
        if (callAdapterFactory == null) {
            callAdapterFactory = com.github.leonardoxh.livedatacalladapter.LiveDataCallAdapterFactory.create();
        }
        return callAdapterFactory;
    }

    public Converter.Factory getConverterFactory() {
        if (converterFactory == null) {
            converterFactory = GsonConverterFactory.create();
        }
        return converterFactory;
    }

    public Interceptor getHeaderInterceptor() {
        if (headerInterceptor == null) {
            headerInterceptor = new HeaderInterceptor();

            // Header values are captured once, when the interceptor is built, and reused on every
            // request until reset.
            headerInterceptor.addHeader("version", DeviceInfo.getAppVersionName(MyApplication.getInstance()));
            headerInterceptor.addHeader("platform", "Android");
            headerInterceptor.addHeader("device", DeviceInfo.getDeviceId(MyApplication.getInstance())+"");
            headerInterceptor.addHeader("imei", DeviceInfo.getImei(MyApplication.getInstance()));
            headerInterceptor.addHeader("oaid", MyApplication.emptyText);
            // Holds the moment the interceptor was built, not the moment each request is sent.
            headerInterceptor.addHeader("time", System.currentTimeMillis()+"");
            headerInterceptor.addHeader("channel", DeviceInfo.getChannelName("vivo")+"");
            headerInterceptor.addHeader("androidVersionCode", DeviceInfo.getAppVersionCode(MyApplication.getInstance())+"");
            //androidSysVersion
            headerInterceptor.addHeader("androidSysVersion", DeviceInfo.getSdkVersion()+"");
            String token = PrefsStore.getToken(MyApplication.getInstance());
            // The token header is added only when a token is stored. A token saved after the first
            // build is sent only after reset.
            if (!TextUtils.isEmpty(token)) {
                headerInterceptor.addHeader("authorization", token);
            }
        }
        return headerInterceptor;
    }

    public OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Interceptors run in the order added, so the logging interceptor already sees the
            // added headers. It logs nothing, so the token, device ids and bodies stay out of the
            // device log.
            builder.addInterceptor(getHeaderInterceptor());
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE));
            // Runs after both interceptors are added, so a subclass can append further settings
            // but cannot place anything ahead of the header interceptor.
            customizeClient(builder);
            if (isSslEnabled()) {
                applySsl(builder);
            }
            // NO_PROXY makes the client connect directly, ignoring any system proxy setting.
            client = builder.proxy(Proxy.NO_PROXY).build();
        }
        return client;
    }

    public void customizeClient(OkHttpClient.Builder builder) {
    }

    public boolean isSslEnabled() {
        // Defaults to false, so applySsl runs only in subclasses that return true here.
        return false;
    }

    public void applySsl(OkHttpClient.Builder builder) {
        Context context = getContext();
        String[] certificates = getCertificates();
        SSLSocketFactory sslSocketFactory = SslUtils.createSslSocketFactory(context, certificates);
        // A null factory leaves OkHttp's default TLS setup in place.
        if (sslSocketFactory != null) {
            builder.sslSocketFactory(sslSocketFactory);
        }
    }

    public Context getContext() {
        // Returns null by default, so a subclass that turns SSL on should override this and
        // getCertificates.
        return null;
    }

    public String[] getCertificates() {
        return null;
    }

    public abstract String getBaseUrl();

    public void reset() {
        service = null;
        client = null;
        headerInterceptor = null;
    }
}
