/*
 * Builds a filter panel. On top of the base views it inserts a single-choice keyword section for
 * geek param 1, and it supplies the beans for params 4, 2, 6, 3 and 5. The inserted section's
 * adapter is paired with a fresh FilterBean in the itemBeans and beanItems maps, and this view
 * listens to the adapter. In the foreign company channel, both the param-1 section and the param-2
 * bean are left out.
 */
package com.mitera.bradelia.module.main.views.filter.geekf1;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.manager.FilterBeanManager;
import com.mitera.bradelia.module.main.views.filter.BaseFilterRuleNewView;
import com.mitera.bradelia.module.main.views.filter.SingleSelectFilterAdapter;
import com.mitera.bradelia.views.ExpandableKeywordsView;

import java.util.ArrayList;

/**
 * 筛选：【求职偏好】
 */
public class GeekF1DemandFilterView extends BaseFilterRuleNewView {

    public GeekF1DemandFilterView(Context context) {
        super(context);
    }

    public GeekF1DemandFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GeekF1DemandFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adds nothing beyond the base views when FilterBeanManager has no param-1 bean.
     */
    @Override
    protected void addFilterViews(Context mContext) {
        // Runs before the insertion below, so index 1 counts whatever container holds once the
        // base views are added.
        super.addFilterViews(mContext);

        //如果是外企版本，则不显示此部分条件
        if (UserManager.isForeignCompanyChannel())
            return;


        FilterBean geek1Bean = FilterBeanManager.getInstance().getFilterGeekParam1();
        if (geek1Bean == null) return;


        View targetView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_keywords_new, container, false);
        TextView tvContent = (TextView) targetView.findViewById(R.id.tv_condition_title);
        // With a plain typeface, the only bold text is the title range set by the StyleSpan in
        // buildTitleSpan.
        tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvContent.setText(buildTitleSpan(geek1Bean.name, "（单选）"));

        ExpandableKeywordsView geek1View = (ExpandableKeywordsView) targetView.findViewById(R.id.kv_keywords);
        // The chips come from the bean's subFilterConfigModel, shown through a
        // SingleSelectFilterAdapter.
        SingleSelectFilterAdapter geek1Adapter = new SingleSelectFilterAdapter(mContext);
        geek1Adapter.setItems(geek1Bean.subFilterConfigModel);
        geek1View.setAdapter(geek1Adapter);
        // Index 1 places the section right after the first child already in container.
        container.addView(targetView, 1);

        // The paired bean keeps only code, name and paramName of the source. It goes into
        // itemBeans keyed by the adapter and into beanItems keyed by itself, so either side can be
        // looked up from the other.
        FilterBean filterBeanG1 = new FilterBean(geek1Bean.code, geek1Bean.name, geek1Bean.paramName);
        itemBeans.put(geek1Adapter, filterBeanG1);
        beanItems.put(filterBeanG1, geek1Adapter);
        geek1Adapter.setListener(this);
    }

    /**
     * Lists beans in the order 4, 2, 6, 3, 5 and skips any that FilterBeanManager returns as null.
     * Gives an empty list when none are available.
     */
    @Override
    protected ArrayList<FilterBean> getFilterBeen() {
        ArrayList<FilterBean> list = new ArrayList<>();

        FilterBean geek4Bean = FilterBeanManager.getInstance().getFilterGeekParam4();
        FilterBean geek2Bean = FilterBeanManager.getInstance().getFilterGeekParam2();


        if (geek4Bean != null)
            list.add(geek4Bean);

        //如果是外企版本，则不显示此几个条件
        if (geek2Bean != null && !UserManager.isForeignCompanyChannel()) {
            list.add(geek2Bean);
        }

        FilterBean geek5Bean = FilterBeanManager.getInstance().getFilterGeekParam5();
        FilterBean geek3Bean = FilterBeanManager.getInstance().getFilterGeekParam3();
        FilterBean geek6Bean = FilterBeanManager.getInstance().getFilterGeekParam6();

        if (geek6Bean != null)
            list.add(geek6Bean);
        if (geek3Bean != null)
            list.add(geek3Bean);
        if (geek5Bean != null)
            list.add(geek5Bean);


        return list;
    }

    /**
     * Makes the title range bold and draws the appended range at 72% size in #666666. For a
     * 4-character title and the 4-character suffix, 0–4 is bold and 4–8 is small and grey. title
     * must not be null, because its length sets the span bounds.
     */
    private SpannableStringBuilder buildTitleSpan(String title, String append) {
        String content = title;
        if (!TextUtils.isEmpty(append)) {
            content = content + append;
        }

        SpannableStringBuilder span = new SpannableStringBuilder(content);
        span.setSpan(new RelativeSizeSpan(0.72f), title.length(), content.length(), Spanned.SPAN_MARK_MARK);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), title.length(), content.length(), Spanned.SPAN_MARK_MARK);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_MARK_MARK);

        return span;
    }
}
