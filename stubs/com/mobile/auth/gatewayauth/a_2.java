package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.mobile.auth.gatewayauth.model.MonitorStruct;

/**
 * Stand-in for the phone-number gateway auth SDK's base of the carrier helpers (carrier gateways
 * can't be reached here, nobody is signed in): holds the shared state the carrier code reads;
 * the carrier steps themselves are left to the carrier subclass.
 */
public abstract class a_2 {
    /** vendor name */
    protected String a;
    protected Context b;
    protected TokenResultListener f;
    protected PreLoginResultListener g;
    /** app id */
    protected String h;
    /** app secret */
    protected String i;
    protected int j;
    protected MonitorStruct k = new MonitorStruct();
    /** request mode; 4 is pre-login */
    protected int m;

    public abstract void a();

    public abstract void a(String str);

    public abstract void b(String str);

    public abstract void c(String str);

    public abstract void c();

    public abstract void a(String str, int i, PreLoginResultListener listener);
}
