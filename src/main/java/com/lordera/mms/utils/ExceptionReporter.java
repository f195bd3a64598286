/*
 * Moves exception reporting onto the looper thread taken from HandlerHolder. postException stamps
 * the current time into a message. handleMessage drops the message if it waited more than 2000 ms,
 * probes connectivity over HTTP and hands the exception to ErrorReporter. When a continuation was
 * given, it then fetches IP info for a debug log and runs the continuation. All of this network
 * work happens on that looper, one message at a time, through the single instance the private
 * constructor allows.
 */
package com.lordera.mms.utils;

import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class ExceptionReporter extends HandlerHolder.LooperHandler {

    private static final String tag = "ExceptionReporter";
    private static ExceptionReporter instance = new ExceptionReporter();
    private static boolean networkCheckPending = true;

    private ExceptionReporter() {
        super(HandlerHolder.getLooper());
    }

    public void report(TWLException th) {
        postException(th, null);
    }

    public void postException(TWLException th, Runnable continuation) {
        long current = System.currentTimeMillis();
        Message msg = obtainMessage(1);
        // A long timestamp does not fit in the int arguments, so it is split: 0x00000001_80000000
        // gives arg1 = 0x80000000 (negative as an int) and arg2 = 1.
        msg.arg1 = (int) (0xFFFFFFFF & current);
        msg.arg2 = (int) ((0xFFFFFFFF00000000L & current) >> 32);
        msg.obj = new InnerBean(th, continuation);
        msg.sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        // Masking arg1 with 0xFFFFFFFFL stops a negative low half from sign-extending over the
        // high half when the two halves are OR-ed.
        long current = 0xFFFFFFFFL & msg.arg1 | ((long)msg.arg2 << 32) & 0xFFFFFFFF00000000L;
        long start = System.currentTimeMillis();
        long interval = start - current;
        if (interval > 2000) {//2000ms超时
            Logger2.logError(tag, "postCatchedException timeout : current = [%d], submit = [%d]", start, current);
            return;
        }

        switch (msg.what) {
            case 1: {
                if (isNetworkAvailable()) {     //检查网络是否连通
                    // The probe can block up to its 60 s read timeout, so the elapsed time is
                    // checked again; if the probe alone took 2000 ms or more, the report is
                    // dropped.
                    if (System.currentTimeMillis() - start < 2000) {  //是否处理超时
                        InnerBean innerBean = (InnerBean)msg.obj;
                        // This passes through ErrorReporter's per-code throttle, so the exception
                        // may not be logged or posted, but the continuation below still runs.
                        ErrorReporter.report(innerBean.mTWLException);

                        if (innerBean.mRunnable != null) {
                            // The IP info only feeds a debug log, and a failed lookup (null) still
                            // lets the continuation run.
                            String sp = fetchIpInfo();
                            if (sp != null) { //从 taobao 获取 ip地址信息
                                Logger2.logDebug(tag, "ipInfo = [%s]", sp);
                            }
                            markNetworkChecked();
                            innerBean.mRunnable.run();
                        }

                    } else {
                        Logger2.logError(tag, "postCatchedException timeout2 : current = [%d], start = [%d]", System.currentTimeMillis(), start);
                    }

                } else {
                    Logger2.logError(tag, "No network");
                }
            }
        }
    }

    public static ExceptionReporter getInstance() {
        return instance;
    }

    /**
     * 检查网络正常吗
     */
    public static boolean isNetworkAvailable() {
        // True only when the first 8 bytes of the probe page equal the expected marker text; any
        // connect or read failure gives false.
        boolean ret = false;
        try {
            HttpURLConnection conn = openConnection("http://3gimg.qq.com/ping.html");
            conn.connect();
            byte[] buff = new byte[8];
            conn.getInputStream().read(buff);
            conn.getInputStream().close();
            conn.disconnect();
            ret = "Poduct3G".equals(new String(buff));
        } catch (Exception ex) {
        }
        return ret;
    }

    //发送到 taobao ip 查询服务器上
    private static String fetchIpInfo() {
        // Returns "ip cityisp" from the reply's data object when its code is "0"; any other code,
        // a non-200 status or any failure gives null.
        String ipInfo = null;
        try {
            HttpURLConnection conn = openConnection("http://ip.taobao.com/service/getIpInfo2.php?ip=myip");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0");
            if (conn.getResponseCode() == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder input = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    input.append(line);
                }
                JSONObject jsonObject = new JSONObject(input.toString());
                String code = jsonObject.getString("code");
                if (code.equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String ip = data.getString("ip");
                    String city = data.getString("city");
                    String isp = data.getString("isp");
                    StringBuilder sb = new StringBuilder(26);
                    ipInfo = sb.append(ip).append(" ").append(city).append(isp).toString();
                }
            }
            conn.getInputStream().close();
            conn.disconnect();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ipInfo;
    }

    private static HttpURLConnection openConnection(String address) throws IOException {
        // Every request is a GET with a 60 s read timeout, caching off and redirects not followed.
        URL url = new URL(address);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setRequestMethod("GET");
        conn.setUseCaches(false);
        conn.setInstanceFollowRedirects(false);
        conn.setReadTimeout(60000);
        return conn;
    }

    private static void markNetworkChecked() {
        try {
            if (networkCheckPending) {
                networkCheckPending = false;
            }
        } catch (Throwable ex) {
            Logger2.logException(tag, ex, "checkNetwork");
        }
    }

    private static class InnerBean {
        /**
         * Carries the exception and the optional continuation through msg.obj; mRunnable may be
         * null.
         */
        public TWLException mTWLException;
        public Runnable mRunnable;
        public InnerBean(TWLException th, Runnable continuation) {
            mTWLException = th;
            mRunnable = continuation;
        }
    }


}
