/*
 * Page-level state for a live recruit room. The constructor stores the detail, the preview flag
 * and the start time and sets active to true, while the share, anchor, PPT and promotion fields
 * keep their defaults until assigned.
 */
package com.mitera.bradelia.live.boss.live.mvp.model;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.response.BossRecruitDetailResponse;

public class LivePageModel extends BaseModel {
    public BossRecruitDetailResponse detail;
    public boolean active;
    public long startTime;
    public String shareUrl;
    public boolean preview;
    public boolean hasLoaded;
    /** 主播的用户 id：只有主播本人能开始、继续直播 */
    public long anchorUserId;
    /** 回放里的 PPT：有 PPT 时显示，当前页图片，是否在主画面，左右画面是否交换 */
    public boolean showPpt;
    public String pptImageUrl;
    public boolean pptInMainWindow;
    public boolean layoutSwapped;
    /** 宣传图小窗是否显示 */
    public boolean promotionVisible;

    public LivePageModel(BossRecruitDetailResponse detail, boolean preview, long startTime) {
        this.preview = preview;
        this.startTime = startTime;
        this.detail = detail;
        this.active = true;
    }
}
