/*
 * Holds a circle user's public profile as plain fields: name and avatar, boss title and
 * certification, and a geek's expected job, salary and experience.
 */
package com.mitera.bradelia.module.company.circle.bean;

import java.io.Serializable;

/**
 * 圈子里的用户信息（identity：0 牛人，1 boss）
 */
public class UserInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long userId;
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
}
