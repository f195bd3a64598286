/*
 * Recommendation summary: likes text, an unread count, a subtitle and a long updateTime.
 */
package net.bradelia.api.bean;

public class RecommendGeekBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String likes;
    public int noneReadCount;
    public String subTitle;
    public long updateTime;
}
