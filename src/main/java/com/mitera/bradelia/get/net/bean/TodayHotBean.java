/*
 * Serializable hot-topic item; type is an int whose codes are not declared here.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 今日热议的一项；有 tag 时不显示参与人数
 */
public class TodayHotBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
    public String formId;
    public String title;
    public String tag;
    public int peopleCount;
}
