/*
 * Lets the router ask whether block or chat-limit pages are already stacked.
 */
package com.mitera.bradelia.router;

public interface RouterService {
    /**
     * 栈中是否存在拦截页面
     */
    boolean hasBlockActivityInAppStack();

    /**
     * 栈中是否存在聊天受限页面
     */
    boolean hasChatLimitActivityInAppStack();

}
