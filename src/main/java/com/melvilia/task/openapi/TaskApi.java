package com.melvilia.task.openapi;

import android.content.Context;

/**
 * 任务中心入口: set up once with the media id and app key, then open the task home for a user.
 */
public interface TaskApi {
    TaskApi initSdk(Context context, String mediaId, String appKey, String channel);

    void openHome(Context context, String userId, int taskType);
}
