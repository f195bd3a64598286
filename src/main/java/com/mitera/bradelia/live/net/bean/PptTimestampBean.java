/*
 * Pairs one PPT page-turn time with that page's image URL.
 */
package com.mitera.bradelia.live.net.bean;

import java.io.Serializable;

/**
 * 回放中 PPT 的翻页时刻
 */
public class PptTimestampBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 翻页时刻（距开播的毫秒数） */
    public long pageTurnTime;
    public String pptImageUrl;
}
