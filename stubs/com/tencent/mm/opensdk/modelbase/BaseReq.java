// Stand-in for the WeChat OpenSDK (sign-in and pay are not rebuilt): a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    /** Which kind of request this is; its answer has the same type. */
    public abstract int getType();
}
