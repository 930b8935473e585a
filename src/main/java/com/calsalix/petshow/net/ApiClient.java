/*
 * Builds, sends and unwraps the app's server requests over one shared OkHttpClient. request()
 * starts a builder from the base URL in resources plus a path and query pairs, and adds the
 * device, version and login headers. form() turns name/value pairs into a form body. call()
 * enqueues the request, checks the envelope, optionally parses data into a bean class, and passes
 * the result to deliver(), which runs the callback on the main thread. The endpoint methods only
 * combine these steps; the report methods post with a null callback, so their outcome reaches
 * nobody.
 */
package com.calsalix.petshow.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calsalix.petshow.MyApplication;
import com.calsalix.petshow.R;
import com.calsalix.petshow.bean.ImageListBean;
import com.calsalix.petshow.bean.LoginBean;
import com.calsalix.petshow.bean.MusicListBean;
import com.calsalix.petshow.bean.MyAppServerConfigInfo;
import com.calsalix.petshow.bean.OrderInofBean;
import com.calsalix.petshow.bean.UserInfo;
import com.calsalix.petshow.bean.VideoListBean;
import com.calsalix.petshow.net.interceptors.RequestCallback;
import com.calsalix.petshow.net.utils.DeviceInfo;
import com.calsalix.petshow.utils.AssetUtils;
import com.calsalix.petshow.utils.JsonUtils;
import com.calsalix.petshow.utils.PrefsStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's calls to its server, asynchronous over OkHttp. Every answer is the envelope
 * {code, msg, data}; callbacks run on the main thread with data as the type the caller casts to,
 * or onError(code, msg, body).
 */
public class ApiClient {
    /**
     * Shared by every call and created lazily by client(); since it is public, code that replaces
     * it changes the client that all later calls use.
     */
    public static OkHttpClient client;

    /**
     * Synchronized so that two threads reaching the first call together get the same instance
     * instead of each creating one.
     */
    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * The route on the server setting, with the device id, app version and, once logged in, the
     * token in "authorization".
     */
    public static Request.Builder request(String path, String... query) {
        Context context = MyApplication.getInstance();
        // The path is appended by plain concatenation, so the base URL needs a trailing "/" for
        // paths like "api/config"; HttpUrl.get throws on a string that is not a valid http or
        // https URL.
        HttpUrl.Builder url = HttpUrl.get(context.getString(R.string.server_base_url) + path).newBuilder();
        // Reads query as name, value pairs; an odd last element is dropped, so ("type", "0",
        // "page") adds only type=0.
        for (int i = 0; i + 1 < query.length; i += 2) {
            url.addQueryParameter(query[i], query[i + 1]);
        }
        Request.Builder builder = new Request.Builder().url(url.build())
                .header("device", AssetUtils.getOrCreateRandomId(context))
                .header("version", DeviceInfo.getAppVersionName(context));
        // The token is read again for every request, so a login or logout takes effect on the next
        // call; a null or empty token sends no authorization header.
        String token = PrefsStore.getToken(context);
        if (!TextUtils.isEmpty(token)) {
            builder.header("authorization", token);
        }
        return builder;
    }

    public static RequestBody form(String... fields) {
        FormBody.Builder body = new FormBody.Builder();
        // Uses the same pairing rule as the query: fields alternate name and value, and an
        // unpaired last name is ignored.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            body.add(fields[i], fields[i + 1]);
        }
        return body.build();
    }

    /**
     * Sends the request; data goes to callback as a JSONArray, or parsed into type when one is
     * given. A null callback sends and forgets.
     */
    public static void call(Request request, final Class<?> type, final RequestCallback callback) {
        // enqueue runs both callbacks below on OkHttp's worker threads, which is why every result
        // goes through deliver().
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports code "-1", with the exception message ("null" when it
                // has none) and no body.
                deliver(callback, false, "-1", String.valueOf(e.getMessage()), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Starts as "" so the catch block still has a body to pass when reading the body
                // itself fails.
                String body = "";
                try {
                    body = response.body().string();
                    JSONObject json = new JSONObject(body);
                    // A missing code counts as -1 and so as an error. HTTP 200 with code 401 gives
                    // onError("401", msg, body), and HTTP 500 with code 0 also gives an error with
                    // code "0".
                    int code = json.optInt("code", -1);
                    if (!response.isSuccessful() || code != 0) {
                        deliver(callback, false, String.valueOf(code), json.optString("msg"), body);
                        return;
                    }
                    // isNull is true both for a JSON null and for an absent key, so success can
                    // reach the callback with null data.
                    Object data = json.isNull("data") ? null : json.get("data");
                    // Without a type, data stays as the org.json value the parser produced; with a
                    // type, it is serialised again and parsed by JsonUtils into that class.
                    if (data != null && type != null) {
                        data = JsonUtils.fromJson(data.toString(), type);
                    }
                    deliver(callback, true, null, null, data);
                } catch (Exception e) {
                    // Catches non-JSON bodies and parse failures, and reports the HTTP status as
                    // the code. For example, an HTML error page with status 502 gives
                    // onError("502", parse message, page). Callback exceptions are not caught
                    // here, because deliver only posts them.
                    deliver(callback, false, String.valueOf(response.code()), String.valueOf(e.getMessage()), body);
                } finally {
                    // Closing in finally releases the connection on every path, including after a
                    // parse failure.
                    response.close();
                }
            }
        });
    }

    /**
     * Creates a new main-looper Handler for each result so callbacks can touch views. On an error,
     * data is the raw body, passed on as text ("" when null).
     */
    public static void deliver(final RequestCallback callback, final boolean success, final String code,
                               final String message, final Object data) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(code, message, data == null ? "" : data.toString());
                }
            }
        });
    }

    /**
     * Only 0 maps to VideoListBean; any other value, 2 included, maps to ImageListBean.
     */
    public static Class<?> mediaListType(int type) {
        return type == 0 ? VideoListBean.class : ImageListBean.class;
    }

    /**
     * Puts the event pair before the given fields. For example, reportMediaClick("video", "7")
     * posts event=mediaClick, type=video, id=7, and report("gameOpen") posts only event=gameOpen.
     */
    public static void report(String event, String... fields) {
        String[] all = new String[fields.length + 2];
        all[0] = "event";
        all[1] = event;
        System.arraycopy(fields, 0, all, 2, fields.length);
        // Null type and null callback: the post is sent and any failure is ignored.
        call(request("api/report").post(form(all)).build(), null, null);
    }

    /** → MyAppServerConfigInfo */
    public static void getAppConfig(RequestCallback callback) {
        call(request("api/config").build(), MyAppServerConfigInfo.class, callback);
    }

    public static void sendSmsCode(String phone, RequestCallback callback) {
        call(request("api/sms/send").post(form("phone", phone)).build(), null, callback);
    }

    /** → LoginBean */
    public static void loginByPhone(String phone, String code, RequestCallback callback) {
        call(request("api/login/phone").post(form("phone", phone, "code", code)).build(), LoginBean.class, callback);
    }

    /**
     * → UserInfo. An empty or unknown user id gets this device's visitor.
     */
    public static void getUserInfo(String userId, RequestCallback callback) {
        // A null id is sent as an empty userId value rather than left out.
        call(request("api/user/info", "userId", userId == null ? "" : userId).build(), UserInfo.class, callback);
    }

    /**
     * Forwards unchanged to getUserInfo.
     */
    public static void fetchUserInfo(String userId, RequestCallback callback) {
        getUserInfo(userId, callback);
    }

    public static void requestUserInfo(String userId, RequestCallback callback) {
        getUserInfo(userId, callback);
    }

    /**
     * Uploads a video (type 0) or picture (1) to the user's upload list. → MediaDetailsInfo JSON
     */
    public static void uploadMedia(int type, File file, RequestCallback callback) {
        // The file is always sent as application/octet-stream under its own name; the separate
        // type part is what tells video from picture.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.get("application/octet-stream"), file))
                .build();
        call(request("api/upload").post(body).build(), null, callback);
    }

    /** → JSONArray of VipPackageInfo */
    public static void getVipPackages(RequestCallback callback) {
        call(request("api/vip/packages").build(), null, callback);
    }

    /**
     * Creates an unpaid order for the package type. → OrderInofBean.OrderInfoBean
     */
    public static void createOrder(int orderType, int payType, int packageType, final RequestCallback callback) {
        // The callback must not be null here, because the wrapper below calls it directly instead
        // of going through deliver's null check.
        call(request("api/order/create").post(form("orderType", "" + orderType, "payType", "" + payType,
                "packageType", "" + packageType)).build(), OrderInofBean.class, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // Unwraps the parsed OrderInofBean to its order info; null data passes through as
                // null.
                callback.onSuccess(data == null ? null : ((OrderInofBean) data).getOrder_info());
            }

            @Override
            public void onError(String code, String message, String toastType) {
                // Errors pass on unchanged, with the raw body as the third argument.
                callback.onError(code, message, toastType);
            }
        });
    }

    /** → JSONArray of BarrageInfo */
    public static void getBarrages(RequestCallback callback) {
        call(request("api/barrages").build(), null, callback);
    }

    public static void reportPaySource(int fromCode) {
        report("paySource", "fromCode", "" + fromCode);
    }

    /**
     * "" + versionName turns a null name into the text "null", so the form never gets a null
     * value.
     */
    public static void reportAppEvent(String versionName, int versionCode, int event) {
        report("appEvent", "versionName", "" + versionName, "versionCode", "" + versionCode, "type", "" + event);
    }

    public static void reportDrawCardRestart() {
        report("drawCardRestart");
    }

    public static void reportGameOpen() {
        report("gameOpen");
    }

    public static void reportMediaClick(String mediaType, String id) {
        // "" + id likewise sends "null" for a null id.
        report("mediaClick", "type", mediaType, "id", "" + id);
    }

    /** → JSONArray of MusicBean */
    public static void searchMusic(String keyword, RequestCallback callback) {
        // addQueryParameter percent-encodes the keyword, so spaces and non-ASCII text reach the
        // server intact.
        call(request("api/music/search", "keyword", keyword).build(), null, callback);
    }

    /**
     * Likes or unlikes a video (type 0), picture (1) or track (2); the user's collect list of
     * that type follows.
     */
    public static void setLike(String id, boolean like, int type, RequestCallback callback) {
        // The like flag is sent as the text "true" or "false".
        call(request("api/like").post(form("id", id, "like", "" + like, "type", "" + type)).build(), null, callback);
    }

    /**
     * Forwards unchanged to setLike, with the same type codes.
     */
    public static void setMusicLike(String id, boolean like, int type, RequestCallback callback) {
        setLike(id, like, type, callback);
    }

    public static void updateLike(String id, boolean like, int type, RequestCallback callback) {
        setLike(id, like, type, callback);
    }

    /** A page of a category. → VideoListBean (type 0) or ImageListBean */
    public static void loadMediaList(int type, int page, int categoryId, RequestCallback callback) {
        // Page and category travel as query text; the result class follows mediaListType.
        call(request("api/media/list", "type", "" + type, "page", "" + page, "categoryId", "" + categoryId).build(),
                mediaListType(type), callback);
    }

    public static void requestCategoryMedia(int type, int page, int categoryId, RequestCallback callback) {
        loadMediaList(type, page, categoryId, callback);
    }

    /** The next batch of the server's feed of that type. → JSONArray of MediaDetailsInfo */
    public static void getMediaList(int type, RequestCallback callback) {
        // Takes no page argument, unlike the paged list routes.
        call(request("api/media/feed", "type", "" + type).build(), null, callback);
    }

    /** → MusicListBean (type 2), VideoListBean (0) or ImageListBean */
    public static void getCollectList(int type, int page, RequestCallback callback) {
        // Type 2 is checked first, because mediaListType would map it to ImageListBean.
        call(request("api/collect/list", "type", "" + type, "page", "" + page).build(),
                type == 2 ? MusicListBean.class : mediaListType(type), callback);
    }

    /** → MusicListBean */
    public static void getMusicList(int category, int page, RequestCallback callback) {
        call(request("api/music/list", "category", "" + category, "page", "" + page).build(), MusicListBean.class, callback);
    }

    /** → VideoListBean (type 0) or ImageListBean */
    public static void getUploadList(int type, int page, RequestCallback callback) {
        // The result class follows the same mapping as loadMediaList.
        call(request("api/upload/list", "type", "" + type, "page", "" + page).build(), mediaListType(type), callback);
    }
}
