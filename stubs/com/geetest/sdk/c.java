package com.geetest.sdk;

/**
 * Stand-in for the GeeTest captcha SDK (not served by a registry): the captcha listener.
 * c: api1 result, d: dialog ready, e: dialog result, a(String): statistics, a(int): closed,
 * b: success, a(GT3ErrorBean): failed, a(): the flow asks the app to start verification.
 */
public abstract class c {
    public void c(String api1Json) {
    }

    public void d(String result) {
    }

    public void e(String result) {
    }

    public void a(String result) {
    }

    public void a(int code) {
    }

    public void b(String result) {
    }

    public abstract void a(GT3ErrorBean errorBean);

    public abstract void a();
}
