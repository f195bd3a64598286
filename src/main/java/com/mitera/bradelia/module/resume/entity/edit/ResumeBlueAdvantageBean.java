/*
 * Edit item of type code 20 carrying both advantage and skill config lists, with the type field
 * selecting which kind is shown.
 */
package com.mitera.bradelia.module.resume.entity.edit;

import java.util.List;

import net.bradelia.api.bean.ServerBlueAdvantageConfigBean;

/**
 * 简历蓝色优势数据
 */
public class ResumeBlueAdvantageBean extends BaseResumeEditBean {
    /**
     * Values for the type field; the constructor stores any int and does not check that it is one
     * of these.
     */
    public static final int TYPE_CHARACTER = 0;
    public static final int TYPE_SKILL = 1;

    private static final long serialVersionUID = 5345926868507821376L;
    public List<ServerBlueAdvantageConfigBean> advantages; // API Bean
    public List<ServerBlueAdvantageConfigBean> skills; // 工作技能
    public int type; // 通过type 区分展示那类数据
    /**
     * The constructor never sets this, so it is null until a caller assigns it.
     */
    public String title; // 如 性格优势

    public ResumeBlueAdvantageBean(List<ServerBlueAdvantageConfigBean> advantages, List<ServerBlueAdvantageConfigBean> skills, int type) {
        super(20);
        this.advantages = advantages;
        this.skills = skills;
        this.type = type;
    }
}
