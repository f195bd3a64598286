/*
 * Response model holding an entry URL and two job counts. Unlike the sibling response classes,
 * which use public fields, it keeps these private behind getters and setters.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class BossSearchChatCardResponse extends HttpResponse {
    private String itemUrl;
    /**
     * If no setter or deserializer assigns the counts, they stay at Java's default of 0, so a
     * missing value reads the same as zero.
     */
    private int activatedCount;
    private int unactivatedCount;


    /**
     * @return 入口地址
     */
    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }
    /**
     * @return 已推广职位个数
     */
    public int getActivatedCount() {
        return activatedCount;
    }

    public void setActivatedCount(int activatedCount) {
        this.activatedCount = activatedCount;
    }
    /**
     * @return 未推广职位个数
     */
    public int getUnactivatedCount() {
        return unactivatedCount;
    }

    public void setUnactivatedCount(int unactivatedCount) {
        this.unactivatedCount = unactivatedCount;
    }
}
