/*
 * Adapts a java.util.logging Logger to LoggingInterceptor's LogSink, writing every message at INFO
 * level; the no-argument constructor uses a logger named "http".
 */
package com.lordera.http;

import com.lordera.http.interceptor.LoggingInterceptor;

import java.util.logging.Level;
import java.util.logging.Logger;

public class JavaLogger implements LoggingInterceptor.LogSink {
    
    Logger logger;

    public JavaLogger() {
        this("http");
    }

    public JavaLogger(String logName) {
        logger = Logger.getLogger(logName);
    }

    @Override
    public void log(String message) {
        logger.log(Level.INFO, message);
    }
}
