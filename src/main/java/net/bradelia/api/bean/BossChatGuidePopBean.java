/*
 * Plain holder for a guide-card pop. It holds bubble text and its display time, a logo URL, a
 * separate display time for the bubble content, and job and expect ids. Each setter returns this
 * so calls chain, as in new BossChatGuidePopBean().setBubbleContent(text).setJobId(id). It extends
 * no base bean and is not Serializable.
 */
package net.bradelia.api.bean;

/**
 * 诱导牌
 */

public class BossChatGuidePopBean {
    /**牌子/热词 内容*/
    private String bubbleContent;

    /**牌子/热词 展示时长*/
    private long bubbleStay;

    private String logoUrl;

    /**气泡 内容的 展示时长*/
    public long bubbleContentStay;

    /**
     * jobId, expectId and bubbleContentStay are public, so callers can also set them directly
     * without going through the setters.
     */
    public long jobId;

    public long expectId;

    public String getBubbleContent() {
        return bubbleContent;
    }

    public BossChatGuidePopBean setBubbleContent(String bubbleContent) {
        this.bubbleContent = bubbleContent;
        return this;
    }

    public long getBubbleStay() {
        return bubbleStay;
    }

    public BossChatGuidePopBean setBubbleStay(long bubbleStay) {
        this.bubbleStay = bubbleStay;
        return this;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public BossChatGuidePopBean setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
        return this;
    }

    public long getBubbleContentStay() {
        return bubbleContentStay;
    }

    public BossChatGuidePopBean setBubbleContentStay(long bubbleContentStay) {
        this.bubbleContentStay = bubbleContentStay;
        return this;
    }

    public long getJobId() {
        return jobId;
    }

    public BossChatGuidePopBean setJobId(long jobId) {
        this.jobId = jobId;
        return this;
    }

    public long getExpectId() {
        return expectId;
    }

    public BossChatGuidePopBean setExpectId(long expectId) {
        this.expectId = expectId;
        return this;
    }
}
