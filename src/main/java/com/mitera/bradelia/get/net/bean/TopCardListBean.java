/*
 * Ranked user record whose isGeek and isBoss read identity; a value other than 0 or 1 makes both
 * false.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 牛人榜 / Boss 榜的一位用户；rank 为 0 表示未上榜
 */
public class TopCardListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long userId;
    public String securityId;
    public int identity; // 0 牛人，1 Boss
    public int rank;
    public int highQualityCount;
    public int likeCount;
    public TopUserInfoBean userInfo;

    public boolean isGeek() {
        return identity == 0;
    }

    public boolean isBoss() {
        return identity == 1;
    }
}
