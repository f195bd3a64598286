/*
 * Advances a multi-page edit flow; each edit page calls navigateNext in turn, and the passed stack
 * is changed in place, so the caller loses every item popped from it.
 */
package com.mitera.bradelia.module.resume.utils;

import android.app.Activity;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.onlineresume.activity.ProjectExperienceActivity;
import com.mitera.bradelia.module.onlineresume.activity.WorkExperienceActivity;
import com.mitera.bradelia.module.resume.entity.edit.BaseResumeEditBean;
import com.mitera.bradelia.module.resume.entity.edit.ResumeProjectExpEditBean;
import com.mitera.bradelia.module.resume.entity.edit.ResumeWorkExpEditBean;
import com.mitera.bradelia.module.resume.navigation.NavigatorEvent;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 逐项完善简历：取出下一项打开对应编辑页，剩余项随 NavigatorEvent 交给下一页，并关闭当前页
 */
public class ResumeEditHelper {

    public void navigateNext(Activity activity, Stack<BaseResumeEditBean> stack) {
        BaseResumeEditBean next = null;
        // Items of any other type are popped and dropped until a work or project item appears or
        // the stack runs out.
        while (stack != null && !stack.isEmpty() && next == null) {
            BaseResumeEditBean bean = stack.pop();
            if (bean instanceof ResumeWorkExpEditBean || bean instanceof ResumeProjectExpEditBean) {
                next = bean;
            }
        }
        if (next != null) {
            // The event is set before the next activity starts, so that page can read it when it
            // observes; isLast is true when nothing remains after this item.
            NavigatorLiveData.getInstance().setValue(new NavigatorEvent(stack.isEmpty(), new ArrayList<>(stack)));
            if (next instanceof ResumeWorkExpEditBean) {
                ActivityUtils.startActivity(activity, WorkExperienceActivity.newIntent(activity, ((ResumeWorkExpEditBean) next).workBean));
            } else {
                ProjectExperienceActivity.start(activity, ((ResumeProjectExpEditBean) next).projectBean, 1006);
            }
        }
        // The activity finishes even when no item was found, so the flow ends on the last page.
        ActivityUtils.finishActivity(activity);
    }

}
