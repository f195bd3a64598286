/*
 * Pairs one question-category bean with a size count in an item of type code 9; neither value is
 * checked.
 */
package com.mitera.bradelia.module.resume.entity;

import net.bradelia.api.bean.ServerQuestionCategoryBean;

public class ResumeQAInfo extends BaseResumeData {
    public ServerQuestionCategoryBean bean;
    public int size;

    public ResumeQAInfo(ServerQuestionCategoryBean bean, int size) {
        super(9);
        this.bean = bean;
        this.size = size;
    }
}
