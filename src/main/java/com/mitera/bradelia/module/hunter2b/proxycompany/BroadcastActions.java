/*
 * Builds broadcast action strings by putting the application package name in front of each name,
 * so the proxy-company update and create-chat actions belong to this app.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany;

import com.mitera.bradelia.config.AppConstants;

public class BroadcastActions {
    private static final String actionPrefix = AppConstants.PACKAGE_NAME;

    /**
     * 监听代招公司修改(注册广播)
     */
    public static final String proxyComUpdateAction = withPrefix("RECEIVER_HUNTER_PROXY_COM_UPDATE");
    /**
     * 创建聊天（注册广播）
     */
    public static final String createChatAction = withPrefix("RECEIVER_HUNTER_CREATE_CHAT");

    private static String withPrefix(String action) {
        return actionPrefix + action;
    }
}
