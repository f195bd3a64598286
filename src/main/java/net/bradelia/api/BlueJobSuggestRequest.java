/*
 * Describes a paged GET to blueGeekJobApi carrying page, pageSize and a likes string, answered
 * with BlueJobSuggestRespone.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BlueJobSuggestRequest extends BaseApiRequest<BlueJobSuggestRespone> {

    /**
     * The page index and page size are plain ints with no bounds check, so any value, including 0,
     * is sent as set.
     */
    @Expose
    public int page;

    @Expose
    public int pageSize;

    @Expose
    public String likes;

    public BlueJobSuggestRequest(HttpCallback<BlueJobSuggestRespone> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.blueGeekJobApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
