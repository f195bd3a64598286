/*
 * Filter option that extends LevelBean with a tip, a string code and child options. The ORM links
 * children through parentId, and selectedItem holds the chosen child for the screen only.
 */
package com.mitera.bradelia.module.commend.entity;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.orm.db.annotation.Mapping;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件：一个层级项加参数名与提示，子项按 parentId 关联
 */
public class FilterBean extends LevelBean {
    private static final long serialVersionUID = 1L;

    public String tip;

    // 字符串编码（按 strCode 匹配的筛选项用）
    public String strCode;

    /**
     * The list starts empty, so children can be added without a null check.
     */
    @Mapping(coluomn = "parentId", value = Mapping.Relation.SelfToSelf)
    public List<FilterBean> subFilterConfigModel = new ArrayList<FilterBean>();

    // 当前选中的子项（页面状态，不入库）
    public transient FilterBean selectedItem;

    public FilterBean() {
    }

    public FilterBean(long code, String name) {
        super(code, name);
    }

    public FilterBean(long code, String name, String paramName) {
        super(code, name);
        // paramName is inherited from LevelBean.
        this.paramName = paramName;
    }
}
