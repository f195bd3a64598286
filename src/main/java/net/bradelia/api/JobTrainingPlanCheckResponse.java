/*
 * Response with an int resType and a ServerDialogBean dialog, null until assigned.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.HttpResponse;

public class JobTrainingPlanCheckResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int resType;
    public ServerDialogBean dialog;
}
