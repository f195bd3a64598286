/*
 * Immutable message that carries the remaining edit items to the next page.
 */
package com.mitera.bradelia.module.resume.navigation;

import com.mitera.bradelia.module.resume.entity.edit.BaseResumeEditBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐项完善简历时，下一页收到的剩余待编辑项
 */
public class NavigatorEvent {
    /** 是否是最后一项 */
    public final boolean isLast;
    public final List<BaseResumeEditBean> editBeans;

    public NavigatorEvent(boolean isLast, List<BaseResumeEditBean> editBeans) {
        this.isLast = isLast;
        // A null list becomes an empty one, so receivers can iterate editBeans without a null
        // check.
        this.editBeans = editBeans != null ? editBeans : new ArrayList<BaseResumeEditBean>();
    }
}
