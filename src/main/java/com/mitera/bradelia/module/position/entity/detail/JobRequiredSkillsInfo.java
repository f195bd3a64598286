/*
 * Holds a job's required skills in two forms, a plain string list and server highlight beans. The
 * description holder in this module uses the highlight list whenever it is non-empty and falls
 * back to the plain list otherwise.
 */
package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.ServerWordHighlightBean;

import java.util.List;

/**
 * 职位要求的技能：服务端给出的高亮技能优先，没有时用普通技能列表
 */
public class JobRequiredSkillsInfo extends BaseJobInfoBean {
    private static final long serialVersionUID = 1L;

    public List<String> requiredSkill;
    public List<ServerWordHighlightBean> requiredSkillsHighlights;

    public JobRequiredSkillsInfo(List<String> requiredSkill) {
        // In this single-list form the highlight list stays null, so readers fall back to the
        // plain skills.
        this(requiredSkill, null);
    }

    /**
     * 作为职位详情的一行时 viewType 为 5（职位详情的列表不给它 holder，技能随职位描述一起显示）
     */
    public JobRequiredSkillsInfo(List<String> requiredSkill, List<ServerWordHighlightBean> requiredSkillsHighlights) {
        super(5);
        this.requiredSkill = requiredSkill;
        this.requiredSkillsHighlights = requiredSkillsHighlights;
    }
}
