/*
 * Response with an int leftGeekInfoRightCount and a ServerDialogBean in dialog.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.HttpResponse;

public class GeekCallPreUseResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int leftGeekInfoRightCount;
    public ServerDialogBean dialog;
}
