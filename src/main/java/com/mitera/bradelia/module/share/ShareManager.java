/*
 * Single shared holder of the current share flow's callbacks, reached through getInstance.
 */
package com.mitera.bradelia.module.share;

import com.mitera.bradelia.common.share.ShareCallbacks;

/**
 * 当前分享流程的回调持有者
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    private ShareCallbacks callbacks;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /** 没有进行中的分享时为 null */
    public ShareCallbacks getCallbacks() {
        return callbacks;
    }
}
