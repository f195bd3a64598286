/*
 * Serializable data for the page shown after a job is posted, edited or reopened. One factory
 * builds it from a job-update response; the other builds it from a job plus a status-update
 * response. Both return a non-null entity even when their inputs are null.
 */
package com.mitera.bradelia.module.my.activity.boss.manager.entity;

import com.mitera.bradelia.module.main.entity.JobBean;

import net.bradelia.api.JobStatusUpdateResponse;
import net.bradelia.api.JobUpdateResponse;
import net.bradelia.api.bean.JobExamineResultBean;
import net.bradelia.api.bean.ServerBgData;
import net.bradelia.api.bean.ServerJobQuickTopDialogBean;

import java.io.Serializable;

/**
 * 职位发布/修改/开放成功后结果页的数据
 */
public class JobOpSuccessEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public long jobId;
    public String securityId;
    public String remindTitle;
    public String remindText;
    public String wapShareUrl;
    public String jobShareText;
    public ServerBgData bgData;
    /** true 新发布，false 修改 */
    public boolean isCreate;
    /** 来源：1 修改 2 发布 4 开放 */
    public int from;
    public boolean isProxyJob;
    public ServerJobQuickTopDialogBean quickTopDialog;
    public JobExamineResultBean jobExamineResult;

    /**
     * Leaves from at 0, and isCreate comes from the response; a null response gives an empty
     * entity.
     */
    public static JobOpSuccessEntity jobUpdateSuccessDataTransfer(JobUpdateResponse response) {
        JobOpSuccessEntity entity = new JobOpSuccessEntity();
        if (response == null) {
            return entity;
        }
        entity.jobId = response.jobId;
        entity.securityId = response.securityId;
        entity.isCreate = response.isCreate;
        entity.remindTitle = response.remindTitle;
        entity.remindText = response.remindText;
        entity.wapShareUrl = response.wapShareUrl;
        entity.jobShareText = response.jobShareText;
        entity.bgData = response.bgData;
        entity.quickTopDialog = response.quickTopDialog;
        entity.jobExamineResult = response.jobExamineResult;
        return entity;
    }

    public static JobOpSuccessEntity jobOpenSuccessDataTransfer(JobBean job, JobStatusUpdateResponse response) {
        JobOpSuccessEntity entity = new JobOpSuccessEntity();
        // Set before the null checks, so a reopen entity is marked 4 even when both inputs are
        // null.
        entity.from = 4;
        if (job != null) {
            // The ids come from the job, not from the response.
            entity.jobId = job.jobId;
            entity.securityId = job.securityId;
        }
        if (response != null) {
            entity.remindTitle = response.remindTitle;
            entity.remindText = response.remindText;
            entity.quickTopDialog = response.quickTopDialog;
            // The share fields come from the nested result and stay null without it; bgData and
            // jobExamineResult are not set here.
            if (response.result != null) {
                entity.wapShareUrl = response.result.wapShareUrl;
                entity.jobShareText = response.result.jobDetailShareText;
            }
        }
        return entity;
    }
}
