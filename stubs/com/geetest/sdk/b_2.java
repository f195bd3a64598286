package com.geetest.sdk;

import android.content.Context;

/**
 * Stand-in for the GeeTest captcha SDK (not served by a registry): the captcha flow. The
 * verification service can't be reached here, so a started flow asks the app for its api1 data
 * and then fails; no captcha is ever passed.
 */
public class b_2 {
    private final Context context;
    private GT3ConfigBean config;

    public b_2(Context context) {
        this.context = context;
    }

    /** init with the settings */
    public void a(GT3ConfigBean config) {
        this.config = config;
    }

    /** start the custom flow: the app is asked to start verification */
    public void b() {
        if (config != null && config.getListener() != null) {
            config.getListener().a();
        }
    }

    /** verify with the api1 data set on the config: the service is unavailable */
    public void a() {
        if (config != null && config.getListener() != null) {
            config.getListener().a(new GT3ErrorBean("-1", "captcha service unavailable"));
        }
    }

    /** show the failed state */
    public void d() {
    }

    /** show the success state */
    public void e() {
    }

    /** release */
    public void c() {
        config = null;
    }
}
