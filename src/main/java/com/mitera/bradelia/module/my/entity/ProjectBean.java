/*
 * Plain serializable record of one project entry: name, link, role, description, achievement,
 * highlight lists for the achievement and description texts, and start and end as strings.
 */
package com.mitera.bradelia.module.my.entity;

import com.mitera.bradelia.base.BaseEntity;

/**
 * 项目经历
 */
public class ProjectBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public long projectId;
    public String projectName;
    public String projectUrl;
    public String projectRole;
    public String projectDescription;
    public String projectAchievement;
    public java.util.List<net.bradelia.api.bean.ServerHighlightListBean> perfHighlightList;
    public java.util.List<net.bradelia.api.bean.ServerHighlightListBean> projDescHighlightList;
    public String startData;
    public String endData;
}
