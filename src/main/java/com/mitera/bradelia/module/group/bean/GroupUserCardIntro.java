/*
 * Intro card in a member's card list: its view type plus the text desc.
 */
package com.mitera.bradelia.module.group.bean;

/**
 * 名片的简介卡 (个人签名)
 */
public class GroupUserCardIntro extends GroupUserCardBaseBean {
    public final String desc;

    public GroupUserCardIntro(int viewType, String desc) {
        super(viewType);
        this.desc = desc;
    }
}
