/*
 * Keeps its own copy of a skill-label list together with a job id, as an item with fixed item type
 * 104.
 */
package com.mitera.bradelia.module.position.entity.detail;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.SkillLabelBean;

public class JobGetSkillsMapInfo extends BaseJobInfoBean {
    private static final long serialVersionUID = -6842878316392196714L;
    public List<SkillLabelBean> skillLabelBeans = new ArrayList<>();
    public long jobId;

    public JobGetSkillsMapInfo(List<SkillLabelBean> skillLabelBeans, long jobId) {
        super(104);

        // Copying into this item's own ArrayList means later changes to the caller's list do not
        // reach it, though the label objects themselves are shared; a null argument makes addAll
        // throw NullPointerException.
        this.skillLabelBeans.clear();
        this.skillLabelBeans.addAll(skillLabelBeans);

        this.jobId = jobId;
    }
}
