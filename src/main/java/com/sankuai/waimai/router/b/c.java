package com.sankuai.waimai.router.b;

import android.content.Context;
import android.os.Bundle;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.Request;

import java.io.Serializable;

/**
 * Builds a routing request and starts it with h().
 */
public class c extends Request {

    public c(Context context, String uri) {
        super(context, uri);
    }

    /** source of the request, Request.FROM_* */
    public c a(int from) {
        this.from = from;
        return this;
    }

    public c a(Bundle extras) {
        if (extras != null) {
            this.extras.putAll(extras);
        }
        return this;
    }

    /** enter and exit animations of the transition */
    public c a(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public c a(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public c a(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public c a(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public c a(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    /** request code: the page is opened for a result */
    public c b(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** intent flags */
    public c c(int flags) {
        this.flags = flags;
        return this;
    }

    public void h() {
        Router.startUri(this);
    }
}
