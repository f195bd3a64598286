/*
 * GET request to ApiUrls.friendBaseInfoListApi for basic info on several contacts, passed in the
 * friendIds and dzFriendIds strings; it can be built with or without a callback, and a static test
 * method fires one such request and logs the result.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.zalsara.lbase.util.L;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.error.HttpError;
import com.lordera.util.GsonUtils;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class GetContactBaseInfoListRequest extends BaseApiRequest<GetContactBaseInfoListResponse> {

    @Expose
    public String friendIds;
    @Expose
    public String dzFriendIds;

    public GetContactBaseInfoListRequest() {
        super();
    }

    public GetContactBaseInfoListRequest(HttpCallback<GetContactBaseInfoListResponse> hcb) {
        super(hcb);
    }

    @Override
    public String getUrl() {
        return ApiUrls.friendBaseInfoListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    /**
     * Sends a request with both id strings left null through HttpLauncher.execute, using an
     * ApiRequestCallback whose completion and failure handlers do nothing; on success the whole
     * RequestExtras is turned into JSON by GsonUtils and written with L.d.
     */
    public static void test() {
        HttpLauncher.execute(new GetContactBaseInfoListRequest(new ApiRequestCallback<GetContactBaseInfoListResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(RequestExtras<GetContactBaseInfoListResponse> responseExtras) {
                L.d("kfm", "==============:" + GsonUtils.getGson().toJson(responseExtras));
            }

            @Override
            public void onFailed(HttpError error) {

            }
        }));
    }

}
