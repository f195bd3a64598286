/*
 * Supplies the base filter view with the beans for geek params 6, 3 and 5, and adds no views of
 * its own; its three constructors only pass their arguments through to the base.
 */
package com.mitera.bradelia.module.main.views.filter.geekf1;

import android.content.Context;
import android.util.AttributeSet;

import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.manager.FilterBeanManager;
import com.mitera.bradelia.module.main.views.filter.BaseFilterRuleNewView;

import java.util.ArrayList;

public class GeekSearchPositionFilterView extends BaseFilterRuleNewView {

    public GeekSearchPositionFilterView(Context context) {
        super(context);
    }

    public GeekSearchPositionFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GeekSearchPositionFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the list in the order 6, 3, 5, leaving out any bean FilterBeanManager returns as
     * null, so it can come back empty.
     */
    @Override
    protected ArrayList<FilterBean> getFilterBeen() {
        FilterBean filterBean5 = FilterBeanManager.getInstance().getFilterGeekParam5();
        FilterBean filterBean3 = FilterBeanManager.getInstance().getFilterGeekParam3();
        FilterBean filterBean6 = FilterBeanManager.getInstance().getFilterGeekParam6();

        ArrayList<FilterBean> list = new ArrayList<>();
        if (filterBean6 != null)
            list.add(filterBean6);
        if (filterBean3 != null)
            list.add(filterBean3);
        if (filterBean5 != null)
            list.add(filterBean5);

        return list;

    }
}
