/*
 * Response that adds an integer status and a ServerDialogBean dialog to HttpResponse.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.HttpResponse;

public class UploadViaEmailResultResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public ServerDialogBean dialog;
    public int status;
}
