/*
 * Fetches a recruiter's profile label details with a GET that sends only the boss id, and hands
 * the parsed BossHomePageLabelDetailResponse to the callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossHomePageLabelDetailRequest extends BaseApiRequest<BossHomePageLabelDetailResponse> {
    /**
     * The boss id is a long here, while BossHomepageBasicInfoRequest sends its boss id as a
     * String.
     */
    @Expose
    public long bossId;

    public BossHomePageLabelDetailRequest(HttpCallback<BossHomePageLabelDetailResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossProfileLabelDetailApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
