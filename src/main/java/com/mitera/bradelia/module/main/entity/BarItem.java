/*
 * Serializable data for one button in a dynamic bottom bar, with its texts, images, click target
 * and display flags.
 */
package com.mitera.bradelia.module.main.entity;

import java.io.Serializable;

/**
 * 动态底部bar的一个按钮，属于 groupId 所指的组
 */
public class BarItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public int groupId;
    public String title;
    public String subTitle;
    public String iconImgUrl;
    public String clickUrl;
    public int itemType;
    /** 展示样式，商城条目固定为 4 */
    public int styleType;
    /** 红点对应的系统用户 id，逗号分隔 */
    public String sysUserIds;
    public String noticeImgUrl;
    public String bannerImgUrl;
    /** "0" 为显示红点 */
    public String ignoreRed;

    /**
     * 同组同标题视为同一个按钮
     */
    public String getKey() {
        // Group 2 with title "Mall" gives "2_Mall"; a null title gives "2_null".
        return groupId + "_" + title;
    }
}
