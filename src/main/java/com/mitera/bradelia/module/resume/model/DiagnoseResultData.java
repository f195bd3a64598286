/*
 * Diagnose data for the result page; items is final and filled in place, while diagnoses may stay
 * null.
 */
package com.mitera.bradelia.module.resume.model;

import net.bradelia.api.bean.LackWorkExpBean;
import net.bradelia.api.bean.ResumeDiagnoseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历诊断结果：服务端诊断项，加上缺少工作经历的提示项
 */
public class DiagnoseResultData {
    /**
     * Unlike items, this starts as null until assigned.
     */
    public List<ResumeDiagnoseBean> diagnoses;
    /** 没有下发时为空对象，读取方直接取 message */
    public LackWorkExpBean lackWorkExp = new LackWorkExpBean();
    /** 页面展示的全部诊断项 */
    public final List<ResumeDiagnoseBean> items = new ArrayList<>();
}
