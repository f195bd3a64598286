/*
 * Response with an int geekCount and a boolean show flag.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class ChaseChatRespone extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int geekCount;
    public boolean show;
}
