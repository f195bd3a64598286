/*
 * Posts one profile setting as an int type and int value pair to the profile setting value
 * endpoint; the callback is typed for SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ProfileettingRequest extends BaseApiRequest<SuccessBooleanResponse> {

    /**
     * Both are primitive ints, so an unset type or value goes out as 0, which the server cannot
     * tell apart from an explicit 0.
     */
    @Expose
    public int settingType;
    @Expose
    public int settingValue;

    public ProfileettingRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.profileSettingValueApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
