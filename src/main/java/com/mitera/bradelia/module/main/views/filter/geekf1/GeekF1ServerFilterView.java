/*
 * Adds nothing to GeekBaseFilterRuleView: each of its three constructors only passes context,
 * attributes and default style to the matching base constructor, so every row and behaviour comes
 * from the base class.
 */
package com.mitera.bradelia.module.main.views.filter.geekf1;

import android.content.Context;
import android.util.AttributeSet;

import com.mitera.bradelia.module.main.views.filter.GeekBaseFilterRuleView;

/**
 * 筛选【自定义条件】
 */
public class GeekF1ServerFilterView extends GeekBaseFilterRuleView {

    public GeekF1ServerFilterView(Context context) {
        super(context);
    }

    public GeekF1ServerFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GeekF1ServerFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
