/*
 * A batch reply that nests five other response objects, each filled by Gson from the JSON member
 * named in its @SerializedName key.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;
import net.bradelia.base.HttpResponse;

public class GetF2BrandBatchResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    /**
     * Gson matches these dotted keys literally. Renaming a Java field keeps the mapping, but
     * editing a key string breaks it, and a key missing from the JSON leaves its field null.
     */
    @SerializedName("zpgeek.app.geek.brand.querylist")
    public GetBrandListResponse brandListResponse;
    @SerializedName("zpCommon.adActivity.getV2")
    public GetAdvBannerListResponse bannerResponse;
    @SerializedName("zpboss.app.brandInfo.taste.hotTasteTopic")
    public CompanyExpTopicResponse companyExpTopicResponse;
    @SerializedName("zpgeek.app.live.recruit.entrance")
    public GetLiveEntranceResponse liveEntranceResponse;
    @SerializedName("zpboss.app.brandInfo.taste.checkGray")
    public CompanyExpTasteGrayResponse companyExpTopicGrayResponse;
}
