/*
 * Holds the complain-tip reply, which is a text to show and an int type code, through plain
 * getters and setters.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * 投诉文案接口
 */
public class GeekComplainTipResponse extends HttpResponse {
    private static final long serialVersionUID = 1094348571063126237L;
    private String complainTip;  // 显示文案
    private int complainType;        // 1 有异常显示，非1无异常 不弹窗

    /**
     * Returns the raw int with no boolean helper, so callers compare it against 1 themselves.
     */
    public int getComplainType() {
        return complainType;
    }

    public void setComplainType(int complainType) {
        this.complainType = complainType;
    }

    public String getComplainTip() {
        return complainTip;
    }

    public void setComplainTip(String complainTip) {
        this.complainTip = complainTip;
    }
}
