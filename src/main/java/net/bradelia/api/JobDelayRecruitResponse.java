/*
 * Reply to JobDelayRecruitRequest with two optional beans, a dialog and a page; either stays null
 * when not assigned.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.base.HttpResponse;

public class JobDelayRecruitResponse extends HttpResponse {

    public ServerBlockDialog dialog;
    public ServerBlockPage page;
}
