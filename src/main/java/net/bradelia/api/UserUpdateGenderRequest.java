/*
 * Posts a new gender value to the gender update endpoint and passes the UserUpdateGenderResponse
 * to the callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UserUpdateGenderRequest extends BaseApiRequest<UserUpdateGenderResponse> {

    @Expose
    public int gender;

    public UserUpdateGenderRequest(HttpCallback<UserUpdateGenderResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.updateGenderApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
