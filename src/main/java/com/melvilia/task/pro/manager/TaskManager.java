/*
 * Keeps the task SDK's configuration and session values in one lazily created shared instance and
 * opens task pages in a WebViewActivity. init saves the media ID, app key and channel in memory
 * and in StorageUtils, then starts a forced OAID lookup. openTask and openHome check the user ID,
 * store the user and task values, refresh the OAID only when none is stored, and open a URL built
 * by StorageUtils.buildUrl. The getters fall back to the stored copies, and reading storage needs
 * the context that only init sets.
 */
package com.melvilia.task.pro.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.melvilia.api.oaid.OaidCallback;
import com.melvilia.api.oaid.OaidHelper;
import com.melvilia.task.openapi.TaskAdListener;
import com.melvilia.task.openapi.TaskApi;
import com.melvilia.task.openapi.TaskDialogCallback;
import com.melvilia.task.openapi.TaskEventListener;
import com.melvilia.task.openapi.TaskListener;
import com.melvilia.task.pro.model.ProgressItem;
import com.melvilia.task.pro.model.TaskItem;
import com.melvilia.task.pro.util.StorageUtils;
import com.melvilia.task.sdk.WebViewActivity;
import com.melvilia.task.sdk.xutils.init.XUtilsInitializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * api管理
 */
public final class TaskManager implements TaskApi {
    public String mediaId; // 流量主id
    public String appKey; // app标识名
    public String userId; // 用户id
    public String token;
    public String secret;
    public String title; // 标题
    public String taskId; // taskId
    public Context context;
    public Activity activity;
    public boolean hideTitle;

    public TaskDialogCallback callback;
    public TaskEventListener rewardListener;
    public TaskListener eventListener;
    public TaskAdListener adListener;
    public List<TaskItem> taskItems;

    /**
     * oaidEnabled is set before requestOaid runs because that method reads it. The lookup is
     * forced, so an OAID already in storage is asked for again on every init.
     */
    public TaskApi init(Context context, String mediaId, String appKey, String channel, boolean oaidEnabled) {
        this.mediaId = mediaId;
        this.appKey = appKey;
        this.context = context;
        this.oaidEnabled = oaidEnabled;
        XUtilsInitializer.init(context); // 初始化xutils
        requestOaid(context, true);
        StorageUtils.putString(context, "media_id", mediaId);
        StorageUtils.putString(context, "app_key", appKey);
        StorageUtils.putString(context, "channel", channel);
        return this;
    }

    public boolean debugMode;

    public int taskType = -1;
    public int sourceType = -1;
    public int rewardType = -1;
    public int status = -1;
    public int progress = -1;

    public String extraParam;
    public String pageUrl; // 每个页面的pageUrl
    public String extraAd;
    public boolean oaidEnabled = true;

    public Map<String, String> extraParams = new HashMap<>();
    public List<ProgressItem> progressItems = new ArrayList<>();

    public int level = -1;

    public int count = -1;
    public int index = -1;

    public View.OnClickListener clickListener;

    public static TaskManager instance;
    /**
     * The instance is created on the first call and reused afterwards. Because the field is
     * public, assigning it directly changes what later calls receive.
     */
    public static TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    @Override
    public TaskApi initSdk(Context context, String mediaId, String appKey, String channel) {
        this.init(context, mediaId, appKey, channel, true);
        return this;
    }

    public void openTask(Context context, String userId, String taskId) {
        // Both fields are assigned before the check, so a rejected call still leaves these values
        // in memory, where getUserId will return them.
        this.userId = userId;
        this.taskId = taskId;
        if (TextUtils.isEmpty(userId) || "null".equals(userId) || "NULL".equals(userId)
                || TextUtils.isEmpty(taskId)) {
            StorageUtils.showToast(context, "");
            return;
        }
        requestOaid(context, false);
        StorageUtils.putString(context, "user_id", userId);
        StorageUtils.putString(context, "task_id", taskId);
        StorageUtils.prepare(context, "", 1);
        // Without a pageUrl the path is tasks/ plus taskId, so taskId 42 gives tasks/42. Otherwise
        // isHideTitle=1 is appended after & when the URL already has a query, so page?a=1 becomes
        // page?a=1&isHideTitle=1, and after ? when it has none, so page becomes
        // page?isHideTitle=1.
        String url = TextUtils.isEmpty(pageUrl) ? String.format("tasks/%s", taskId) : pageUrl.contains("?") ?
                pageUrl + "&isHideTitle=1" : pageUrl + "?isHideTitle=1";
        WebViewActivity.open(context, StorageUtils.buildUrl(url), true);
    }

    @Override
    public void openHome(Context context, String userId, int taskType) {
        this.userId = userId;
        this.taskType = taskType;
        if (TextUtils.isEmpty(userId)) {
            StorageUtils.showToast(context, "");
            return;
        }
        if ("null".equals(userId) || "NULL".equals(userId)) {
            StorageUtils.showToast(context, "用户ID不能为null或者NULL");
            return;
        }
        requestOaid(context, false);
        StorageUtils.putString(context, "user_id", userId);
        StorageUtils.putInt(context, "task_type", taskType);
        StorageUtils.prepare(context, "", 1);
        WebViewActivity.open(context, StorageUtils.buildUrl("home"));
    }

    /**
     * An index past the end throws, and the exception is caught and printed, so nothing changes.
     * An empty list is first filled with three placeholders, so indexes 0 to 2 then resolve.
     */
    public void updateTaskItem(int index, String img, int status) {
        try {
            TaskItem taskItem = getTaskItems().get(index);
            taskItem.img = img;
            taskItem.status = status;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<TaskItem> getTaskItems() {
        if (taskItems == null) {
            taskItems = new ArrayList<>();
        }
        // Padding happens only when the list is empty. A list with one or two items is returned as
        // is.
        if (taskItems.size() == 0) {
            taskItems.add(new TaskItem());
            taskItems.add(new TaskItem());
            taskItems.add(new TaskItem());
        }
        return taskItems;
    }

    public void requestOaid(Context context, boolean force) {
        // Runs only on Android 10 (API 29) and later. On older versions no lookup happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (oaidEnabled) {
                String oaid = StorageUtils.getString(context, "oaid", "");
                // force skips the stored-value check. init passes true and always asks again,
                // while openTask and openHome pass false and ask only when nothing is stored.
                if (TextUtils.isEmpty(oaid) || force) {
                    try {
                        OaidHelper.getOaid(context, new OaidCallback() {
                            @Override
                            public void onOAIDGetComplete(String s) {
                                Log.i("json", "oaid third = " + s);
                                // Empty results are dropped, so a blank value never overwrites a
                                // stored OAID.
                                if (TextUtils.isEmpty(s)) {
                                    return;
                                }
                                setOaid(s);
                            }

                            @Override
                            public void onOAIDGetError(final Exception e) {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public String getAppKey() {
        // Falls back to storage when the field is empty and caches the result in the field.
        // getMediaId, getTitle and getUserId follow the same pattern.
        if (TextUtils.isEmpty(appKey)) {
            appKey = StorageUtils.getString(context, "app_key", "");
        }
        return appKey;
    }

    public String getMediaId() {
        if (TextUtils.isEmpty(mediaId)) {
            mediaId = StorageUtils.getString(context, "media_id", "");
        }
        return mediaId;
    }

    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            title = StorageUtils.getString(context, "title", "");
        }
        return title;
    }

    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = StorageUtils.getString(context, "user_id", "");
        }
        return userId;
    }

    /**
     * Writes only to storage, not to a field. requestOaid later reads the same oaid key to decide
     * whether a lookup is needed.
     */
    public TaskApi setOaid(String string) {
        if (!TextUtils.isEmpty(string)) {
            StorageUtils.putString(context, "oaid", string);
        }
        return this;
    }
}
