/*
 * The list initializer runs only for instances built with new; Java deserialization skips it, so a
 * deserialized list is whatever the stream held.
 */
package com.mitera.bradelia.module.boss.entity.server;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 猎头卡片的环形图：中心文字与各城市扇段
 */
public class HunterCardCircleViewBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String circleCenterText;
    public List<HunterCircleBean> circleItemInfoList = new ArrayList<>();
}
