/*
 * A district list that adds nothing to BaseDistrictListView beyond fixing its item type to
 * LevelBean and providing the usual three view constructors.
 */
package com.mitera.bradelia.module.main.views.filter.bossf1;

import android.content.Context;
import android.util.AttributeSet;

import com.mitera.bradelia.module.my.entity.LevelBean;

/**
 * 商圈筛选的list
 */
public class DistrictListView extends BaseDistrictListView<LevelBean> {


    public DistrictListView(Context context) {
        this(context, null);
    }

    public DistrictListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DistrictListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
