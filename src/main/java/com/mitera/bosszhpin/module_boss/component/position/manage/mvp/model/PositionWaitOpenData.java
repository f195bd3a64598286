/*
 * Holder for the wait-open screen, filled from a job-list response with the jobs, the title and
 * the hot and normal counts that can be opened.
 */
package com.mitera.bosszhpin.module_boss.component.position.manage.mvp.model;

import com.mitera.bradelia.base.BaseModel;

import java.util.List;

import net.bradelia.api.bean.ServerWaitOpenJobBean;

public class PositionWaitOpenData extends BaseModel {
    public List<ServerWaitOpenJobBean> waitOpenJobs;
    public String title;
    public int hotJobCount;
    public int normalJobCount;

}
