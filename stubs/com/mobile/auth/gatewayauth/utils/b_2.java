package com.mobile.auth.gatewayauth.utils;

/**
 * Stand-in for the phone-number gateway auth SDK's clock helper: times are epoch milliseconds as
 * text.
 */
public class b_2 {

    public static String a() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static long a(String time) {
        try {
            return Long.parseLong(time);
        } catch (Exception e) {
            return 0L;
        }
    }
}
