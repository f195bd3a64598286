/*
 * Reply holding five ServerInteractBean entries, one per tag: refinedGeek, viewed, newer,
 * interested and interestedAndNotContact.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerInteractBean;
import net.bradelia.base.HttpResponse;

public class GetTagCountResponse extends HttpResponse {
    public ServerInteractBean refinedGeek;
    public ServerInteractBean viewed;
    public ServerInteractBean newer;
    public ServerInteractBean interested;
    public ServerInteractBean interestedAndNotContact;
}
