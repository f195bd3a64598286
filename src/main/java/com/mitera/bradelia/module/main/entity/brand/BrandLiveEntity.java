/*
 * Live-recruitment entry in the company list. It is fixed to item type 3 both through the base
 * constructor and its own getItemType override, and it keeps a red-point flag that the UI can read
 * and clear.
 */
package com.mitera.bradelia.module.main.entity.brand;

import java.util.List;

/**
 * 公司列表中的直播招聘入口
 */
public class BrandLiveEntity extends ListItemBaseEntity {
    private static final long serialVersionUID = 1L;

    public String title;
    public String desc;
    /** 1 为直播招聘 */
    public int liveType;
    public List<String> brandLogoList;
    private int liveRecruitRedPoint;

    public BrandLiveEntity(String title, String desc, int liveType, List<String> brandLogoList, int liveRecruitRedPoint) {
        super(3);
        this.title = title;
        this.desc = desc;
        this.liveType = liveType;
        this.brandLogoList = brandLogoList;
        this.liveRecruitRedPoint = liveRecruitRedPoint;
    }

    @Override
    public int getItemType() {
        return 3;
    }

    /**
     * 入口是否显示红点
     */
    public boolean showEntranceRedPoint() {
        return liveRecruitRedPoint == 1;
    }

    /**
     * Sets the flag to 0 on this instance only, so showEntranceRedPoint returns false until a new
     * entity is built.
     */
    public void clearEntranceRedPoint() {
        liveRecruitRedPoint = 0;
    }
}
