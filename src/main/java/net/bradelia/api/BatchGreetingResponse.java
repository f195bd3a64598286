package net.bradelia.api;

import com.google.gson.annotations.SerializedName;
import net.bradelia.base.HttpResponse;

public class BatchGreetingResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    @SerializedName("zpdac.chaseChat.query")
    public ChaseQueryRespone chaseQueryRespone;
    @SerializedName("zpchat.message.getChatLeadTemplate")
    public ChatLeadTemplateRespone chatLeadTemplateRespone;
}
