/*
 * Response body for the work-experience save call. On top of HttpResponse it carries the
 * completion status and type, the saved workId, position flags and a dialog bean.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerGeekModifyWorkYearDialog;
import net.bradelia.base.HttpResponse;

public class WorkExpSaveResponse extends HttpResponse {
    private static final long serialVersionUID = 299838254903155627L;

    public int completeStatus;
    public int completeType;
    public long workId;
    public boolean isBlueCollarPosition;
    public long positionLv1Code;
    public ServerGeekModifyWorkYearDialog dialog;

    public boolean isUidInGray;

}
