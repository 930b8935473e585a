// Stand-in for Glide's RequestManager: starts a request for one context.
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    public final Glide glide;
    public final Context context;

    public RequestManager(Glide glide, Context context) {
        this.glide = glide;
        this.context = context;
    }

    /** A request decoded as a still bitmap. */
    public RequestBuilder j() {
        return new RequestBuilder(this);
    }

    /** A request for a GIF; it shows the first frame. */
    public RequestBuilder l() {
        return new RequestBuilder(this);
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(this).load(url);
    }

    public RequestBuilder load(Integer resourceId) {
        return new RequestBuilder(this).load(resourceId);
    }
}
