package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.ServerWordHighlightBean;

import java.io.Serializable;
import java.util.List;

/**
 * 职位要求的技能：服务端给出的高亮技能优先，没有时用普通技能列表
 */
public class JobRequiredSkillsInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<String> requiredSkill;
    public List<ServerWordHighlightBean> requiredSkillsHighlights;

    public JobRequiredSkillsInfo(List<String> requiredSkill) {
        this(requiredSkill, null);
    }

    public JobRequiredSkillsInfo(List<String> requiredSkill, List<ServerWordHighlightBean> requiredSkillsHighlights) {
        this.requiredSkill = requiredSkill;
        this.requiredSkillsHighlights = requiredSkillsHighlights;
    }
}
