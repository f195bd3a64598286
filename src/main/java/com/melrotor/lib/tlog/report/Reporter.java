/*
 * Single-method contract for sending collected logs somewhere.
 */
package com.melrotor.lib.tlog.report;

/**
 * 日志上报
 */
public interface Reporter {
    void report();
}
