/*
 * Holds the job address returned for auto-fill in its single field, jobPoi.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerJobAddressAutoFillBean;
import net.bradelia.base.HttpResponse;

public class JobAddressAutoFillResponse extends HttpResponse {
    /**
     * Fixed Java serialization version id for this class.
     */
    private static final long serialVersionUID = -5661929177034699855L;
    public ServerJobAddressAutoFillBean jobPoi;
}
