/*
 * Builds a search filter panel. On top of the base views it inserts a single-choice keyword
 * section for geek param 1, and it supplies the beans for params 4, 2, 6, 3 and 5. The section's
 * adapter is paired with a fresh FilterBean in the itemBeans and beanItems maps, and this view is
 * set as the adapter's listener. No channel check applies here, so both param 1 and param 2 appear
 * whenever FilterBeanManager provides them.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.manager.FilterBeanManager;
import com.mitera.bradelia.module.main.views.filter.BaseFilterRuleNewView;
import com.mitera.bradelia.module.main.views.filter.SingleSelectFilterAdapter;
import com.mitera.bradelia.views.ExpandableKeywordsView;

import java.util.ArrayList;

public class GeekSearchDemandFilterView extends BaseFilterRuleNewView {

    public GeekSearchDemandFilterView(Context context) {
        super(context);
    }

    /**
     * Inserts nothing when FilterBeanManager has no param-1 bean.
     */
    @Override
    protected void addFilterViews(Context mContext) {
        super.addFilterViews(mContext);

        FilterBean geek1Bean = FilterBeanManager.getInstance().getFilterGeekParam1();
        if (geek1Bean == null) return;


        View targetView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_keywords_new, container, false);
        TextView tvContent = (TextView) targetView.findViewById(R.id.tv_condition_title);
        // With a plain typeface, the only bold text is the title range set by the StyleSpan in
        // buildTitleSpan.
        tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvContent.setText(buildTitleSpan(geek1Bean.name, "（单选）"));

        ExpandableKeywordsView geek1View = (ExpandableKeywordsView) targetView.findViewById(R.id.kv_keywords);
        SingleSelectFilterAdapter geek1Adapter = new SingleSelectFilterAdapter(mContext);
        geek1Adapter.setItems(geek1Bean.subFilterConfigModel);
        geek1View.setAdapter(geek1Adapter);
        // Index 1 places the section right after the first child that container holds once the
        // base call above has run.
        container.addView(targetView, 1);

        // The paired bean keeps only code, name and paramName. It is keyed by the adapter in
        // itemBeans and by itself in beanItems.
        FilterBean filterBeanG1 = new FilterBean(geek1Bean.code, geek1Bean.name, geek1Bean.paramName);
        itemBeans.put(geek1Adapter, filterBeanG1);
        beanItems.put(filterBeanG1, geek1Adapter);
        geek1Adapter.setListener(this);
    }

    /**
     * Lists beans in the order 4, 2, 6, 3, 5, skipping any that are null; gives an empty list when
     * none exist.
     */
    @Override
    protected ArrayList<FilterBean> getFilterBeen() {
        ArrayList<FilterBean> list = new ArrayList<>();

        FilterBean geek4Bean = FilterBeanManager.getInstance().getFilterGeekParam4();
        FilterBean geek2Bean = FilterBeanManager.getInstance().getFilterGeekParam2();


        if (geek4Bean != null)
            list.add(geek4Bean);

        if (geek2Bean != null) {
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
     * must not be null, because its length bounds the spans.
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
