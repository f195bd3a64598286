/*
 * Option lists for the job publishing form: salary units, recruit grades, anonymity choices,
 * salary modes and job types as lists of beans, plus a flag for whether a proxy company must be
 * chosen and a tip text. Lists are null rather than empty when not assigned, so readers check for
 * null first.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.List;

import net.bradelia.api.bean.JobTypeInfoBean;
import net.bradelia.api.bean.SalaryTypeBean;
import net.bradelia.base.HttpResponse;

/**
 * 发布职位预检查
 */
public class JobUpdatePreInfoResponse extends HttpResponse {
    private static final long serialVersionUID = 1372187002225643019L;
    /**
     * 职位薪资 - 计数单位
     */
    public List<SalaryTypeBean> acType;
    /**
     * 招聘对象
     */
    public List<LevelBean> jobGrade;
    /**
     * 是否匿名
     */
    public List<LevelBean> anonymous;
    /**
     * 薪资待遇
     */
    public List<LevelBean> salaryType; // Labor salary settlement mode
    /**
     * 是否选择代招企业
     */
    public boolean needProxyCom;
    /**
     * 职位类型
     */
    public List<JobTypeInfoBean> jobTypeList;
    /**
     * 代招的温馨提示
     */
    public String proxyPublishJobFirstTip;
}
