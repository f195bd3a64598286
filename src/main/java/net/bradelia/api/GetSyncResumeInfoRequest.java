/*
 * Describes a parameterless GET request to ApiUrls.resumeParserRecordApi whose result is
 * GetSyncResumeInfoResponse. It can be built with or without a callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetSyncResumeInfoRequest extends BaseApiRequest<GetSyncResumeInfoResponse>{
    
    /**
     * The no-argument form passes no callback to the base class.
     */
    public GetSyncResumeInfoRequest() {
    }
    
    public GetSyncResumeInfoRequest(HttpCallback<GetSyncResumeInfoResponse> callback) {
        super(callback);
    }
    
    @Override
    public String getUrl() {
        return ApiUrls.resumeParserRecordApi;
    }
    
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
