package com.webank.mbank.wehttp;

/**
 * Stand-in for the WeBank HTTP client's log settings.
 */
public class WeLog {
    public enum Level {
        NONE, HEADERS, BODY
    }
}
