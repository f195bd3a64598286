/*
 * Reply for the agreement popup, holding one ServerUserAgreementBean beyond the HttpResponse base.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerUserAgreementBean;
import net.bradelia.base.HttpResponse;

public class GetUserAgreementPopupResponse extends HttpResponse {
    public ServerUserAgreementBean agreement;
}
