/*
 * Edit-list item of type code 22 holding resume diagnosis beans and a title.
 */
package com.mitera.bradelia.module.resume.entity.edit;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ResumeDiagnoseBean;

/**
 * 简历报告数据
 */
public class EditResumeDiagnoseBean extends BaseResumeEditBean {
    private static final long serialVersionUID = -3959201243349341299L;
    /**
     * Starts as an empty ArrayList so callers can add entries without a null check, while title
     * starts null.
     */
    public List<ResumeDiagnoseBean> resumeDiagnosis = new ArrayList<>(); // API Bean
    public String title;

    public EditResumeDiagnoseBean() {
        super(22);
    }
}
