/*
 * Reply to QuickReplyAddRequest, carrying the quick reply id as an int.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class QuickReplyAddResponse extends HttpResponse {

    public int fastReplyId;
}
