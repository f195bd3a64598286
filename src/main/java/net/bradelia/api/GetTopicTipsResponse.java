/*
 * Reply to the topic tips call, holding one topicTips string on top of the HttpResponse base.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetTopicTipsResponse extends HttpResponse {
    private static final long serialVersionUID = -8256604366795129241L;
    public String topicTips;//话题提示
}
