/*
 * Result of saving a job: the job id and whether it was created, audit and job status codes,
 * reminder and share data, plus optional beans for audit details, a dialog or page, a quick-top
 * dialog, background data, proxy recruiting and suggestions. isRare() is its only method and turns
 * the int isRare field into a boolean.
 */
package net.bradelia.api;

import net.bradelia.api.bean.JobExamineResultBean;
import net.bradelia.api.bean.ProxyRecruitCheckDataBean;
import net.bradelia.api.bean.ServerBgData;
import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerJobAuditInfoBean;
import net.bradelia.api.bean.ServerJobQuickTopDialogBean;
import net.bradelia.api.bean.ServerJobSuggestionFromNlpCheckBean;
import net.bradelia.api.bean.ServerJobUpdateShareResult;
import net.bradelia.base.HttpResponse;

/**
 * 编辑职位
 */
public class JobUpdateResponse extends HttpResponse {

    private static final long serialVersionUID = 5469421734565532572L;
    public long jobId;
    public boolean isCreate;
    public int jobAuditStatus;
    // 职位状态，写回 JobBean.status
    public int jobStatus;
    public String remindText;
    public String remindTitle;
    public JobExamineResultBean jobExamineResult;
    public String wapShareUrl;
    public String jobShareText;
    public String shareImgUrl;
    // 1为稀有
    public int isRare;
    public ServerJobUpdateShareResult result;
    public String securityId;
    public boolean hot;
    // 审核中职位信息
    public ServerJobAuditInfoBean jobAuditingInfo;

    // 阻断弹窗
    public ServerBlockDialog dialog;
    public ServerBlockPage page;
    // 置顶成功弹窗
    public ServerJobQuickTopDialogBean quickTopDialog;

    public String miniPath;//小程序
    public ServerBgData bgData;

    // 代招
    public ProxyRecruitCheckDataBean proxyRecruitCheckData;

    // 岗位建议
    public ServerJobSuggestionFromNlpCheckBean jobSuggestionFromNlp;

    /**
     * Compares against 1 exactly: isRare 1 gives true, while 0, 2 or -1 all give false.
     */
    public boolean isRare() {
        return isRare == 1;
    }
}
