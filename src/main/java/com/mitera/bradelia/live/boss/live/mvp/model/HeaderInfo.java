/*
 * Carries four edge values and a spacing value, all set by the constructor; viewerCount and
 * pausedSeconds start at 0 and are assigned later.
 */
package com.mitera.bradelia.live.boss.live.mvp.model;

import com.mitera.bradelia.base.BaseModel;

public class HeaderInfo extends BaseModel {
    public int top;
    public int left;
    public int right;
    public int bottom;
    public int spacing;
    /** 在线观看人数；暂停（静音或翻转镜头）的秒数 */
    public int viewerCount;
    public int pausedSeconds;

    public HeaderInfo(int top, int left, int right, int bottom, int spacing) {
        this.top = top;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.spacing = spacing;
    }
}
