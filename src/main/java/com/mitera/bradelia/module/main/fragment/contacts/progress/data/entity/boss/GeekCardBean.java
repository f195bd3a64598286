/*
 * Geek card in the Boss-side progress list, holding avatar, gender, name, work years, degree,
 * salary, expected position and descriptive text. It is a read-only holder: there are no setters
 * in this class, so the fields are filled from outside it. Its fixed row type 4097 sits next to
 * the Boss tip-card type 4096 that BossProgressFragment adds.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.data.entity.boss;

import com.mitera.bradelia.module.main.fragment.contacts.progress.data.entity.IProgressItemData;

import java.io.Serializable;

/**
 * Boss 侧进展列表中的牛人卡片
 */
public class GeekCardBean implements IProgressItemData, Serializable {
    private static final long serialVersionUID = 1L;

    private String geekAvatar;
    /** 0 女，1 男 */
    private int geekGender;
    private String geekName;
    private String geekWorkYear;
    private String geekDegree;
    private String salary;
    private String middleContent;
    private String expectPositionName;
    private String cardDesc;

    /**
     * Every geek card reports 4097, so the adapter uses a single layout for all of them.
     */
    @Override
    public int getItemType() {
        return 4097;
    }

    public String getGeekAvatar() {
        return geekAvatar;
    }

    public int getGeekGender() {
        return geekGender;
    }

    public String getGeekName() {
        return geekName;
    }

    public String getGeekWorkYear() {
        return geekWorkYear;
    }

    public String getGeekDegree() {
        return geekDegree;
    }

    public String getSalary() {
        return salary;
    }

    public String getMiddleContent() {
        return middleContent;
    }

    public String getExpectPositionName() {
        return expectPositionName;
    }

    public String getCardDesc() {
        return cardDesc;
    }
}
