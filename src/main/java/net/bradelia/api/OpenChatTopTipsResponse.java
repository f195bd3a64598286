/*
 * Response with a ChatTopTipsBean data field and a boolean tip flag.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ChatTopTipsBean;
import net.bradelia.base.HttpResponse;

public class OpenChatTopTipsResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public ChatTopTipsBean data;
    public boolean tip;
}
