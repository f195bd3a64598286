/*
 * The full info bean for one contact, paired with a userId long and an identity int.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerContactFullInfoBean;
import net.bradelia.base.HttpResponse;

public class GetContactFullInfoResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public ServerContactFullInfoBean fullInfo;
    public long userId;
    public int identity;
}
