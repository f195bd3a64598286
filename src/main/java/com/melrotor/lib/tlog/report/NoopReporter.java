/*
 * A Reporter whose report returns at once without doing anything.
 */
package com.melrotor.lib.tlog.report;

/**
 * 未配置上报时使用，什么也不做
 */
public class NoopReporter implements Reporter {
    @Override
    public void report() {
    }
}
