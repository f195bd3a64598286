/*
 * Parameterless GET request to ApiUrls.chatBagApi whose callback, passed in as hcb, receives a
 * GetCheerPackResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetCheerPackRequest extends BaseApiRequest<GetCheerPackResponse> {

    public GetCheerPackRequest(HttpCallback<GetCheerPackResponse> hcb) {
        super(hcb);
    }

    @Override
    public String getUrl() {
        return ApiUrls.chatBagApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
