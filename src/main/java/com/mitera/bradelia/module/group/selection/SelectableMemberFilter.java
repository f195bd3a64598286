package com.mitera.bradelia.module.group.selection;

import com.mitera.bradelia.module.group.bean.SelectableMember;

/**
 * 联系人选择过滤器
 */
public interface SelectableMemberFilter {

    //是否可选
    boolean accept(SelectableMember member);

    //选择数量限制
    int getLimit();
}
