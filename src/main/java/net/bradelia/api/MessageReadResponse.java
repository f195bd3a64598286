/*
 * Response extending HttpResponse with a list of MessageReadBean sync entries.
 */
package net.bradelia.api;

import net.bradelia.api.bean.MessageReadBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class MessageReadResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<MessageReadBean> syncList;
}
