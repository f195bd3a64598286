/*
 * Holds the reply to the leave check: one dialog bean, null when the reply has no dialog key.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerLeaveComDialogBean;
import net.bradelia.base.HttpResponse;

public class PreCheckLeaveComResponse extends HttpResponse {
    public ServerLeaveComDialogBean dialog;
}
