/*
 * Base for the large-avatar screen. onCreate chooses the window title feature, inflates the shared
 * layout and binds the status, name, years, degree, age and work/education views into protected
 * fields. It then calls loadGeekInfo so the subclass can fill them.
 */
package com.mitera.bradelia.module.resume;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.views.MTextView;

/**
 * 大头像界面的基类：大头像与姓名、在线状态、工作年限、学历、年龄、工作教育经历，由子类 loadGeekInfo 填写
 */
public abstract class BaseAvatarActivity extends BaseActivity {

    protected long userId;
    protected String largeAvatarUrl;

    protected View statusView;
    protected MTextView nameView;
    protected MTextView workYearsView;
    protected MTextView degreeView;
    protected MTextView ageView;
    protected MTextView workEduView;

    /** 是否保留窗口默认的标题栏 */
    protected abstract boolean isDefaultFeatureEnabled();

    protected abstract void loadGeekInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, so this check runs before
        // super.onCreate and setContentView.
        if (!isDefaultFeatureEnabled()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geek_large_avatar);
        statusView = findViewById(R.id.tv_geek_status);
        nameView = findViewById(R.id.tv_geek_name);
        workYearsView = findViewById(R.id.tv_work_years);
        degreeView = findViewById(R.id.tv_degree);
        ageView = findViewById(R.id.tv_age);
        workEduView = findViewById(R.id.tv_work_edu);
        // Called last, after every view field is bound, so subclasses can use all of them.
        loadGeekInfo();
    }
}
