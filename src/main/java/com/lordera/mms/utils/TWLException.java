/*
 * Lets app-level failures travel as MqttException, carrying the reason codes defined here. They
 * can then take the same reporting path as client errors, including ErrorReporter's per-code
 * throttling and ExceptionReporter.report. The constants add no behaviour of their own; only the
 * reason code passed to a constructor reaches the exception.
 */
package com.lordera.mms.utils;

import org.eclipse.paho.client.mqttv3.MqttException;

public class TWLException extends MqttException {


    /**
     * The codes are grouped by range: 10000s; 20000s with the sub-ranges 21000, 22000 and 23000;
     * and 30000. The value 250 lies outside these ranges.
     */
    public static final int MAIN_APP                = 30000;

    public static final int MMS_INIT                = 10000;
    public static final int MMS_FOREGROUD           = 10001;



    public static final int MMS_SUB_THRED           = 20000;
    public static final int MMS_WATCHER			    = 20001;

    //server
    public static final int MMS_SERVER			    = 21000;
    public static final int MMS_SERVER_NET_ERROR	= 21001;
    public static final int MMS_SERVER_SEND_MESSAGE	= 21002;
    public static final int MMS_SERVER_2_CLIENT_REMOTE = 21003;
    public static final int MMS_SERVER_2_CLIENT_THROWABLE = 21004;
    public static final int MMS_SERVER_PING_NO_FIND = 21005;
    public static final int MMS_SERVER_TCP_2_HTTP = 21006;
    public static final int MMS_SERVER_HTTP_RESULT = 21007;
    public static final int MMS_SERVER_HTTP_2_TCP = 21008;

    //client
    public static final int MMS_CLIENT			    = 22000;
    public static final int MMS_CLIENT_SERVER_DEAD	  = 22001;
    public static final int MMS_CLIENT_SERVER_OTHER	= 22012;
    public static final int MMS_CLIENT_START_MMS	= 22013;
    public static final int MMS_CLIENT_BIND_MMS	= 22014;
    public static final int MMS_CLIENT_SEND_FAIL	= 22015;
    public static final int MMS_CLIENT_CHANGETOSINGLETON = 22016;
    public static final int MMS_CLIENT_DIE_TO_MANY = 22017;
    public static final int MMS_CLIENT_START_MMS_TOO_LONG = 22018;
    public static final int MMS_CLIENT_UNBIND_ERROR = 22019;

    //common
    public static final int MMS_COMMON_ASM_WRITE	 = 23001;
    public static final int MMS_COMMON_ASM_READ	 = 23002;

    /**
     * None of the codes defined here equals 4, 6, 32000 or 32109, the values ConnectionUtils
     * tests, so these codes never trigger its reason-code checks.
     */
    public static final int RECYCLER_VIEW_DATA_INSISTENCE_ERROR = 250;

    private static final long serialVersionUID = 300L;


    public TWLException(int reasonCode) {
        super(reasonCode);
    }

    /**
     * Only a cause is given, so the reason code is whatever MqttException assigns in that case.
     */
    public TWLException(Throwable cause) {
        super(cause);
    }

    public TWLException(int reasonCode, Throwable cause) {
        super(reasonCode, cause);
    }

}
