/*
 * Reply shared by the job name and job description check requests, holding a server dialog.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.HttpResponse;

public class BossCheckForbiddenWordsResponse extends HttpResponse {
    public ServerDialogBean dialog;
}
