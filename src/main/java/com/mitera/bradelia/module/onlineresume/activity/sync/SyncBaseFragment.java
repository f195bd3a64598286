/*
 * Serves as the base for resume-sync step pages. It holds the parse detail response and the parse
 * view, which the owner injects through setters; setResponse also copies the current and total
 * step numbers into fields.
 */
package com.mitera.bradelia.module.onlineresume.activity.sync;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.onlineresume.resumeparse.ResumeParseView;

import net.bradelia.api.ResumeParserQueryDetailResponse;

/**
 * 简历解析同步的一步：持有解析详情（第几步/共几步）与解析页面
 */
public abstract class SyncBaseFragment extends BaseFragment {

    protected ResumeParserQueryDetailResponse detailResponse;
    protected ResumeParseView parseView;
    protected int currentStep;
    protected int totalSteps;

    public void setResponse(ResumeParserQueryDetailResponse response) {
        detailResponse = response;
        // A null response clears detailResponse but leaves the previous step numbers in place.
        if (response != null) {
            currentStep = response.currentNum;
            totalSteps = response.totalNum;
        }
    }

    public void setParseView(ResumeParseView parseView) {
        this.parseView = parseView;
    }
}
