/*
 * Guide card row of type 4099, carrying the workTasteInterestedCnt count copied from the homepage
 * response.
 */
package com.mitera.bradelia.get.homepage.data.entity;

public class BossInfoWorkTasteGuideItemBean extends BossInfoItemBean {
    private static final long serialVersionUID = -8389173009309770686L;

    public long workTasteInterestedCnt;

    public BossInfoWorkTasteGuideItemBean(long workTasteInterestedCnt) {
        super(4099);
        this.workTasteInterestedCnt = workTasteInterestedCnt;
    }
}
