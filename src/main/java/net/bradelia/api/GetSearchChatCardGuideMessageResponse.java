/*
 * Response whose one own field, searchChatCardReadMsgGuideVO, holds the guide data alongside the
 * inherited HttpResponse fields.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerSearchChatCardGuideMessageBean;
import net.bradelia.base.HttpResponse;

public class GetSearchChatCardGuideMessageResponse extends HttpResponse {
    
    public ServerSearchChatCardGuideMessageBean searchChatCardReadMsgGuideVO;
    
}
