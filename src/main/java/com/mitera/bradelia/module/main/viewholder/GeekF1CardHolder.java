/*
 * Fills a candidate card with avatar, name and gender icon, then a subtitle or a tag row of work
 * year, degree and salary. It also adds work and education rows, highlight chips, a description
 * and at most one of two virtual call buttons. bindCard fills every section in a fixed order. The
 * tag, work and education helpers clear their container before adding views, so rebinding the
 * holder to another bean replaces those rows. addHighlights clears its layout only when the new
 * list is non-empty.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.api.bean.ServerGeekCardEduBean;
import net.bradelia.api.bean.ServerGeekCardWorkBean;
import net.bradelia.api.bean.ServerHighlightDescBean;

import zpui.lib.ui.floatlayout.ZPUIFloatLayout;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;
import zpui.lib.ui.utils.DensityUtils;

public class GeekF1CardHolder {

    /**
     * Used to inflate rows, resolve colors and convert dp to pixels.
     */
    protected Context context;
    protected int width;

    protected MTextView geekNameView;
    protected SimpleDraweeView avatarView;
    protected ImageView genderIcon;
    public MTextView otherDescView;
    protected FlexboxLayout workEduDescLayout;
    protected LinearLayout workExpLayout;
    protected LinearLayout eduExpLayout;
    protected ZPUIFloatLayout highlightLayout;
    protected MTextView descView;
    protected ZPUIRoundButton virtualCallButton;
    public ZPUIRoundButton virtualCallAbButton;

    public GeekF1CardHolder(Context context, View itemView) {
        this.context = context;

        // Display width from the App, read once when the holder is built.
        this.width = App.get().getDisplayWidth();

        geekNameView = itemView.findViewById(R.id.tv_geek_name);
        avatarView = itemView.findViewById(R.id.iv_avatar);
        genderIcon = itemView.findViewById(R.id.iv_gender);
        otherDescView = itemView.findViewById(R.id.tv_work_edu_other_desc);
        workEduDescLayout = itemView.findViewById(R.id.fl_work_edu_desc);
        workExpLayout = itemView.findViewById(R.id.ll_work_exp);
        eduExpLayout = itemView.findViewById(R.id.ll_edu_exp);
        highlightLayout = itemView.findViewById(R.id.flow_layout);
        descView = itemView.findViewById(R.id.tv_desc);
        virtualCallButton = itemView.findViewById(R.id.btn_virtual_call);
        virtualCallAbButton = itemView.findViewById(R.id.btn_virtual_call_ab);
    }

    public void bind(ServerGeekCardBean itemBean) {
        // bind passes abType 0, so it only ever shows the regular call button.
        bindCard(itemBean, 0);
    }

    public void bindCard(ServerGeekCardBean itemBean, int abType) {
        // With no avatar URL the image is not set, so a reused view keeps the previous avatar.
        if (!TextUtils.isEmpty(itemBean.geekAvatar)) {
            avatarView.setImageURI(itemBean.geekAvatar);
        }

        geekNameView.setText(itemBean.geekName);
        // Gender code 0 shows the female icon and 1 the male icon; any other value clears the icon
        // by passing resource 0.
        switch (itemBean.geekGender) {
            case 0:
                genderIcon.setImageResource(R.mipmap.ic_gender_female_16);
                break;
            case 1:
                genderIcon.setImageResource(R.mipmap.ic_gender_male_16);
                break;
            default:
                genderIcon.setImageResource(0);
                break;
        }
        // A non-empty subtitle replaces the tag row; the tags are built only when the subtitle is
        // missing.
        if (!TextUtils.isEmpty(itemBean.subTitle)) {
            workEduDescLayout.setVisibility(View.GONE);

            otherDescView.setText(itemBean.subTitle, View.GONE);
        } else {
            // Empty fields are skipped, so the row holds zero to three tags, always in the order
            // work year, degree, salary.
            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(itemBean.geekWorkYear)) {
                list.add(itemBean.geekWorkYear);
            }
            if (!TextUtils.isEmpty(itemBean.geekDegree)) {
                list.add(itemBean.geekDegree);
            }
            if (!TextUtils.isEmpty(itemBean.salary)) {
                list.add(itemBean.salary);
            }

            otherDescView.setVisibility(View.GONE);
            workEduDescLayout.setVisibility(View.VISIBLE);
            addTags(list);
        }
        addWorkExperiences(itemBean.geekWorks);
        addEduExperiences(itemBean.geekEdus);
        addHighlights(itemBean.hlmatches);
        // The description is shown only when both the description object and its content are
        // present.
        if (itemBean.geekDesc != null && !TextUtils.isEmpty(itemBean.geekDesc.content)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(itemBean.geekDesc.content);
        } else {
            descView.setVisibility(View.GONE);
        }

        // The name gets text_c3 only when the candidate was viewed and the viewed-style feature is
        // on; every other case gets text_c6.
        if (itemBean.viewed && UserGrayFeatureManager.getInstance().isViewedGeekStyle()) {
            geekNameView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
        } else {
            geekNameView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
        }

        updateCallButtons(abType, itemBean.canUseDirectCall);
    }

    private void updateCallButtons(int abType, boolean canUseDirectCall) {
        // Both buttons are hidden first so at most one is visible after any rebind. abType 1 picks
        // the alternate button and any other value the regular one. Neither appears when direct
        // call is unavailable.
        virtualCallButton.setVisibility(View.GONE);
        virtualCallAbButton.setVisibility(View.GONE);
        if (abType == 1) {
            if (canUseDirectCall) {
                virtualCallAbButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (canUseDirectCall) {
                virtualCallButton.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void addTags(List<String> itemTags) {
        // The layout is cleared before the empty check, so an empty tag list leaves the row empty.
        workEduDescLayout.removeAllViews();
        if (LList.isEmpty(itemTags)) {
            return;
        }
        int len = itemTags.size();
        int commonHeight = DensityUtils.dp2px(context, 7);

        for (int i = 0; i < len; i++) {
            String tag = itemTags.get(i);
            // Inflating with a null root drops the item layout's root layout parameters, so the
            // flexbox applies its defaults when the view is added.
            View tagView = LayoutInflater.from(context).inflate(R.layout.item_f1_card_tag_705, null);
            View viewDivider = tagView.findViewById(R.id.view_divider);
            ConstraintLayout clParent = tagView.findViewById(R.id.cl_parent);
            MTextView tagTextView = tagView.findViewById(R.id.tv_tag);
            tagTextView.setText(tag);

            // A divider follows every tag except the last, e.g. three tags show dividers after the
            // first two.
            viewDivider.setVisibility(i == len - 1 ? View.GONE : View.VISIBLE);
            workEduDescLayout.addView(tagView);
        }
    }

    protected void addWorkExperiences(List<ServerGeekCardWorkBean> itemBeans) {
        workExpLayout.removeAllViews();
        if (LList.isEmpty(itemBeans)) {
            workExpLayout.setVisibility(View.GONE);
            return;
        }
        workExpLayout.setVisibility(View.VISIBLE);

        int len = itemBeans.size();
        for (int i = 0; i < len; i++) {
            ServerGeekCardWorkBean bean = itemBeans.get(i);
            // Null entries are skipped but still take up a position in the index.
            if (bean == null) {
                continue;
            }
            View expItem = LayoutInflater.from(context).inflate(R.layout.item_f1_work_exp, null);
            ImageView iconView = expItem.findViewById(R.id.iv_icon);
            MTextView nameView = expItem.findViewById(R.id.tv_content);
            MTextView dateView = expItem.findViewById(R.id.tv_time);

            iconView.setImageResource(R.mipmap.ic_f1_card_work_exp_icon);
            // Only the row at position 0 shows the icon, and INVISIBLE keeps the icon's space on
            // later rows so their text lines up. If the first entry is null, no row shows the
            // icon.
            iconView.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
            nameView.setText(StringUtils2.join("", new String[]{}));
            // workTime fills the time column of the row.
            dateView.setText(bean.workTime);
            workExpLayout.addView(expItem);
        }
    }

    /**
     * Mirrors addWorkExperiences, with the education icon and timeSlot as the time text.
     */
    protected void addEduExperiences(List<ServerGeekCardEduBean> itemBeans) {
        eduExpLayout.removeAllViews();
        if (LList.isEmpty(itemBeans)) {
            eduExpLayout.setVisibility(View.GONE);
            return;
        }
        eduExpLayout.setVisibility(View.VISIBLE);

        int len = itemBeans.size();
        for (int i = 0; i < len; i++) {
            ServerGeekCardEduBean bean = itemBeans.get(i);
            if (bean == null) {
                continue;
            }
            View expItem = LayoutInflater.from(context).inflate(R.layout.item_f1_edu_exp, null);
            ImageView iconView = expItem.findViewById(R.id.iv_icon);
            MTextView nameView = expItem.findViewById(R.id.tv_content);
            MTextView dateView = expItem.findViewById(R.id.tv_time);

            iconView.setImageResource(R.mipmap.ic_f1_card_edu_exp_icon);
            // As with work rows, only position 0 shows the icon, and later rows keep its space.
            iconView.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
            nameView.setText(StringUtils2.join("", new String[]{}));
            dateView.setText(bean.timeSlot);
            eduExpLayout.addView(expItem);
        }
    }

    protected void addHighlights(List<ServerHighlightDescBean> highlightDescList) {
        // An empty list only hides the layout, and the old chips stay inside it until the next
        // non-empty bind clears them.
        if (LList.isEmpty(highlightDescList)) {
            highlightLayout.setVisibility(View.GONE);
            return;
        }
        highlightLayout.setVisibility(View.VISIBLE);
        highlightLayout.removeAllViews();
        for (ServerHighlightDescBean shdb : highlightDescList) {
            // Entries without content are skipped; if every entry is skipped, the layout is
            // visible but empty.
            if (shdb != null && !TextUtils.isEmpty(shdb.content)) {
                // A chip counts as highlighted when its index list has at least one entry.
                boolean isHighlight = LList.getCount(shdb.indexList) > 0;
                MTextView textView = createHighlightTag(shdb.content, isHighlight);
                highlightLayout.addView(textView);
            }
        }
    }

    protected MTextView createHighlightTag(String content, boolean isHighlight) {
        // Padding is 6dp horizontally and 3dp vertically, converted to pixels for the current
        // density.
        int paddingHorizontal = DensityUtils.dp2px(context, 6);
        int paddingVertical = DensityUtils.dp2px(context, 3);
        MTextView view = new MTextView(context);
        view.setText(content);
        view.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        // Chips are single-line, centred and 12sp, so long content stays on one line.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        view.setTextColor(isHighlight ? ContextCompat.getColor(context, R.color.app_green_dark) : Color.parseColor(""));
        // The background is the green drawable for highlighted chips and the gray one otherwise.
        view.setBackgroundResource(isHighlight ? R.drawable.bg_f1_match_word_green : R.drawable.bg_f1_match_word_gray);
        return view;
    }
}
