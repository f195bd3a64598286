/*
 * Screen contract for the resume-parse flow. Around each request, ResumeParseEditor calls the
 * ProgressView dialog methods, and for every non-null step it calls setDetailType followed by
 * showResumeDetail.
 */
package com.mitera.bradelia.module.onlineresume.resumeparse;

import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.my.entity.WorkBean;

import java.util.Map;

import net.bradelia.api.ResumeParserQueryDetailResponse;

public interface ResumeParseView extends  ProgressView{

    /**
     * 保存工作经历
     *
     * @param isAdd    新增还是替换
     */
    void saveWorkExp(Map<String, String> extraMap, WorkBean work, boolean isAdd);

    /**
     * 保存教育经历
     *
     * @param isAdd    新增还是替换
     */
    void saveEduExp(Map<String, String> extraMap, EduBean edu, boolean isAdd);

    /**
     * 保存项目经历
     *
     * @param isAdd    新增还是替换
     */
    void saveProjectExp(Map<String, String> extraMap, ProjectBean project, boolean isAdd);

    /**
     * 保存个人优势
     */
    void saveAdvantageTitle(String advantageTitle, long parserId);


    /**
     * 展示解析详情数据（包含个人优势，工作经历，项目经历等）
     * @param result
     */
    void showResumeDetail(ResumeParserQueryDetailResponse result);


    /**
     * Receives the new step's detailType just before showResumeDetail is called with the same
     * response.
     */
    void setDetailType(int detailType);

    void refresh();
}
