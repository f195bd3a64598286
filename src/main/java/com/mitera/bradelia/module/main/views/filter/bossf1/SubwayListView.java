/*
 * Subway list of the filter panel; it adds only the three usual view constructors, each chaining
 * to the next, so all list behavior comes from BaseDistrictListView.
 */
package com.mitera.bradelia.module.main.views.filter.bossf1;

import android.content.Context;
import android.util.AttributeSet;

import com.mitera.bradelia.module.my.entity.LevelBean;

/**
 * 地铁筛选的list
 */
public class SubwayListView extends BaseDistrictListView<LevelBean> {


    public SubwayListView(Context context) {
        this(context, null);
    }

    public SubwayListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubwayListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
