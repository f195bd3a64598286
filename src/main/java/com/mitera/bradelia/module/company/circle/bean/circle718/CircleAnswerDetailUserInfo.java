/*
 * Describes the author of an answer or comment. It has the usual profile fields plus
 * encryptUserId.
 */
package com.mitera.bradelia.module.company.circle.bean.circle718;

import java.io.Serializable;

/**
 * 回答者信息（identity：0 牛人，1 boss）
 */
public class CircleAnswerDetailUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public long userId;
    public String encryptUserId;
    public int identity;
    public String nickname;
    public String avatar;
    public String title;
    public String brandName;
    public String certInfo;
    public boolean bossCert;
    public String expectJob;
    public String expectSalary;
    public String experience;

    /**
     * identity 1 counts as boss and 0 as geek; any other value makes both checks false.
     */
    public boolean isBossFeed() {
        return identity == 1;
    }

    public boolean isGeekFeed() {
        return identity == 0;
    }
}
