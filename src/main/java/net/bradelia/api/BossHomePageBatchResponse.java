/*
 * Batches two responses into one object, each under a dotted JSON key.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;
import net.bradelia.base.HttpResponse;

public class BossHomePageBatchResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    /**
     * Gson fills this field from the key named here, because a dotted name cannot be a Java field
     * name.
     */
    @SerializedName("moment.boss.feed.list")
    public BossFeedListResponse bossFeedListResponse;
    @SerializedName("moment.boss.topic.topTopicList")
    public TopTopicListResponse topTopicListResponse;
}
