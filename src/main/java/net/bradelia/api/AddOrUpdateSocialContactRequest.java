/*
 * POST request to ApiUrls.socialContactSaveApi. Its one parameter is contactJson, a JSON text
 * built by the caller rather than a typed list.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class AddOrUpdateSocialContactRequest extends BaseApiRequest<AddOrUpdateSocialContactResponse> {

    /**
     * 保存联系人列表 json
     */
    @Expose
    public String contactJson;

    /**
     * The callback is typed to AddOrUpdateSocialContactResponse, which returns the saved contacts
     * as ServerSocialContactBean objects.
     */
    public AddOrUpdateSocialContactRequest(HttpCallback<AddOrUpdateSocialContactResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.socialContactSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
