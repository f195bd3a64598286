/*
 * Renders groups the same way as the base panel, with one MultiSelectFilterAdapter and one
 * code/name/paramName copy per group. It differs in that no adapter key is set and rows are
 * inflated with the context passed in. There are no empty or null checks, so getFilterBeen must
 * return a non-null list with no null entries, or the loop throws a NullPointerException.
 */
package com.mitera.bradelia.module.main.views.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.views.ExpandableKeywordsView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;

/**
 * {@link BaseFilterRuleNewView} 的子类，渲染筛选分组时不为 adapter 设置 key
 */
public abstract class BaseSingleGroupFilterView extends BaseFilterRuleNewView {

    public BaseSingleGroupFilterView(Context context) {
        super(context);
    }

    public BaseSingleGroupFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSingleGroupFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from the base constructor through initView, before this subclass's own fields are
     * initialized.
     */
    @Override
    protected void addFilterViews(final Context context) {
        ArrayList<FilterBean> beanList = getFilterBeen();

        for (FilterBean bean : beanList) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_filter_keywords_new, container, false);

            TextView title = itemView.findViewById(R.id.tv_condition_title);
            title.setText(bean.name);

            ExpandableKeywordsView gridView = itemView.findViewById(R.id.kv_keywords);

            View expandIcon = itemView.findViewById(R.id.iv_keyword_expand);
            expandIcon.setVisibility(LList.getCount(bean.subFilterConfigModel) <= 9 ? GONE : VISIBLE);

            MultiSelectFilterAdapter adapter = new MultiSelectFilterAdapter(context);
            adapter.setItems(bean.subFilterConfigModel);
            expandIcon.setOnClickListener(v -> {
                ((ImageView) expandIcon).setImageResource(gridView.isExpanded() ?
                    R.mipmap.ic_arrow_expand : R.mipmap.ic_arrow_collapse);
                gridView.toggleExpanded();
            });

            // setKey is never called in this method, so getKey on these adapters returns whatever
            // the adapter holds on its own.
            gridView.setAdapter(adapter);
            container.addView(itemView);

            FilterBean originBean = new FilterBean(bean.code, bean.name, bean.paramName);

            // Uses the same pairing as the base panel, so clearing, restoring, collecting and
            // counting work unchanged.
            itemBeans.put(adapter, originBean);
            beanItems.put(originBean, adapter);
            adapter.setListener(this);
        }
    }
}
