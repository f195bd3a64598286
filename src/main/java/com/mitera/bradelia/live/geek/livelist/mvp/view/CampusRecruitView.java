/*
 * Root FrameLayout for the campus recruiting list that acts as its own BaseView, so getView
 * returns the view itself. The two-argument constructor is the one used when it is inflated from
 * XML.
 */
package com.mitera.bradelia.live.geek.livelist.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.mitera.bradelia.base.BaseView;

/**
 * 校招直播列表的根视图，内含 refresh_layout 与 rv_list
 */
public class CampusRecruitView extends FrameLayout implements BaseView {

    public CampusRecruitView(Context context) {
        super(context);
    }

    public CampusRecruitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }
}
