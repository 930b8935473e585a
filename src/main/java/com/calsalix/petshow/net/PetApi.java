/*
 * Declares the Retrofit routes for WeChat login, pay packages, the two order kinds and the pay
 * result. api() goes through the single Factory instance, whose RetrofitServiceFactory base uses
 * getBaseUrl(). That base URL is the same resource string ApiClient.request() reads, so both
 * clients reach one server. Each route returns LiveData around a livedatacalladapter Resource,
 * with the envelope's data typed for that route.
 */
package com.calsalix.petshow.net;

import androidx.lifecycle.LiveData;

import com.calsalix.petshow.MyApplication;
import com.calsalix.petshow.R;
import com.calsalix.petshow.bean.LoginBean;
import com.calsalix.petshow.bean.OrderAliBean;
import com.calsalix.petshow.bean.OrderInofBean;
import com.calsalix.petshow.bean.PackageBean;
import com.calsalix.petshow.bean.PayRulsetBean;
import com.calsalix.petshow.net.utils.RetrofitServiceFactory;
import com.github.leonardoxh.livedatacalladapter.Resource;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The Retrofit service ApiRepository calls: WeChat login and the pay page's routes.
 */
public interface PetApi {

    /**
     * Each call goes through the same static Factory.
     */
    static PetApi api() {
        return Factory.INSTANCE.getService();
    }

    /**
     * Builds the service against the one server setting, R.string.server_base_url.
     */
    class Factory extends RetrofitServiceFactory<PetApi> {
        static final Factory INSTANCE = new Factory();

        @Override
        public String getBaseUrl() {
            // Read from resources on each call; Retrofit rejects a base URL that does not end in
            // "/".
            return MyApplication.getInstance().getString(R.string.server_base_url);
        }
    }

    /**
     * Sent as form fields; brand, model and SDK version go under the short names b, m and sv.
     */
    @FormUrlEncoded
    @POST("api/login/wx")
    LiveData<Resource<ApiResponse<LoginBean>>> login(@Field("verName") String verName, @Field("verCode") int verCode,
                                              @Field("b") String brand, @Field("m") String model,
                                              @Field("sv") String sdkVersion, @Field("imei") String deviceId,
                                              @Field("code") String code);

    /**
     * Unlike ApiClient, this route passes the token as a query parameter, not in an authorization
     * header.
     */
    @GET("api/pay/packages")
    LiveData<Resource<ApiResponse<PackageBean>>> packages(@Query("verName") String verName, @Query("verCode") int verCode,
                                                   @Query("b") String brand, @Query("m") String model,
                                                   @Query("sv") String sdkVersion, @Query("imei") String deviceId,
                                                   @Query("token") String token, @Query("version") String version,
                                                   @Query("platform") int platform);

    /**
     * The caller builds the whole body; Retrofit sends this RequestBody as it is.
     */
    @POST("api/pay/wxOrder")
    LiveData<Resource<ApiResponse<OrderInofBean>>> orderInfo(@Body RequestBody body);

    @POST("api/pay/aliOrder")
    LiveData<Resource<ApiResponse<OrderAliBean>>> aliOrder(@Body RequestBody body);

    @POST("api/pay/result")
    LiveData<Resource<ApiResponse<PayRulsetBean>>> payRuleset(@Body RequestBody body);
}
