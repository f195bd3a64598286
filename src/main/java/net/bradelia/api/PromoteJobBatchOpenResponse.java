/*
 * Holds the reply to the batch open call: titles around a list of job info strings, plus a
 * quick-top dialog bean.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerJobQuickTopDialogBean;
import net.bradelia.base.HttpResponse;

public class PromoteJobBatchOpenResponse extends HttpResponse {

    private static final long serialVersionUID = -1073281092142293140L;
    public String title;
    public String headSubTitle;
    /**
     * Null, not empty, when the key is missing, so check it before iterating.
     */
    public List<String> openJobInfo;
    public String tailSubTitle;
    public ServerJobQuickTopDialogBean quickTopDialogBO;
}
