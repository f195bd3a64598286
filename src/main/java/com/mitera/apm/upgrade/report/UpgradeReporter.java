/*
 * Sends upgrade and patch error text as analytics events, one action for each kind, with the text
 * as indexed parameter 2.
 */
package com.mitera.apm.upgrade.report;

import com.mitera.apm.event.ApmAnalyzer;

/**
 * 升级相关事件的上报。
 */
public class UpgradeReporter {

    /**
     * 上报灰度发布相关异常日志
     * @param param 具体参数
     */
    public static void reportRolloutException(String param) {
        ApmAnalyzer.create().setAction("action_rollout_exception")
                .addIndexedParam(2, param).commit();
    }

    /**
     * 上报补丁相关异常日志
     * @param param 具体参数
     */
    public static void reportPatchException(String param) {
        // InstallPatchService and PatchSynchronizer call this for download, install and request
        // failures.
        ApmAnalyzer.create().setAction("action_patch_exception")
                .addIndexedParam(2, param).commit();
    }
}
