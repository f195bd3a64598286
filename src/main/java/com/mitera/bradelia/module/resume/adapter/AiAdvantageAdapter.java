/*
 * Renders a two-kind list: header rows showing a title and a description, and numbered content
 * rows whose tips become tappable tags in a flexbox. A tag tap checks the selection count held by
 * the view model's summary, flips the tip's flag between 1 and 0, then passes the tip and its
 * group's labelId to the view model. A row's tags are rebuilt on every bind, so each tag's style
 * reflects its tip as of that bind.
 */
package com.mitera.bradelia.module.resume.adapter;

import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.resume.model.AdvantageSummary;
import com.mitera.bradelia.module.resume.viewmodel.AiAdvantageViewModel;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.ToastUtils;

import java.util.List;

import net.bradelia.api.bean.geek.AiAdvantageTip;
import net.bradelia.api.bean.geek.AiAdvantageTips;
import net.bradelia.api.bean.geek.AiAdvantageTipsHeader;

public class AiAdvantageAdapter extends BaseMultiItemQuickAdapter<AiAdvantageTips, BaseViewHolder> {
    private AiAdvantageViewModel viewModel;

    private FragmentActivity activity;

    public AiAdvantageAdapter(FragmentActivity activity, List<AiAdvantageTips> data) {
        super(data);
        this.activity = activity;
        // The view model is fetched from the activity so that tag taps can read its summary and
        // report flag changes to it.
        viewModel = AiAdvantageViewModel.getInstance(activity);
        // These view types must match the type each item reports: 1 uses the header layout and 0
        // uses the content layout.
        addItemType(1, R.layout.item_ai_advantage_header);
        addItemType(0, R.layout.item_ai_advantage_content);
    }


    @Override
    protected void convert(BaseViewHolder holder, AiAdvantageTips item) {
        bindTips(holder, item);
    }

    protected void bindTips(BaseViewHolder holder, AiAdvantageTips item) {
        int viewType = holder.getItemViewType();
        // Both the view type and the runtime class are checked, so a type-1 item that is not a
        // header binds nothing.
        if (viewType == 1 && item instanceof AiAdvantageTipsHeader) {
            AiAdvantageTipsHeader headerItem = (AiAdvantageTipsHeader) item;
            holder.setText(R.id.tv_ai_advantage_header_title, headerItem.title);
            holder.setText(R.id.tv_ai_advantage_header_title_desc, headerItem.titleDesc);
        } else if (viewType == 0 && item != null) {
            // The number comes from the adapter position. With one header row at position 0, the
            // first group therefore reads "1.title".
            holder.setText(R.id.tv_ai_advantage_group_title, holder.getAdapterPosition() + "." + item.title);

            FlexboxLayout flCommonContainer = holder.getView(R.id.fl_ai_advantage_group);
            // Holders are recycled, so the previous row's tags must be removed first or they would
            // pile up.
            flCommonContainer.removeAllViews();

            if (!LList.isEmpty(item.tips)) {
                for (int i = 0; i < item.tips.size(); i++) {
                    AiAdvantageTip tips = item.tips.get(i);
                    if (tips != null) {
                        View tagView = createTagView(item.labelId, tips, new TagSelectListener() {
                            @Override
                            public void onTagSelected(int labelId, AiAdvantageTip tip) {
                                AdvantageSummary summary = viewModel.summaryLiveData.getValue();
                                // Once the count reaches 10, only taps on a selected tip (flag 1,
                                // which deselects it) pass. A null summary lets every tap through.
                                if (summary != null && summary.count >= 10 && tip.flag != 1) {
                                    ToastUtils.showText("最多选择10个标签");
                                    return;
                                }
                                if (tip.flag == 1) {
                                    tip.flag = 0;
                                } else {
                                    tip.flag = 1;
                                }
                                // The flag is changed in place on the bound tip before the view
                                // model is told. The tag's look is not changed here and only
                                // changes when the row is bound again.
                                viewModel.updateTipFlag(labelId, tip);
                            }
                        });
                        flCommonContainer.addView(tagView);
                    }
                }
            }
        }
    }

    private View createTagView(int labelId, AiAdvantageTip item, TagSelectListener listener) {
        // Inflated without a parent, so the FlexboxLayout supplies the layout params when the tag
        // is added.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_ai_advantage_content_label, null, false);
        MTextView tvText = rootView.findViewById(R.id.tv_text);
        // Background and text color both follow isSelected(): one style for selected tips and
        // another for the rest.
        tvText.setBackgroundResource(item.isSelected() ? R.drawable.bg_2_corner_37c2bc_solid_1_stroke : R.drawable.bg_2_corner_f5f5f5_solid);
        tvText.setTextColor(ContextCompat.getColor(activity, item.isSelected() ? R.color.app_green_dark : R.color.text_c1));
        tvText.setText(item.label);
        tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTagSelected(labelId, item);
                }
            }
        });
        return rootView;
    }

    /**
     * Callback for a tag tap. It carries the group's labelId together with the tapped tip.
     */
    public interface TagSelectListener {
        void onTagSelected(int labelId, AiAdvantageTip item);
    }
}
