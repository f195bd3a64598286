/*
 * Holds a suggested job class as three LevelBean levels plus a flag for showing the view-all
 * entry.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.module.my.entity.LevelBean;

public class ServerJobClassSuggestBean extends BaseServerBean {
    private static final long serialVersionUID = -2891980185201009679L;

    public LevelBean config; //第三级
    public LevelBean parentConfig; //第二级
    public LevelBean gParentConfig; //第一级
    public boolean isViewAll; //是否需要显示'查看职位大类'
}
