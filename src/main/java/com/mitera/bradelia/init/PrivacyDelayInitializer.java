/*
 * Process-wide singleton that holds back HttpDns setup until the user has agreed to the privacy
 * policy, keeping the agreement in SP so it lasts across restarts. runIfPending can be called on
 * every start. runDelayedInit records a new agreement and then goes through the same check.
 */
package com.mitera.bradelia.init;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.httpdns.HttpDnsHelper;
import com.zalsara.lbase.util.SP;

/**
 * 隐私政策同意前不初始化需用户同意的组件；同意后（本次或以前）初始化一次
 */
public class PrivacyDelayInitializer {

    private static final String KEY_PRIVACY_AGREED = "com.mitera.bradelia.PRIVACY_AGREED";

    private static final PrivacyDelayInitializer instance = new PrivacyDelayInitializer();

    /**
     * Per-process flag, read and set only inside the synchronized runIfPending, so the setup runs
     * at most once per process.
     */
    private boolean initialized;

    public static PrivacyDelayInitializer getInstance() {
        return instance;
    }

    /**
     * 用户还未同意隐私政策
     */
    public boolean isPending() {
        return !SP.get().getBoolean(KEY_PRIVACY_AGREED, false);
    }

    /**
     * 用户同意隐私政策：记下并初始化
     */
    public void runDelayedInit() {
        // The agreement is saved before the check, so isPending already sees it.
        SP.get().putBoolean(KEY_PRIVACY_AGREED, true);
        runIfPending();
    }

    /**
     * 已同意但本进程还未初始化时初始化
     */
    public synchronized void runIfPending() {
        if (initialized || isPending()) {
            return;
        }
        initialized = true;
        HttpDnsHelper.init(App.getAppContext());
    }
}
