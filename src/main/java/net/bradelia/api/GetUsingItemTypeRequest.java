/*
 * Queries by GET the item type in use for a contact, named by securityId, along with a oneKeyType
 * number and a flag for the resume right card.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUsingItemTypeRequest extends BaseApiRequest<GetUsingItemTypeResponse> {
    @Expose
    public String securityId;//联系人安全id
    /**
     * Sent as given; no values for oneKeyType are defined in this class.
     */
    @Expose
    public int oneKeyType;
    @Expose
    public boolean isUsingGeekInfoRight;// 是否自动使用站内简历权益卡

    public GetUsingItemTypeRequest(HttpCallback<GetUsingItemTypeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.usingItemTypeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
