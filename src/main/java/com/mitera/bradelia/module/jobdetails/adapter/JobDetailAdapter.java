/*
 * Binds job-detail list items to their row views and adds two row kinds to those handled by the
 * parent status adapter: a description row and a location row. The constructor registers both view
 * types. convert casts each item and passes it to bindItem, which lets the parent bind first and
 * then picks a row binder by view type and item class. The description binder builds a highlighted
 * span from the description text and its server highlight entries, then fills a flexbox with skill
 * tags made by createSkillTag. The location binder only sets the address.
 */
package com.mitera.bradelia.module.jobdetails.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.jobdetails.data.entity.JobDescriptionItem;
import com.mitera.bradelia.module.jobdetails.data.entity.JobDetailItem;
import com.mitera.bradelia.module.jobdetails.data.entity.JobLocationItem;
import com.mitera.bradelia.module.position.entity.detail.JobDescriptionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobRequiredSkillsInfo;
import com.mitera.bradelia.module.resume.utils.KeywordHighlighter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.ExpandableTextView;

import java.util.List;

import net.bradelia.api.ServerWordHighlightBean;
import net.bradelia.api.bean.ServerHighlightListBean;

public class JobDetailAdapter extends JobDetailStatusAdapter {
    public JobDetailAdapter(Context context, List<JobDetailItem> itemList) {
        super(context, itemList);
        // Runs after super so the two extra layouts are added to the types the parent has already
        // set up.
        registerItemTypes();
    }

    private void registerItemTypes() {
        // bindItem compares the holder's view type against these same literals, so a change here
        // must also be made there.
        addItemType(4097, R.layout.item_job_description_many_stores);
        addItemType(4098, R.layout.item_job_location_many_stores);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object localItem) {
        // Any item that is not a JobDetailItem throws ClassCastException here.
        bindItem(helper, (JobDetailItem) localItem);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, JobDetailItem item) {
        // The parent binds every row first; this override only adds work for the two types
        // registered above, and any other type passes through unchanged.
        super.bindItem(helper, item);

        int viewType = helper.getItemViewType();
        int position = helper.getLayoutPosition();
        // Both the view type and the item's runtime class must match, so a type-4097 row holding
        // another item class keeps only what the parent bound.
        if (viewType == 4097 && item instanceof JobDescriptionItem) {
            JobDescriptionItem descriptionItem = (JobDescriptionItem) item;
            bindDescription(helper, descriptionItem, position);
        } else if (viewType == 4098 && item instanceof JobLocationItem) {
            JobLocationItem locationBean = (JobLocationItem) item;
            bindLocation(helper, locationBean, position);
        }
    }

    private void bindLocation(BaseViewHolder helper, JobLocationItem item, int position) {
        // serverJobBaseInfoBean is dereferenced without a check, so a null value throws
        // NullPointerException.
        helper.setText(R.id.tv_location, item.serverJobBaseInfoBean.address);
    }

    private void bindDescription(BaseViewHolder helper, JobDescriptionItem item, int position) {
        ExpandableTextView tv_description = helper.getView(R.id.tv_description);
        FlexboxLayout flexboxLayout = helper.getView(R.id.flexboxLayout);
        JobDescriptionInfo jobDescriptionInfo = item.jobDescriptionInfo;

        // Passing a null listener makes bindDescriptionText take its show-all branch, so
        // description rows from this adapter never collapse.
        bindDescriptionText(tv_description, jobDescriptionInfo, null);
        // skillsInfo may be null; bindSkills then hides the flexbox.
        bindSkills(flexboxLayout, jobDescriptionInfo.skillsInfo);
    }

    private SpannableStringBuilder buildHighlightText(String descText, List<ServerHighlightListBean> highlightListBeans) {
        int highlightBgColor = Color.parseColor("#2653CAC3");
        // The 4dp corner radius is converted to pixels for the application context's density.
        int radius = Scale.dip2px(App.getAppContext(), 4);
        return KeywordHighlighter.highlightKeywordsLegacy(descText, highlightListBeans, highlightBgColor, radius);
    }

    public void bindDescriptionText(ExpandableTextView textView,
                                    JobDescriptionInfo jobDescriptionInfo,
                                    final ExpandableTextView.OnTextExpandListener textExpandListener) {
        // A missing listener selects full display. For example, bindDescription passes null, so
        // showAll is true.
        final boolean showAll = textExpandListener == null;
        //设置文字
        final String descText = jobDescriptionInfo.desc;
        List<ServerHighlightListBean> highlightListBeans = jobDescriptionInfo.jobDescHighlights;
        // The span can come back empty, and the check below then hides the view.
        final SpannableStringBuilder highlightString = buildHighlightText(descText, highlightListBeans);
        // An empty result hides the view. A non-empty result makes it visible again.
        if (!TextUtils.isEmpty(highlightString)) {
            textView.setVisibility(View.VISIBLE);
            if (showAll) {
                // The show-all branch sets trim mode 999 and the text only, with no line limit,
                // collapse label or listener.
                textView.setTrimMode(999);
                textView.setText(highlightString);
            } else {
                // The collapsed branch uses trim mode 0, a six-line limit, the "查看全部" label in
                // app_green_dark, and the caller's listener for expand events.
                textView.setTrimMode(0);
                textView.setTrimCollapsedText("查看全部");
                textView.setColorClickableText(ContextCompat.getColor(App.getAppContext(), R.color.app_green_dark));
                textView.setTrimLines(6);
                textView.setText(highlightString);
                textView.setOnTextExpandListener(textExpandListener);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public void bindSkills(FlexboxLayout flexboxLayout, JobRequiredSkillsInfo skillsInfo) {
        // The highlighted list wins over the plain one. If requiredSkillsHighlights has entries,
        // requiredSkill is ignored even when it is also non-empty. The flexbox is hidden only when
        // both lists are empty or skillsInfo is null.
        if (skillsInfo != null && !LList.isEmpty(skillsInfo.requiredSkillsHighlights)) {
            flexboxLayout.setVisibility(View.VISIBLE);
            // The same flexbox is filled again on every bind, so without clearing it the tags
            // would pile up.
            flexboxLayout.removeAllViews();
            for (ServerWordHighlightBean skillInfo : skillsInfo.requiredSkillsHighlights) {
                // Null entries and entries with empty content are skipped. If every entry is
                // skipped, the flexbox stays visible but empty.
                if (skillInfo != null && !TextUtils.isEmpty(skillInfo.content)) {
                    boolean isHighlight = skillInfo.highlight;
                    MTextView tv = createSkillTag(skillInfo.content, isHighlight);
                    flexboxLayout.addView(tv);
                }
            }
        } else if (skillsInfo != null && !LList.isEmpty(skillsInfo.requiredSkill)) {
            flexboxLayout.setVisibility(View.VISIBLE);
            flexboxLayout.removeAllViews();
            for (String s : skillsInfo.requiredSkill) {
                // Tags from the plain string list are always drawn in the non-highlighted style.
                boolean isHighlight = false;
                if (TextUtils.isEmpty(s)) continue;
                MTextView tv = createSkillTag(s, isHighlight);
                flexboxLayout.addView(tv);
            }
        } else {
            flexboxLayout.setVisibility(View.GONE);
        }
    }

    private MTextView createSkillTag(String skillTag, boolean isHighlight) {
        // The padding is 10dp horizontally and 4dp vertically, each converted to pixels.
        int ph = Scale.dip2px(App.getAppContext(), 10);
        int pv = Scale.dip2px(App.getAppContext(), 4);
        // The tag is built with the application context, not the context of the hosting view.
        MTextView tv = new MTextView(App.getAppContext());
        tv.setText(skillTag);
        tv.setPadding(ph, pv, ph, pv);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine();
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // The highlight flag picks both colours: a highlighted tag gets green text on a green
        // background, any other tag gets grey text on a grey background.
        tv.setTextColor(ContextCompat.getColor(App.getAppContext(), isHighlight ? R.color.app_green_dark : R.color.text_c6_light));
        tv.setBackgroundResource(isHighlight ? R.drawable.bg_f1_match_word_green : R.drawable.bg_f1_match_word_gray);
        return tv;
    }
}
