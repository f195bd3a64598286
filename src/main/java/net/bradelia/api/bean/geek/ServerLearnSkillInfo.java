/*
 * Server data carrying a list of skill names as plain strings.
 */
package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

import java.util.List;

/**
 * 牛人学习的技能
 */
public class ServerLearnSkillInfo extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public List<String> skillList;
}
