package com.webank.mbank.wehttp;

/**
 * Stand-in for the WeBank HTTP client used by its face check SDK: holds the timeouts and log level
 * set through config().
 */
public class WeOkHttp {

    public static class Config {
        long connectTimeout;
        long readTimeout;
        long writeTimeout;
        WeLog.Level level = WeLog.Level.NONE;

        public Config timeout(long connect, long read, long write) {
            connectTimeout = connect;
            readTimeout = read;
            writeTimeout = write;
            return this;
        }

        public Config log(WeLog.Level level) {
            this.level = level;
            return this;
        }
    }

    private final Config config = new Config();

    public Config config() {
        return config;
    }
}
