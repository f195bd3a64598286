/*
 * Three blocking network checks: fetchLocation reads a JSON location reply over HTTP, pingBaidu
 * runs the system ping once, and canConnect opens a TCP socket. Each catches its own failures and
 * reports them as null or false, logging through ApmLog. Because each blocks the caller, Android
 * callers must run them off the main thread.
 */
package com.mitera.apm.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;

import org.json.JSONObject;

/**
 * 网络工具类
 */
public final class NetUtils2 {

    private static final String TAG = ApmLog.toStringSafe("NetUtils");

    /**
     * 请求并拼接位置信息
     *
     * @return 拼接后的信息，失败时为null
     */
    public static String fetchLocation() {
        URL url;
        String raw = null;
        HttpURLConnection con = null;
        try {
            // Any failure from here on, whether URL parsing, connecting, reading or a missing JSON
            // key, lands in the catch, is logged at debug level and leaves raw null.
            url = new URL("");
            con = (HttpURLConnection) url.openConnection();
            //设置是否向connection输出
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setRequestMethod("GET");
            con.setUseCaches(false);
            //设置本次连接是否自动重定向
            con.setInstanceFollowRedirects(false);
            // Read timeout is 10 seconds; no connect timeout is set, so the default applies.
            con.setReadTimeout(10000);
            //设置浏览器用户代理的参数
            con.setRequestProperty("User-Agent", "Mozilla/5.0");

            if (con.getResponseCode() == 200) {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(con.getInputStream()));
                StringBuilder response = new StringBuilder();
                String inputLine;
                while ((inputLine = reader.readLine()) != null) {
                    response.append(inputLine);
                }
                JSONObject json = new JSONObject(response.toString());
                String code = json.getString("code");
                // Only a "code" equal to the string "0" counts as success; the result is prefix +
                // " " + city + suffix.
                if (code.equals("0")) {
                    // 请求结果
                    JSONObject data = json.getJSONObject("data");
                    String prefix = data.getString("");
                    String city = data.getString("city");
                    String suffix = data.getString("");
                    raw = prefix + " " + city + suffix;
                }
            }
        } catch (Exception ex) {
            ApmLog.debug(TAG, String.valueOf(ex));
        } finally {
            if (con != null) {
                con.disconnect();
                // The stream is closed after disconnect, and an IOException here is only logged.
                try {
                    con.getInputStream().close();
                } catch (IOException e) {
                    ApmLog.debug(TAG, String.valueOf(e));
                }
            }
        }
        return raw;
    }

    /**
     * 使用ping命令检测网络连通性
     */
    public static boolean pingBaidu() {
        boolean pingSuccess = false;
        Runtime runtime = Runtime.getRuntime();
        try {
            // "-c 1" sends a single echo request; waitFor blocks until ping exits, and exit status
            // 0 means a reply came back.
            java.lang.Process process = runtime.exec("/system/bin/ping -c 1 " + "baidu.com");
            int status = process.waitFor();
            if (status == 0) {
                pingSuccess = true;
            }
        } catch (IOException e) {
            ApmLog.error(TAG, String.valueOf(e));
        } catch (InterruptedException e) {
            ApmLog.error(TAG, String.valueOf(e));
        }
        return pingSuccess;
    }

    /**
     * 通过socket检测远程连通性
     *
     * @return 是否可以连通
     */
    public static boolean canConnect() {
        try {
            // The 10-second limit covers only connecting; an unresolved host, a refusal and a
            // timeout all surface as IOException and return false.
            Socket socket = new Socket();
            // set a socket address
            SocketAddress socketAddress = new InetSocketAddress("baidu.com", 80);
            // connect with a timeout value
            socket.connect(socketAddress, 10000);
            // close it
            socket.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
