/*
 * Response that adds a block flag and a ServerBlockPage to the HttpResponse fields.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.base.HttpResponse;

public class UnlockChatResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean block;
    public ServerBlockPage page;
}
