/*
 * Serializable top-level page record; the nested BrandInfo and BossHomeProfile are serialized
 * along with it, so both must stay Serializable.
 */
package com.mitera.bradelia.module.boss.entity.server;

import java.io.Serializable;

/**
 * 老板主页：头像、姓名、职务、品牌与主页各区块
 */
public class BossProfilePage implements Serializable {
    private static final long serialVersionUID = 1L;

    public long userId;
    public String name;
    public String tiny;
    public String large;
    public String title;
    public BrandInfo brand;
    public BossHomeProfile bossHomeProfile;
}
