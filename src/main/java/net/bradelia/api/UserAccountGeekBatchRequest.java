/*
 * Bundles sixteen sub-requests into one batch call: each exposed field holds one sub-request, and
 * the whole object goes out with GET to the batch-run URL under the tag "UserAccountGeek". The
 * reply comes back as one UserAccountGeekBatchResponse, whose fields are keyed by the server
 * method name of each sub-result, and is handed to the callback given at construction. Callers
 * build the object, then fill the public fields they want answered.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.repository.api.ProgressGrayRequest;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

public class UserAccountGeekBatchRequest extends BaseBatchApiRequest<UserAccountGeekBatchResponse> {
    @Expose
    public GetUserAccountGeekDetailRequest geekDetailRequest;
    @Expose
    public GetUserSecurityRequest securityRequest;
    @Expose
    public GetUserFeatureRequest featureRequest;
    @Expose
    public GetUserDynamicBarRequest dynamicBarRequest;
    @Expose
    public GetUserStickerRequest stickerRequest;
    @Expose
    public GetUserGroupCardRequest groupCardRequest;
    @Expose
    public GetItemMallF4Request itemMallF4Request;
    @Expose
    public GetUserQuickReplyRequest quickReplyRequest;
    @Expose
    public GetUserGenderCheckRequest genderCheckRequest;
    @Expose
    public GetUserBirthEditCheckRequest birthEditCheckRequest;
    @Expose
    public ResumeRefreshGuideRequest refreshGuideRequest;
    @Expose
    public GetUserBottomBtnsRequest bottomBtnsRequest;
    @Expose
    public GeekVipInfoRequest geekVipInfoRequest;
    @Expose
    public GetUserInterviewGeekFitCountRequest interviewGeekFitCountRequest;
    @Expose
    public GeekPanelQueryRequest panelQueryRequest;
    /**
     * Both this sub-request type and its nested response type come from the progress package of
     * another module, not from this api package.
     */
    @Expose
    public ProgressGrayRequest progressGrayRequest;

    /**
     * The callback receives the whole combined response, not one callback per sub-request.
     */
    public UserAccountGeekBatchRequest(HttpCallback<UserAccountGeekBatchResponse> callback) {
        super(callback);
    }

    @Override
    protected String getBatchTag() {
        // Returned to the batch base class as this batch's name, since the URL alone is the
        // generic batch-run endpoint.
        return "UserAccountGeek";
    }

    @Override
    public String getUrl() {
        return ApiUrls.batchRunApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
