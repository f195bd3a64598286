/*
 * Holds the audit state for a job: its status, progress and whether an urge was sent, plus a paid
 * description and two dialog beans.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerJobQuickTopDialogBean;
import net.bradelia.base.HttpResponse;

/**
 * 检查审核进度响应
 */
public class CheckAuditInfoResponse extends HttpResponse {

    private static final long serialVersionUID = 8665727514477817757L;

    /** 状态 */
    public int auditStatus;

    /** 是否审核中 */
    public boolean auditInProgress;

    /** 审核进度 */
    public int auditProgressRate;

    /** 是否催促 */
    public boolean urged;

    public String paidDesc;

    public ServerBlockDialog dialog;

    public ServerJobQuickTopDialogBean quickTopDialog;
}
