/*
 * Mutable row model for the profile info list. itemType is fixed at construction and decides which
 * other fields the adapter reads. Every other field stays null or 0 until its setter runs, and
 * nothing checks that a field matches the type.
 */
package com.mitera.bradelia.get.geekhomepage.data;

import java.util.List;

/**
 * 牛人主页个人资料列表的一行：itemType 256 为分组标题（type4btn 为其下各行的类型），
 * 1280 个人介绍与标签，512 工作经历，768 教育经历，1024 我擅长的
 */
public class GeekInfoItemData {

    private final int itemType;
    private String title;
    private int type4btn;
    private String introduction;
    /**
     * The adapter joins each tag list with " · ". A null or empty list adds no line.
     */
    private List<String> commonTags;
    private List<String> otherTags;
    /**
     * Must be set for type 512 rows, because the adapter reads its fields directly.
     */
    private GeekInfoWorkExpBean workExpBean;
    /**
     * Must be set for type 768 rows, for the same reason as the work entry.
     */
    private GeekInfoEduExpBean eduExpBean;
    private String advantage;

    public GeekInfoItemData(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType4btn() {
        return type4btn;
    }

    public void setType4btn(int type4btn) {
        this.type4btn = type4btn;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public List<String> getCommonTags() {
        return commonTags;
    }

    public void setCommonTags(List<String> commonTags) {
        this.commonTags = commonTags;
    }

    public List<String> getOtherTags() {
        return otherTags;
    }

    public void setOtherTags(List<String> otherTags) {
        this.otherTags = otherTags;
    }

    public GeekInfoWorkExpBean getWorkExpBean() {
        return workExpBean;
    }

    public void setWorkExpBean(GeekInfoWorkExpBean workExpBean) {
        this.workExpBean = workExpBean;
    }

    public GeekInfoEduExpBean getEduExpBean() {
        return eduExpBean;
    }

    public void setEduExpBean(GeekInfoEduExpBean eduExpBean) {
        this.eduExpBean = eduExpBean;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }
}
