/*
 * Fetches the live recruitment entrance with a GET. It sends source, which tells the server where
 * the entrance is shown, and the existing field comment lists the codes for each place.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetLiveEntranceRequest extends BaseApiRequest<GetLiveEntranceResponse> {
    /**
     * 0-默认(商业化左右滑卡片)，1-聊天列表，2-个人中心
     */
    @Expose
    public int source = 0;

    /**
     * Leaves source at its default of 0 and passes no callback to the base request.
     */
    public GetLiveEntranceRequest() {
        super();
    }

    /**
     * Stores the caller's source after the base constructor has run, so the value sent is the one
     * passed in here, for example 2.
     */
    public GetLiveEntranceRequest(int source, HttpCallback<GetLiveEntranceResponse> httpCallback) {
        super(httpCallback);
        this.source = source;
    }

    @Override
    public String getUrl() {
        return ApiUrls.liveRecruitEntranceApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
