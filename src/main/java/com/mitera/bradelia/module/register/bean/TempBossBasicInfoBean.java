/*
 * Holds a boss's basic details (name, title, company, email, avatar and brand list) as public
 * fields that callers read and write directly, with no behaviour beyond its two constructors.
 */
package com.mitera.bradelia.module.register.bean;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;

import java.util.List;

/**
 * 用于暂存 boss 基本信息的数据类
 */
public class TempBossBasicInfoBean extends BaseEntity {
    public String name;
    public String title;
    public String company;
    public String email;
    public int avatarIndex;
    public long comId;
    public String avatarUrl;
    public List<BrandInfoBean> brandList;

    public TempBossBasicInfoBean() {
    }

    /**
     * Copies each argument into the field of the same name; the brand list reference is kept as
     * passed, so later changes the caller makes to that list are seen here.
     */
    public TempBossBasicInfoBean(String name, String title, String company, String email, int avatarIndex, long comId, String avatarUrl, List<BrandInfoBean> brandList) {
        this.name = name;
        this.title = title;
        this.company = company;
        this.email = email;
        this.avatarIndex = avatarIndex;
        this.comId = comId;
        this.avatarUrl = avatarUrl;
        this.brandList = brandList;
    }
}
