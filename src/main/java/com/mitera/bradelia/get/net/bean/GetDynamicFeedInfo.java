/*
 * Inherits every GetFeed field unchanged and declares only its own serialVersionUID.
 */
package com.mitera.bradelia.get.net.bean;

/**
 * 动态详情页的内容
 */
public class GetDynamicFeedInfo extends GetFeed {
    private static final long serialVersionUID = 1L;
}
