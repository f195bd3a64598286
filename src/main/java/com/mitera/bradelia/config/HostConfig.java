/*
 * Resolves server hosts and the active environment from JVM system properties, falling back to
 * fixed local defaults. currentAddr starts as TEST and changes only when init reads bradelia.env;
 * none of the host keys depend on which constant is asked.
 */
package com.mitera.bradelia.config;

/**
 * 服务器环境与主机地址。地址来自设置（系统属性），不写死在代码里：
 * bradelia.env 选环境（ONLINE / PRE / TEST，默认 TEST），
 * bradelia.api.host、bradelia.web.host、bradelia.mqtt.host、bradelia.mqtt.port、bradelia.rtc.host 给出主机。
 */
public class HostConfig {

    public enum Addr {
        ONLINE, PRE, TEST;

        private static String prop(String key, String def) {
            String value = System.getProperty(key);
            // An unset property and an empty one both yield def.
            return value == null || value.length() == 0 ? def : value;
        }

        public String getApiAddr() {
            return prop("bradelia.api.host", "127.0.0.1:8443");
        }

        public String getWebAddr() {
            return "https://" + prop("bradelia.web.host", getApiAddr()) + "/";
        }

        public String getMqttAddr() {
            return prop("bradelia.mqtt.host", "127.0.0.1");
        }

        public int getMqttPort() {
            // Integer.parseInt throws NumberFormatException if the port property is not a number.
            return Integer.parseInt(prop("bradelia.mqtt.port", "1883"));
        }

        public String getMqttHttpAddr() {
            return prop("bradelia.mqtt.http.host", "");
        }

        public int getMqttHttpPort() {
            return Integer.parseInt(prop("bradelia.mqtt.http.port", "0"));
        }

        public String getRtcAddr() {
            return prop("bradelia.rtc.host", getMqttAddr());
        }
    }

    public static Addr currentAddr = Addr.TEST;

    public static void init() {
        // valueOf is case-sensitive and throws IllegalArgumentException for any name other than
        // ONLINE, PRE or TEST.
        currentAddr = Addr.valueOf(Addr.prop("bradelia.env", Addr.TEST.name()));
    }

    public static String getRtcServerAddress() {
        return currentAddr.getRtcAddr();
    }

    public static String getUploadUrl() {
        return "https://" + currentAddr.getApiAddr() + "/upload";
    }
}
