/*
 * Plain public holder of three strings with no logic.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 榜单底部的说明：一行文字，点开是标题与说明
 */
public class TopTipsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String text;
    public String title;
    public String desc;
}
