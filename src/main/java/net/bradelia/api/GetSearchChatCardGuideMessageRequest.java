/*
 * Describes a parameterless GET request to ApiUrls.searchChatCardGuideViewApi whose result type is
 * GetSearchChatCardGuideMessageResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetSearchChatCardGuideMessageRequest  extends BaseApiRequest<GetSearchChatCardGuideMessageResponse> {
    /**
     * Unlike most requests here, no callback is handed to the base class.
     */
    public GetSearchChatCardGuideMessageRequest(){
        
    }
    
    @Override
    public String getUrl() {
        return ApiUrls.searchChatCardGuideViewApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
