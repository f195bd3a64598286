/*
 * Holds one process-wide volatile flag that any thread can set through setChecking.
 */
package com.mitera.bradelia.module.register.geek.ab;

/**
 * 牛人补全信息流程是否处于检验中
 */
public class CompletionCheckStatus {

    private static volatile boolean checking;

    public static void setChecking(boolean isChecking) {
        checking = isChecking;
    }
}
