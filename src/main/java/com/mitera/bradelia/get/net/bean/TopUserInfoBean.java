/*
 * Public display fields plus isBossCertificated, which is true only when certificated equals 1.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 榜单上用户的展示信息
 */
public class TopUserInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String avatar;
    public String title; // 昵称或姓名
    public String subTitle;
    public int certificated; // 1 已认证的 Boss

    public boolean isBossCertificated() {
        return certificated == 1;
    }
}
