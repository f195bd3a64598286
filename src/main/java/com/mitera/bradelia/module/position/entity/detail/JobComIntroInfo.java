/*
 * Intro row with a fixed view type of 6, holding the intro text, a list of lure strings and the
 * hunter flag.
 */
package com.mitera.bradelia.module.position.entity.detail;

import java.util.List;

/**
 * 公司/团队介绍；猎头职位用猎头公司介绍，否则用团队介绍和团队亮点
 */
public class JobComIntroInfo extends BaseJobInfoBean {

    public String introduction;
    public List<String> lureList;
    public boolean isHunter;
    // 优势标签，逗号分隔
    public String advantageBTB;

    /**
     * advantageBTB is not set here and stays null until it is assigned.
     */
    public JobComIntroInfo(String introduction, List<String> lureList, boolean isHunter) {
        super(6);
        this.introduction = introduction;
        this.lureList = lureList;
        this.isHunter = isHunter;
    }
}
