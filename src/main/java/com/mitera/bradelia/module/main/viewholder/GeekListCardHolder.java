/*
 * Binds one row of a candidate list from a ServerGeekListBean and can optionally show a checkbox
 * for multi-select. bindSelectable is the single entry point; plain bind calls it with selection
 * off. It sets simple views directly, then rebuilds the tag row, the work, expectation and
 * education lines and the label flow through private fill methods, each of which clears its
 * container first. Checkbox changes write isSelect back into the bean and report a signed cost
 * delta to the caller's IntPairListener.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.module.commend.interfaces.IntPairListener;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.bradelia.api.bean.ServerGeekListBean;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerMultiTypeTagBean;

import zpui.lib.ui.floatlayout.ZPUIFloatLayout;
import zpui.lib.ui.utils.DensityUtils;

/**
 * 牛人列表卡片ViewHolder
 */
public class GeekListCardHolder {

    /**
     * Used for inflation, dp conversion and colour lookups throughout the fill methods.
     */
    private Context context;

    private SimpleDraweeView avatarView;
    /**
     * Optional badge under the avatar, shown only when the bean carries an icon URL.
     */
    private SimpleDraweeView avatarBottomIconView;
    private MTextView nameView;
    private ImageView genderView;
    private FlexboxLayout workEduDescLayout;
    private LinearLayout workExpLayout;
    private LinearLayout expectLayout;
    private LinearLayout eduExpLayout;
    /**
     * Holds the match labels; its final visibility is decided by a feature switch at the end of
     * fillLabels.
     */
    private ZPUIFloatLayout flowLayout;
    private MTextView descView;
    //左上角new标识
    private ImageView newTagView;

    /**
     * Shown only in selection mode; otherwise it is hidden.
     */
    private CheckBox selectCheckBox;

    /**
     * All ids must exist in the passed view; findViewById returns null for a missing id, and the
     * binds would then fail on that field.
     */
    public GeekListCardHolder(Context context, View view) {
        this.context = context;
        this.nameView = view.findViewById(R.id.tv_geek_name);
        this.avatarView = view.findViewById(R.id.iv_avatar);
        this.genderView = view.findViewById(R.id.iv_gender);
        this.workEduDescLayout = view.findViewById(R.id.fl_work_edu_desc);
        this.workExpLayout = view.findViewById(R.id.ll_work_exp);
        this.expectLayout = view.findViewById(R.id.ll_expect);
        this.eduExpLayout = view.findViewById(R.id.ll_edu_exp);
        this.flowLayout = view.findViewById(R.id.flow_layout);
        this.descView = view.findViewById(R.id.tv_desc);
        this.selectCheckBox = view.findViewById(R.id.geek_card_v710_checkbox);
        this.newTagView = view.findViewById(R.id.iv_new_tag);
        this.avatarBottomIconView = view.findViewById(R.id.iv_avatar_bottom_icon);
    }

    /**
     * Non-selectable bind: selection is false, so the null listener is never attached to the
     * checkbox.
     */
    public void bind(ServerGeekListBean geekListBean) {
        bindSelectable(geekListBean, 0, null, false);
    }

    /**
     * index and countChangeListener are used only when selection is true, and then the listener
     * must be non-null because a real toggle calls it.
     */
    public void bindSelectable(ServerGeekListBean geekListBean, int index, IntPairListener countChangeListener, boolean selection) {
        if (selection) {
            selectCheckBox.setVisibility(View.VISIBLE);
            // The listener is attached before setChecked so that, on a reused holder, the
            // programmatic change reaches this bean's callback and not one from an earlier
            // binding.
            selectCheckBox.setOnCheckedChangeListener((v, isChecked) -> onSelectChanged(geekListBean, countChangeListener, index, v, isChecked));
            // setChecked to the bean's own state makes onSelectChanged see equal values and return
            // early, so binding never reports a count change.
            selectCheckBox.setChecked(geekListBean.isSelect);
        } else {
            selectCheckBox.setVisibility(View.GONE);
        }

        //头像
        if (!TextUtils.isEmpty(geekListBean.headUrl)) {
            // Set only for a non-empty URL; an empty one leaves the previous image in place.
            avatarView.setImageURI(geekListBean.headUrl);
        }
        //名字
        if (geekListBean.isBlur()) {
            // Blurred rows show no text and a blur image as the name's background instead.
            nameView.setText("");
            nameView.setBackgroundResource(R.mipmap.ic_blur_name);
        } else {
            // Background id 0 removes any blur image left from an earlier bind of a blurred row.
            nameView.setBackgroundResource(0);
            nameView.setText(geekListBean.name, View.GONE);
        }
        //性别
        switch (geekListBean.gender) {
            case 0:
                genderView.setImageResource(R.mipmap.ic_gender_female_16);
                break;
            case 1:
                genderView.setImageResource(R.mipmap.ic_gender_male_16);
                break;
            default:
                genderView.setImageResource(0);
        }
        //标签
        List<String> tags = new ArrayList<>();
        // Up to four tags in fixed order (work years, highest degree, salary, age); empty values
        // are dropped.
        if (!TextUtils.isEmpty(geekListBean.workYear)) {
            tags.add(geekListBean.workYear);
        }
        if (!TextUtils.isEmpty(geekListBean.highestDegreeName)) {
            tags.add(geekListBean.highestDegreeName);
        }
        if (!TextUtils.isEmpty(geekListBean.salary)) {
            tags.add(geekListBean.salary);
        }
        if (!TextUtils.isEmpty(geekListBean.ageDesc)) {
            tags.add(geekListBean.ageDesc);
        }
        fillTags(tags);
        // 工作经历
        fillWorkExp(geekListBean.geekWork);
        // 期望信息(地点等)
        fillExpect(geekListBean.expect);
        // 教育信息（学历段）
        fillEdu(geekListBean.geekEdu);

        // 枚举的优势
        // 若新接口已经返回标签，则不再展示老接口字段 matches
        List<String> advantageTags = null;
        // The older string array is wrapped as a fixed-size list and used only as a fallback when
        // labelMatchList is empty.
        if (geekListBean.matches != null) {
            advantageTags = Arrays.asList(geekListBean.matches);
        }
        fillLabels(geekListBean.labelMatchList, advantageTags);

        //优势描述
        if (geekListBean.geekDesc != null) {
            // Description text is coloured app_green_dark at the ranges given in its
            // highlightList.
            SpannableStringBuilder content = CommonUiUtils.highlightServerText(geekListBean.geekDesc.name, geekListBean.geekDesc.highlightList, ContextCompat.getColor(context, R.color.app_green_dark));
            descView.setText(content, View.GONE);
        } else {
            // A null description hides the view.
            descView.setVisibility(View.GONE);
        }
        // The new badge appears only for a new candidate the user has not viewed yet.
        if (geekListBean.isNewGeek() && !geekListBean.viewed) {
            newTagView.setVisibility(View.VISIBLE);
        } else {
            newTagView.setVisibility(View.GONE);
        }

        // A non-empty URL shows and loads the badge; an empty one hides it.
        if(TextUtils.isEmpty(geekListBean.avatarBottomIcon)){
            avatarBottomIconView.setVisibility(View.GONE);
        } else {
            avatarBottomIconView.setVisibility(View.VISIBLE);
            avatarBottomIconView.setImageURI(geekListBean.avatarBottomIcon);
        }

    }

    /**
     * Static, so the callback holds only the bean, listener and index captured at bind time, not
     * the holder.
     */
    private static void onSelectChanged(ServerGeekListBean geekListBean, IntPairListener countChangeListener, int index, CompoundButton v, boolean isChecked) {
        // Returns when the state already matches the bean, which is the case for the setChecked
        // call during binding.
        if (isChecked == geekListBean.isSelect) {
            return;
        }
        geekListBean.isSelect = isChecked;
        int costCount = geekListBean.searchChatCardCostCount;
        // The delta is signed by direction: with searchChatCardCostCount 3, checking reports
        // (index, 3) and unchecking reports (index, -3).
        countChangeListener.onChanged(index, isChecked ? costCount : -costCount);
    }

    /**
     * Removes old tags first, so empty or null input leaves the row empty.
     */
    private void fillTags(List<String> tags) {
        workEduDescLayout.removeAllViews();
        if (LList.isEmpty(tags)) {
            return;
        }

        int length = tags.size();
        View tagView;
        for (int i = 0; i < length; i++) {
            //文字
            String text = tags.get(i);
            // Inflated without a parent, so the flex layout applies default layout params when the
            // item is added.
            tagView = LayoutInflater.from(context).inflate(R.layout.item_search_advanced_card_tag_710, null);
            View dividerView = tagView.findViewById(R.id.view_divider);

            MTextView mtvTag = tagView.findViewById(R.id.tv_tag);
            mtvTag.setText(text);
            // Every tag except the last shows a divider; two tags yield one divider.
            dividerView.setVisibility(i == length - 1 ? View.GONE : View.VISIBLE);
            workEduDescLayout.addView(tagView);
        }
    }

    /**
     * 填充工作经历
     */
    private void fillWorkExp(ServerHlShotDescBean geekWork) {
        // Shows a single line from the bean's name, or hides the block when the bean is null or
        // its name is empty.
        workExpLayout.removeAllViews();
        if (geekWork == null || LText.empty(geekWork.name)) {
            workExpLayout.setVisibility(View.GONE);
        } else {
            workExpLayout.setVisibility(View.VISIBLE);
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_f1_work_exp, null);
            ImageView iconView = itemView.findViewById(R.id.iv_icon);
            MTextView tvContent = itemView.findViewById(R.id.tv_content);
            iconView.setImageResource(R.mipmap.ic_f1_card_work_exp_icon);
            // Set visible explicitly because the work layout's icon is toggled elsewhere in the
            // app.
            iconView.setVisibility(View.VISIBLE);
            tvContent.setText(geekWork.name);
            workExpLayout.addView(itemView);
        }
    }

    /**
     * 填充期望信息
     */
    private void fillExpect(ServerHlShotDescBean expect) {
        // Same shape as the work line, with the expectation icon.
        expectLayout.removeAllViews();
        if (expect == null || LText.empty(expect.name)) {
            expectLayout.setVisibility(View.GONE);
        } else {

            expectLayout.setVisibility(View.VISIBLE);
            // Reuses the work-experience item layout and only swaps the icon and text.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_f1_work_exp, null);
            ImageView iconView = itemView.findViewById(R.id.iv_icon);
            MTextView tvContent = itemView.findViewById(R.id.tv_content);
            iconView.setImageResource(R.mipmap.ic_work_expect);
            // Pads the icon 1dp on the left and 4dp on the right, converted per the icon's own
            // context.
            iconView.setPadding(DensityUtils.dp2px(iconView.getContext(), 1), 0,
                    DensityUtils.dp2px(iconView.getContext(), 4), 0);
            tvContent.setText(expect.name);
            expectLayout.addView(itemView);
        }
    }

    /**
     * Single education line taken from the bean's name; hidden when absent or empty.
     */
    private void fillEdu(ServerHlShotDescBean geekEdu) {
        eduExpLayout.removeAllViews();
        if (geekEdu == null || LText.empty(geekEdu.name)) {
            eduExpLayout.setVisibility(View.GONE);
        } else {
            eduExpLayout.setVisibility(View.VISIBLE);
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_f1_edu_exp, null);
            ImageView iconView = itemView.findViewById(R.id.iv_icon);
            MTextView tvContent = itemView.findViewById(R.id.tv_content);
            iconView.setImageResource(R.mipmap.ic_f1_card_edu_exp_icon);
            iconView.setVisibility(View.VISIBLE);
            tvContent.setText(geekEdu.name);
            eduExpLayout.addView(itemView);
        }
    }

    /**
     * New-style labels take priority; the plain string labels are drawn only when labelList is
     * null or empty, and both paths clear old children first.
     */
    private void fillLabels(List<ServerMultiTypeTagBean> labelList, List<String> defaultLabelList) {
        if (!LList.isEmpty(labelList)) {
            flowLayout.setVisibility(View.VISIBLE);
            // - do clear
            flowLayout.removeAllViews();

            for (ServerMultiTypeTagBean labelMatch : labelList) {
                // Null entries and entries with an empty markWord are skipped.
                if (labelMatch == null || TextUtils.isEmpty(labelMatch.markWord)) {
                    continue;
                }
                flowLayout.addView(createLabelView(labelMatch.markWord, labelMatch.labelStyle));
            }

        } else if (!LList.isEmpty(defaultLabelList)) {
            flowLayout.setVisibility(View.VISIBLE);
            // - do clear
            flowLayout.removeAllViews();
            for (String labelName : defaultLabelList) {
                if (TextUtils.isEmpty(labelName)) {
                    continue;
                }
                // Fallback labels always use style 0, which falls into the gray branch of
                // createLabelView.
                flowLayout.addView(createLabelView(labelName, 0));
            }
        } else {
            flowLayout.setVisibility(View.GONE);
        }

        // This overrides the visibility set in the branches above: a switch value of 1 shows the
        // layout and any other value hides it, whether or not labels were added.
        int featureValue = UserGrayFeatureManager.getInstance().getMatchLabelSwitch();
        flowLayout.setVisibility(featureValue == 1 ? View.VISIBLE : View.GONE);

    }

    /**
     * Builds one label chip with 6dp horizontal and 3dp vertical padding and 12dip single-line
     * text; labelStyle picks the background drawable.
     */
    private MTextView createLabelView(String labelName, int labelStyle) {
        int hr = DensityUtils.dp2px(this.context, 6f);
        int vr = DensityUtils.dp2px(this.context, 3f);
        MTextView labelView = new MTextView(this.context);
        labelView.setText(labelName);
        labelView.setPadding(hr, vr, hr, vr);
        labelView.setGravity(Gravity.CENTER);
        labelView.setSingleLine();
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F);
        //样式：2蓝、1红，其余灰
        if (labelStyle == 2) {
            labelView.setTextColor(Color.parseColor(""));
            labelView.setBackgroundResource(R.drawable.bg_f1_match_word_blue);
        } else if (labelStyle == 1) {
            labelView.setTextColor(Color.parseColor(""));
            labelView.setBackgroundResource(R.drawable.bg_f1_match_word_red);
        } else {
            // Any style other than 1 or 2, including the fallback labels' 0, uses text_c6_light on
            // the gray background.
            labelView.setTextColor(ContextCompat.getColor(this.context, R.color.text_c6_light));
            labelView.setBackgroundResource(R.drawable.bg_f1_match_word_gray);
        }

        // Explicit wrap-content params size each chip to its text inside the float layout.
        ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelView.setLayoutParams(llp);
        return labelView;
    }
}
