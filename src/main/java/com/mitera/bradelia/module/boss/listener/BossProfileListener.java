/*
 * Three click callbacks for the profile edit page, all returning void, so implementers act on them
 * directly.
 */
package com.mitera.bradelia.module.boss.listener;

/**
 * 主页编辑页的点击：上传背景图、头像、某一项文字（type 为该项的类型）
 */
public interface BossProfileListener {
    void onUploadClick();

    void onHeadIconClick();

    void onInputTextClick(int type);
}
