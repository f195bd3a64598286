/*
 * Splits the batch reply into two typed results, each read from the JSON key named in its
 * @SerializedName; a key missing from the reply leaves its field null.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class ForwardGeekBeanBatchResponse extends HttpResponse {
    @SerializedName("zpboss.app.mate.share.recent.list")
    public GetRecentShareResponse recentShareResponse;

    @SerializedName("zpboss.app.geek.detail.get")
    public GetResumeDetailResponse resumeDetailResponse;
}
