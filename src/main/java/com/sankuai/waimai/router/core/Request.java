/*
 * Carries one routing request: the target uri, the context it starts from, and the extras, flags,
 * request code and transition for the opened page. Builders such as b.c set the protected fields,
 * Router reads the uri and the source, and startActivity turns the whole request into one Intent
 * launch.
 */
package com.sankuai.waimai.router.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * One routing request: the uri to open, from which context, and what the opened page gets.
 */
public class Request {

    public static final int FROM_EXTERNAL = 1;
    public static final int FROM_INTERNAL = 2;

    public static final int CODE_SUCCESS = 200;
    public static final int CODE_FORBIDDEN = 403;
    public static final int CODE_NOT_FOUND = 404;

    protected final Context context;
    protected final String uri;
    protected final Bundle extras = new Bundle();
    /**
     * Requests count as internal unless a builder marks them external, so the exported check
     * applies only to requests that opt in.
     */
    protected int from = FROM_INTERNAL;
    /**
     * -1 means no result is wanted; 0 is a valid request code, since the check is requestCode >=
     * 0.
     */
    protected int requestCode = -1;
    protected int flags;
    protected int enterAnim = -1;
    protected int exitAnim = -1;

    public Request(Context context, String uri) {
        this.context = context;
        this.uri = uri;
    }

    public Context getContext() {
        return context;
    }

    public String getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFrom() {
        return from;
    }

    /**
     * Opens the activity of the given class name with this request's extras, flags, request code
     * and transition.
     */
    public void startActivity(String className) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        intent.putExtras(extras);
        if (flags != 0) {
            // setFlags replaces all flags, so it runs before the NEW_TASK flag below is added and
            // cannot erase it.
            intent.setFlags(flags);
        }
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; this path also ignores the request code and the transition.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        Activity activity = (Activity) context;
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        // The transition is applied only when both animations were set; with either left at -1 the
        // system default is kept.
        if (enterAnim >= 0 && exitAnim >= 0) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
