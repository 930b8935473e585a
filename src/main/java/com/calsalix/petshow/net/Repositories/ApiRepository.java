/*
 * Wraps each backend call in a static method that collects device details from DeviceInfo and
 * forwards them, with the caller's ids, to the PetApi service. The LiveData that PetApi returns is
 * passed back unchanged, and the caller observes it to get the result. login and fetchPackages
 * pass the device fields as separate arguments. The three order and payment calls pack the same
 * six device fields, plus two ids, into a form body.
 */
package com.calsalix.petshow.net.Repositories;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.github.leonardoxh.livedatacalladapter.Resource;
import com.calsalix.petshow.bean.LoginBean;
import com.calsalix.petshow.bean.OrderAliBean;
import com.calsalix.petshow.bean.OrderInofBean;
import com.calsalix.petshow.bean.PackageBean;
import com.calsalix.petshow.bean.PayRulsetBean;
import com.calsalix.petshow.net.ApiResponse;
import com.calsalix.petshow.net.PetApi;
import com.calsalix.petshow.net.utils.DeviceInfo;

import okhttp3.FormBody;

/**
 * 把不同 API 的调用维度封装一一对应，注意这里返回的是 LiveData
 */
public class ApiRepository {

    /**
     * The device fields are read fresh on every call, so nothing here is cached between requests.
     */
    public static LiveData<Resource<ApiResponse<LoginBean>>> login(Context context,String code){
        return PetApi.api().login(DeviceInfo.getAppVersionName(context),
                DeviceInfo.getAppVersionCode(context),
                DeviceInfo.getBrand(), DeviceInfo.getModel(), DeviceInfo.getSdkVersion(),
                DeviceInfo.getDeviceId(context),
                code);
    }

    public static LiveData<Resource<ApiResponse<PackageBean>>> fetchPackages(Context context,String token,String version) {

        // The caller's token and version follow the six device fields, and a fixed 0 is passed
        // last.
        return PetApi.api().packages(DeviceInfo.getAppVersionName(context),
                DeviceInfo.getAppVersionCode(context),
                DeviceInfo.getBrand(), DeviceInfo.getModel(), DeviceInfo.getSdkVersion(),
                DeviceInfo.getDeviceId(context),
                token,version,0);
    }

    public static LiveData<Resource<ApiResponse<OrderInofBean>>> fetchOrderInfo(Context context, String token, String orderNo) {
        // verCode is turned into a String by the ""+ concatenation, because FormBody only accepts
        // String values.
        FormBody requestBody = new FormBody.Builder()
                .add("verName", DeviceInfo.getAppVersionName(context))
                .add("verCode",""+DeviceInfo.getAppVersionCode(context))
                .add("b", DeviceInfo.getBrand())
                .add("m", DeviceInfo.getModel())
                .add("sv", DeviceInfo.getSdkVersion())
                .add("imei",DeviceInfo.getDeviceId(context))
                .add("memberId",token)
                .add("priceId",orderNo)
                .build();
        return PetApi.api().orderInfo(requestBody);
    }

    public static LiveData<Resource<ApiResponse<OrderAliBean>>> fetchAliOrder(Context context,String memberId,String priceId) {
        FormBody requestBody = new FormBody.Builder()
                .add("verName", DeviceInfo.getAppVersionName(context))
                .add("verCode",""+DeviceInfo.getAppVersionCode(context))
                .add("b", DeviceInfo.getBrand())
                .add("m", DeviceInfo.getModel())
                .add("sv", DeviceInfo.getSdkVersion())
                .add("imei",DeviceInfo.getDeviceId(context))
                .add("memberId",memberId)
                .add("priceId",priceId)
                .build();
        return PetApi.api().aliOrder(requestBody);
    }

    public static LiveData<Resource<ApiResponse<PayRulsetBean>>> fetchPayRuleset(Context context,String memberId,String orderNo) {
        FormBody requestBody = new FormBody.Builder()
                .add("verName", DeviceInfo.getAppVersionName(context))
                .add("verCode",""+DeviceInfo.getAppVersionCode(context))
                .add("b", DeviceInfo.getBrand())
                .add("m", DeviceInfo.getModel())
                .add("sv", DeviceInfo.getSdkVersion())
                .add("imei",DeviceInfo.getDeviceId(context))
                .add("memberId",memberId)
                .add("orderNo",orderNo)
                .build();
        return PetApi.api().payRuleset(requestBody);
    }


}
