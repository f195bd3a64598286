/*
 * Holds the quality score from the reply, and both helpers split it at zero.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * 校验简历是否完善
 */
public class CheckResumeCompleteResponse extends HttpResponse {

    public int quality;

    public String getQualityText() {
        // For example, -1 returns the fixed warning while 0 returns an empty string; an unset int
        // is 0 and so counts as good.
        if (quality < 0)
            return "不完善的简历，可能会影响聊天的回复";
        return "";
    }

    public boolean isGoodResume() {
        return (quality >= 0);
    }
}
