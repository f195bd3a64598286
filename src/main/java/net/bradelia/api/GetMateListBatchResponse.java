/*
 * Holds both parts of the mate list batch reply. Gson matches each field to the JSON key given in
 * its @SerializedName.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class GetMateListBatchResponse extends HttpResponse {

    @SerializedName("zpboss.app.mate.v2.list")
    public GetMateListV2Response getMateListV2Response;

    @SerializedName("zpboss.app.mate.share.recent.list")
    public GetRecentShareResponse getRecentShareResponse;
}
