/*
 * Turns the phone-exchange switch of one job on or off by POST to
 * ApiUrls.phoneExchangeSwitchChangeApi.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ChangePhoneSwitchRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * Named values 1 and 0 are declared beside switchStatus; a switchStatus that is never set is
     * 0, the same as CLOSE.
     */
    public static final int OPEN = 1;
    public static final int CLOSE = 0;

    @Expose
    public String jobId;

    @Expose
    public int switchStatus;

    public ChangePhoneSwitchRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.phoneExchangeSwitchChangeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
