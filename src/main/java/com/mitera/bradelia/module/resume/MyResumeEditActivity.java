/*
 * Builds the edit-resume menu from the logged-in user: a basic-info entry, one entry per stored
 * work and education record, and two add entries. build runs on every onResume, so the list shows
 * edits made on the pages it opens once the user returns.
 */
package com.mitera.bradelia.module.resume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.common.PageViews;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.geek.GeekInfoEditActivity;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.mitera.bradelia.module.onlineresume.activity.EduExperienceActivity;
import com.mitera.bradelia.module.onlineresume.activity.WorkExperienceActivity;

/**
 * 编辑在线简历：基本信息、工作经历、教育经历的入口
 */
public class MyResumeEditActivity extends BaseActivity {

    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, MyResumeEditActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        build();
    }

    private void build() {
        // Each rebuild starts from PageViews.page and re-adds all buttons in the same order.
        LinearLayout content = PageViews.page(this, "编辑简历");
        UserBean user = UserManager.getLoginUser();
        // The name is added after a full-width colon only when both the user and the name exist,
        // giving "基本信息：<name>"; otherwise the label is just "基本信息".
        PageViews.button(this, content, "基本信息" + (user != null && user.name != null ? "：" + user.name : ""), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeekInfoEditActivity.start(false, MyResumeEditActivity.this, 0);
            }
        });
        if (user != null && user.geekInfo != null) {
            // Once geekInfo exists, workList and eduList must be non-null for these loops; each
            // record is captured as final, so its button opens the editor for that record.
            for (final WorkBean work : user.geekInfo.workList) {
                PageViews.button(this, content, "工作经历：" + work.company + " " + work.positionName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startActivity(MyResumeEditActivity.this, WorkExperienceActivity.newIntent(MyResumeEditActivity.this, work));
                    }
                });
            }
            for (final EduBean edu : user.geekInfo.eduList) {
                PageViews.button(this, content, "教育经历：" + edu.school + " " + edu.major, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Editing passes the record and true, while the add entry below passes
                        // null and false; both pass 0.
                        ActivityUtils.startActivity(MyResumeEditActivity.this, EduExperienceActivity.newIntent(MyResumeEditActivity.this, edu, true, 0));
                    }
                });
            }
        }
        PageViews.button(this, content, "+ 添加工作经历", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding work goes through WorkExperienceActivity.start, while editing builds an
                // intent from the chosen record.
                WorkExperienceActivity.start(MyResumeEditActivity.this);
            }
        });
        PageViews.button(this, content, "+ 添加教育经历", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(MyResumeEditActivity.this, EduExperienceActivity.newIntent(MyResumeEditActivity.this, null, false, 0));
            }
        });
    }
}
