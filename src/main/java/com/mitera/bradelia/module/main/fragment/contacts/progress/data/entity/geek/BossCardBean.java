/*
 * Job card in the geek-side progress list, holding brand logo, brand name, progress sub-status and
 * a text for when that status last changed. It is read-only here and always reports row type 8193,
 * next to the geek tip-card type 8192.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.data.entity.geek;

import com.mitera.bradelia.module.main.fragment.contacts.progress.data.entity.IProgressItemData;

import java.io.Serializable;

/**
 * 牛人侧进展列表中的职位（品牌）卡片；status 为进展子状态的值
 */
public class BossCardBean implements IProgressItemData, Serializable {
    private static final long serialVersionUID = 1L;

    private String brandLogo;
    private String brand;
    /**
     * A raw status number, shown as given; the GeekProgressFragment tab codes such as 10 or 30 are
     * values of the same sub-status.
     */
    private int status;
    private String statusUpdateTimeDesc;

    @Override
    public int getItemType() {
        return 8193;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getBrand() {
        return brand;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusUpdateTimeDesc() {
        return statusUpdateTimeDesc;
    }
}
