/*
 * Multi-select condition group whose constructor fixes the type value 2 given to IFilterItemBean,
 * with FilterBean for both the group and its children.
 */
package com.mitera.bradelia.views.filter.data.entity;

import com.mitera.bradelia.module.commend.entity.FilterBean;

/**
 * 多选条件组（类型 2）：组本身和子条件都是 FilterBean
 */
public class FilterConditionItemBean extends IFilterItemBean<FilterBean, FilterBean, FilterConditionItemBean> {
    private static final long serialVersionUID = 1L;

    public FilterConditionItemBean() {
        super(2);
    }
}
