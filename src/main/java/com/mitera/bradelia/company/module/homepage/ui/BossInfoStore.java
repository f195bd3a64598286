/*
 * Keeps one Boss info object in a static field shared by the whole process; each setBossInfo call
 * replaces the previous value.
 */
package com.mitera.bradelia.company.module.homepage.ui;

import com.mitera.bradelia.module.login.entity.BossInfoBean;

/**
 * 编辑自己的公司主页时当前 Boss 的信息
 */
public class BossInfoStore {

    private static BossInfoBean bossInfo;

    public static void setBossInfo(BossInfoBean info) {
        bossInfo = info;
    }
}
