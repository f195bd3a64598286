/*
 * Base activity that sets the layout chosen by a subclass in onCreate and can wire a shared title
 * bar. titleView stays null until a subclass calls initTitleView after the layout is set, and
 * setTitleAction does nothing before that. A back press on the title bar finishes this activity.
 */
package com.mitera.bradelia.get.homepage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.views.AppTitleView;

/**
 * 主页面基类
 */
public abstract class BaseHomeActivity extends BaseActivity2 {

    protected AppTitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    protected void setTitleAction(int iconResId, View.OnClickListener listener){
        // Calls made before initTitleView, or with a layout that has no title view, are ignored.
        if(titleView==null){
            return;
        }
        titleView.setActionButton(iconResId, listener);
    }

    protected void initTitleView(){
        // If the layout has no R.id.title_view, titleView stays null and all title setup is
        // skipped.
        titleView = findViewById(R.id.title_view);
        if(titleView==null){
            return;
        }
        titleView.setTitle(getTitleText());
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity((Context) BaseHomeActivity.this);
            }
        });
    }

    protected abstract String getTitleText();
}
