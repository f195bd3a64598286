/*
 * Every constructor ends in the three-argument base constructor, adds no views of its own, and
 * returns null from getFilterBeen instead of a list.
 */
package com.mitera.bradelia.module.main.views.filter.geekf1;

import android.content.Context;
import android.util.AttributeSet;

import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.main.views.filter.BaseFilterRuleNewView;

import java.util.ArrayList;

/**
 * 校招青团[求职偏好]筛选页面
 *
 */
public class GeekStudentF1DemandFilterView extends BaseFilterRuleNewView{

    /**
     * Chains through the two-argument constructor with null attributes and then a default style of
     * 0, so only the three-argument form calls super.
     */
    public GeekStudentF1DemandFilterView(Context context) {
        this(context,null);
    }

    public GeekStudentF1DemandFilterView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GeekStudentF1DemandFilterView(Context context, AttributeSet attrs,
                                         int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void addFilterViews(Context mContext) {
        super.addFilterViews(mContext);
    }

    @Override
    protected ArrayList<FilterBean> getFilterBeen() {
        return null;
    }
}
