/*
 * Collects the batch results: each field is filled from the JSON entry whose key matches its
 * @SerializedName value, so a key that differs from the batch reply leaves that field null.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class GetContactTipBarBatchResponse extends HttpResponse {
    /**
     * Fixed serialization version id of 1.
     */
    private static final long serialVersionUID = 1;

    @SerializedName(value = "zpitem.experiment.getF2JobTopBanner")
    public GetF2JobTopBannerResponse bannerResponse;

    @SerializedName(value = "zprelation.friend.getF2TopBar")
    public GetF2TopBarResponse topBarResponse;

    @SerializedName(value = "zpchat.wechat.get.WxNotify.setting")
    public WxNotifyResponse wxNotifyResponse;

    @SerializedName(value = "zpblock.vip.fiendfilter.get.recover")
    public GetF2VIPFriendFilterResponse f2VIPFriendFilterResponse;


}
