/*
 * Response with a canBzb flag, a ServerDialogBean in dialogVO and a headImgUrl string.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.HttpResponse;

public class CheckTopCardAvailableResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean canBzb;
    public ServerDialogBean dialogVO;
    public String headImgUrl;
}
