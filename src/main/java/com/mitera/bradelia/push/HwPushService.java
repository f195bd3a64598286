package com.mitera.bradelia.push;

/**
 * Huawei push entry: holds the Huawei type that PushCenter.adjustPushType picked (HUAWEI or
 * HUAWEI_FALLBACK) for the tokens it reports.
 */
public class HwPushService {

    public static int pushType = PushCenter.PUSH_TYPE_HUAWEI;
}
