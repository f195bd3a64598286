/*
 * Renders one company search result. bind passes the bean to bindCompany, which fills the holder
 * built in onFinishInflate with the logo, name, a joined stage/scale/industry line, green
 * highlight chips, a welfare line and a clickable highlight line. The highlight line has three
 * branches: related companies for the searched position, the company's own hot position, or
 * hidden. The nested factory registers the view under "search_company" with its layout and claims
 * every SearchBrandBean item. The holder looks up child views, so inflation must finish before any
 * bind.
 */
package com.mitera.bradelia.module.commend.activity.search.geek.view;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.res.R;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.interfaces.Disableable;
import com.mitera.bradelia.module.commend.interfaces.SearchActionListener;
import com.mitera.bradelia.module.commend.activity.search.geek.adapter.SearchItemFactory;
import com.mitera.bradelia.module.commend.entity.SearchBrandBean;
import com.mitera.bradelia.module.main.viewholder.CompanySearchListViewHolder;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.geek.FloorBrandBean;

import zpui.lib.ui.utils.DensityUtils;

public class SearchCompanyView extends BaseSearchItemView<SearchBrandBean> {
    /**
     * Null until onFinishInflate runs, so bind relies on the view having been inflated from its
     * layout first.
     */
    private CompanySearchListViewHolder viewHolder;

    public SearchCompanyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Built here rather than in the constructor because the child views the holder finds exist
        // only after inflation completes.
        viewHolder = new CompanySearchListViewHolder(this);
    }

    @Override
    public void bind(SearchBrandBean data, String positionName) {
        super.bind(data, positionName);
        bindCompany(data, positionName, viewHolder);
    }

    /**
     * Null data returns at once, so the holder keeps whatever an earlier bind put in it.
     */
    private void bindCompany(SearchBrandBean data, String positionName, CompanySearchListViewHolder viewHolder) {
        if (null == data) return;
        CommonUiUtils.loadAvatar(viewHolder.brandPicture, 0, data.logo);
        viewHolder.brandName.setText(data.brandName, View.GONE);

        // Non-empty stage, scale and industry are joined with " | ", and a separator is added only
        // when something precedes it. For example, stage "A", an empty scale and industry "IT"
        // give "A | IT".
        StringBuilder stageLabels = new StringBuilder();
        if (!TextUtils.isEmpty(data.stageName)) {
            stageLabels.append(data.stageName);
        }

        if (!TextUtils.isEmpty(data.scaleName)) {
            if (!TextUtils.isEmpty(stageLabels.toString())) {
                stageLabels.append(" | ");
                stageLabels.append(data.scaleName);
            } else {
                stageLabels.append(data.scaleName);
            }
        }

        if (!TextUtils.isEmpty(data.industryName)) {
            if (!TextUtils.isEmpty(stageLabels.toString())) {
                stageLabels.append(" | ");
                stageLabels.append(data.industryName);
            } else {
                stageLabels.append(data.industryName);
            }
        }
        viewHolder.stageLabels.setText(stageLabels.toString(), View.GONE);

        List<FloorBrandBean.HighlightIntroduce> highIntroducesList = data.highlightIntroduces;
        // Children are removed before re-adding, so repeated binds of the same view do not pile up
        // chips.
        if (!LList.isEmpty(highIntroducesList)) {
            viewHolder.brandInfoLayout.setVisibility(View.VISIBLE);
            viewHolder.brandInfoLayout.removeAllViews();

            for (FloorBrandBean.HighlightIntroduce introduce : highIntroducesList) {
                // Entries with no name or no highlight ranges are skipped. If every entry is
                // skipped, the layout stays visible with no children.
                if (TextUtils.isEmpty(introduce.name) || LList.isEmpty(introduce.highlightList))
                    continue;

                // Each item's start and end index is copied into ServerHighlightListBean, the type
                // highlightServerText accepts. Those ranges of the name are coloured
                // app_green_dark.
                List<ServerHighlightListBean> highLightDTOList = new ArrayList<ServerHighlightListBean>(introduce.highlightList.size());
                for (FloorBrandBean.HighlightListItem item : introduce.highlightList) {
                    ServerHighlightListBean serverHighlightBean = new ServerHighlightListBean();
                    serverHighlightBean.startIndex = item.startIndex;
                    serverHighlightBean.endIndex = item.endIndex;
                    highLightDTOList.add(serverHighlightBean);
                }

                SpannableStringBuilder ssb = CommonUiUtils.highlightServerText(introduce.name, highLightDTOList,
                        getContext().getResources().getColor(R.color.app_green_dark));
                viewHolder.brandInfoLayout.addView(createHighlightLabel(getContext(), ssb));
            }
        } else {
            viewHolder.brandInfoLayout.removeAllViews();
            viewHolder.brandInfoLayout.setVisibility(View.GONE);
        }

        // Non-empty welfare strings are each followed by "、", and the trailing one is then cut
        // off. For example, ["A", "", "B"] builds "A、B、", which becomes "A、B". If every entry is
        // empty, content stays empty and the substring step is skipped.
        if (!LList.isEmpty(data.welfareList)) {
            StringBuilder builder = new StringBuilder();
            for (String welfare : data.welfareList) {
                if (!TextUtils.isEmpty(welfare)) {
                    builder.append(welfare + "、");
                }
            }
            String content = builder.toString();
            if (!TextUtils.isEmpty(content)) content = content.substring(0, content.length() - 1).trim();
            viewHolder.welfareLabels.setText(content, View.GONE);
        } else {
            viewHolder.welfareLabels.setVisibility(View.GONE);
        }

        // The city is shortened through StringUtils2 and the district is appended to it with no
        // separator.
        String areaDistrict = "";
        if (!LText.empty(data.areaCity)) {
            areaDistrict = areaDistrict + StringUtils2.shortCityName(data.areaCity);
        }
        if (!LText.empty(data.areaDistrict)) {
            areaDistrict = areaDistrict + data.areaDistrict;
        }
        viewHolder.address.setText(areaDistrict);
        viewHolder.address.setText("");

        // The relatedCount branch wins even when the bean has its own positionName. If
        // relatedCount is positive but the positionName argument is empty, the line is hidden.
        if (data.relatedCount > 0) {
            if (!LText.empty(positionName)) {
                String highlightText = "<font color='#aaaaaa'>查看与%s相关的</font><font color='#2DB4B4'>%d</font><font color='#aaaaaa'>家公司</font>";
                // %s takes the searched positionName and %d takes relatedCount; Html.fromHtml then
                // turns the font tags into coloured spans.
                highlightText = String.format(Locale.getDefault(), highlightText, positionName, data.relatedCount);
                viewHolder.highlightWord.setText(Html.fromHtml(highlightText), View.VISIBLE);
                viewHolder.highlightWord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener comes from the base class. When it is null the tap only
                        // logs, and the analytics event below is still sent.
                        SearchActionListener listener = getComponentClickListener();
                        if (listener != null) {
                            listener.onTabSelected(1);
                        } else {
                            L.e(SearchCompanyView.class.getSimpleName(), "视图所在的Adapter未绑定，或Adapter不是GeekSearchResultByPositionAdapter，无法触发跳转动作");
                        }
                        AnalyticsTracker.create().setAction("g-search-more-brand").put("p", "1").put("p4",data.lid).send();
                    }
                });
            } else {
                viewHolder.highlightWord.setVisibility(View.GONE);
            }

        } else if (!LText.empty(data.positionName)) {
            // With more than one job the count is shown after the position name; with one job or
            // fewer only the name appears.
            if (data.jobCount > 1) {
                String highlightText = "<font color='#aaaaaa'>热招 </font><font color='#2DB4B4'>%s</font><font color='#aaaaaa'> 等%d个职位</font>";
                highlightText = String.format(Locale.getDefault(), highlightText, data.positionName, data.jobCount);
                viewHolder.highlightWord.setText(Html.fromHtml(highlightText), View.VISIBLE);

            } else {
                String highlightText = "<font color=#aaaaaa>热招 </font><font color='#2DB4B4'>%s</font>";
                highlightText = String.format(Locale.getDefault(), highlightText, data.positionName);
                viewHolder.highlightWord.setText(Html.fromHtml(highlightText), View.VISIBLE);
            }
            viewHolder.highlightWord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FLAG_ACTIVITY_NEW_TASK lets the launch work even when the view's context is
                    // not an Activity.
                    CompanyBrandTracker.builder().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setBrandId(data.brandId).setLid(data.lid).setFrom("4").setIndex(1).setSourceType(2).setSecurityId(data.securityId)
                            .setContext(SearchCompanyView.this.getContext()).launch();
                    AnalyticsTracker.create().setAction("g-search-more-brand").put("p", "2").put("p4", data.lid).send();
                }
            });
        } else {
            viewHolder.highlightWord.setVisibility(View.GONE);
        }

    }

    /**
     * Wraps one single-line chip in a FrameLayout whose 6dp right padding spaces it from the next
     * chip. The text gets 7dp horizontal and 3dp vertical padding inside the green background at
     * 12dp size.
     */
    private FrameLayout createHighlightLabel(Context context, SpannableStringBuilder ssb) {
        FrameLayout layout = new FrameLayout(context);
        layout.setPadding(0, 0, DensityUtils.dp2px(context, 6f), 0);
        int span_14 = DensityUtils.dp2px(context, 7f);
        int span_8 = DensityUtils.dp2px(context, 3f);

        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        MTextView textView = new MTextView(context);
        textView.setText(ssb);
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_company_recommend_green_label);
        textView.setPadding(span_14, span_8, span_14, span_8);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        layout.addView(textView);

        return layout;
    }

    /**
     * Links the "search_company" key to this view class and layout, and claims only
     * SearchBrandBean data.
     */
    public static class SearchCompanyFactory extends SearchItemFactory{

        public SearchCompanyFactory(Context context) {
            super("search_company", SearchCompanyView.class, R.layout.item_company_recommend_search_view, context);
        }

        @Override
        public boolean matches(Disableable data) {
            return data instanceof SearchBrandBean;
        }
    }
}
