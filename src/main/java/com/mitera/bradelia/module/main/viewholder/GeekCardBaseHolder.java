/*
 * Binds one candidate card from a ServerGeekCardBean onto views that the constructor looks up once
 * from an inflated card layout. bind fills the simple views directly, then hands each list section
 * to its own fill method: a row of summary tags, work rows, education rows and a flow of highlight
 * chips. Each fill method rebuilds its container's children from scratch, so the same holder can
 * be bound again to another bean. Subclasses reach the protected views and fill methods to extend
 * or restyle the card.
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

import zpui.lib.ui.utils.DensityUtils;

/**
 * 牛人卡片基本信息展示ViewHolder
 */
public class GeekCardBaseHolder {

    /**
     * Used for inflating item rows, dp-to-pixel conversion and colour lookups in every fill
     * method.
     */
    protected Context context;
    /**
     * Display width read once at construction from the App singleton; later display changes are
     * not reflected here.
     */
    protected int screenWidth;

    /**
     * View references resolved once in the constructor; protected so subclasses can read or
     * restyle them.
     */
    protected SimpleDraweeView avatarView;
    protected MTextView nameView;
    protected ImageView genderView;
    protected FlexboxLayout workEduDescLayout;
    protected LinearLayout workExpLayout;
    protected LinearLayout eduExpLayout;
    protected FlexboxLayout flowLayout;
    protected MTextView descView;

    /**
     * The passed view must contain every id looked up here, because findViewById returns null for
     * a missing id and bind would then fail when it uses that field.
     */
    public GeekCardBaseHolder(Context context, View view) {
        this.context = context;
        this.screenWidth = App.get().getDisplayWidth();
        this.nameView = view.findViewById(R.id.tv_geek_name);
        this.avatarView = view.findViewById(R.id.iv_avatar);
        this.genderView = view.findViewById(R.id.iv_gender);
        this.workEduDescLayout = view.findViewById(R.id.fl_work_edu_desc);
        this.workExpLayout = view.findViewById(R.id.ll_work_exp);
        this.eduExpLayout = view.findViewById(R.id.ll_edu_exp);
        this.flowLayout = view.findViewById(R.id.flow_layout);
        this.descView = view.findViewById(R.id.tv_desc);
    }

    /**
     * Call after construction, once per bean; the bean itself must be non-null since its fields
     * are read without a check.
     */
    public void bind(ServerGeekCardBean geekCardInfoBean) {
        //头像
        if (!TextUtils.isEmpty(geekCardInfoBean.geekAvatar)) {
            // Set only when a URL is present; with an empty one the view keeps whatever image it
            // showed before.
            avatarView.setImageURI(geekCardInfoBean.geekAvatar);
        }
        //名字
        nameView.setText(geekCardInfoBean.geekName);
        //性别
        switch (geekCardInfoBean.geekGender) {
            // Gender code 0 maps to the female icon and 1 to the male icon.
            case 0:
                genderView.setImageResource(R.mipmap.ic_gender_female_16);
                break;
            case 1:
                genderView.setImageResource(R.mipmap.ic_gender_male_16);
                break;
            default:
                // Resource id 0 leaves the view with no drawable, so an unknown gender code shows
                // no icon.
                genderView.setImageResource(0);
        }
        //标签
        List<String> tags = new ArrayList<>();
        // Tags are collected in a fixed order (work years, degree, salary) and empty values are
        // dropped, so the row can hold zero to three entries.
        if (!TextUtils.isEmpty(geekCardInfoBean.geekWorkYear)) {
            tags.add(geekCardInfoBean.geekWorkYear);
        }
        if (!TextUtils.isEmpty(geekCardInfoBean.geekDegree)) {
            tags.add(geekCardInfoBean.geekDegree);
        }
        if (!TextUtils.isEmpty(geekCardInfoBean.salary)) {
            tags.add(geekCardInfoBean.salary);
        }
        fillTags(tags);

        // 工作经历
        fillWorks(geekCardInfoBean.geekWorks);
        // 教育经历
        fillEdus(geekCardInfoBean.geekEdus);

        // 匹配优势标签，有索引的标签高亮展示
        fillHighlights(geekCardInfoBean.hlmatches);

        //优势描述
        if (geekCardInfoBean.geekDesc != null && !TextUtils.isEmpty(geekCardInfoBean.geekDesc.content)) {
            // Set only when a description with content exists; otherwise the view is not touched
            // by this bind.
            descView.setText(geekCardInfoBean.geekDesc.content, View.GONE);
        }
        // The name uses text_c3 only when the card is marked viewed and the feature flag is on;
        // every other case uses text_c6, so a rebind always resets the colour.
        if (geekCardInfoBean.viewed && UserGrayFeatureManager.getInstance().isViewedGeekStyle()) {
            nameView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
        } else {
            nameView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
        }
    }

    /**
     * Clears the row first, so an empty or null list leaves it with no children.
     */
    protected void fillTags(List<String> tags) {
        workEduDescLayout.removeAllViews();
        if (LList.isEmpty(tags)) {
            return;
        }

        int length = tags.size();
        int dividerW = DensityUtils.dp2px(this.context, 7);
        for (int i = 0; i < length; i++) {
            //文字
            String text = tags.get(i);
            // Inflated with a null parent, so the item root's own layout_ attributes are not kept
            // and the flex layout supplies its default params on addView.
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_f1_card_tag_705, null);
            View vDivider = rootView.findViewById(R.id.view_divider);
            ConstraintLayout clRoot = rootView.findViewById(R.id.cl_parent);

            MTextView mtvTag = rootView.findViewById(R.id.tv_tag);
            mtvTag.setText(text);
            // Each tag shows a trailing divider except the last; with three tags the first two
            // have dividers and the third does not.
            vDivider.setVisibility(i == length - 1 ? View.GONE : View.VISIBLE);
            workEduDescLayout.addView(rootView);
        }
    }

    /**
     * 填充工作经历
     */
    protected void fillWorks(List<ServerGeekCardWorkBean> geekWorksBeans) {
        // Cleared before the empty check so stale rows never survive a rebind; the whole block is
        // hidden when there are no entries.
        workExpLayout.removeAllViews();
        if (LList.isEmpty(geekWorksBeans)) {
            workExpLayout.setVisibility(View.GONE);
        } else {
            workExpLayout.setVisibility(View.VISIBLE);
            int size = geekWorksBeans.size();
            ServerGeekCardWorkBean bean;
            for (int i = 0; i < size; i++) {
                bean = geekWorksBeans.get(i);
                // Null entries are skipped but the loop index still advances, so row position
                // follows the list index rather than the count of shown rows.
                if (bean == null) {
                    continue;
                }
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_f1_work_exp, null);
                ImageView iconView = itemView.findViewById(R.id.iv_icon);
                MTextView tvContent = itemView.findViewById(R.id.tv_content);
                MTextView tvTime = itemView.findViewById(R.id.tv_time);
                iconView.setImageResource(R.mipmap.ic_f1_card_work_exp_icon);
                // Only the row at list index 0 shows the icon; later rows use INVISIBLE so they
                // keep the icon's space and their text lines up under the first row. If element 0
                // is null, no shown row carries the icon.
                iconView.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                tvContent.setText(StringUtils2.format("", new String[]{}));
                // The time column comes from the bean's workTime field.
                tvTime.setText(bean.workTime);
                workExpLayout.addView(itemView);
            }
        }
    }

    /**
     * 填充教育经历
     */
    protected void fillEdus(List<ServerGeekCardEduBean> geekEdusBeans) {
        // Same pattern as the work section: clear, hide when empty, and show the icon only for
        // list index 0.
        eduExpLayout.removeAllViews();
        if (LList.isEmpty(geekEdusBeans)) {
            eduExpLayout.setVisibility(View.GONE);
        } else {
            eduExpLayout.setVisibility(View.VISIBLE);
            int size = geekEdusBeans.size();
            ServerGeekCardEduBean bean;
            for (int i = 0; i < size; i++) {
                bean = geekEdusBeans.get(i);
                if (bean == null) {
                    continue;
                }
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_f1_edu_exp, null);
                ImageView iconView = itemView.findViewById(R.id.iv_icon);
                MTextView tvContent = itemView.findViewById(R.id.tv_content);
                MTextView tvTime = itemView.findViewById(R.id.tv_time);
                iconView.setImageResource(R.mipmap.ic_f1_card_edu_exp_icon);
                iconView.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                tvContent.setText(StringUtils2.format("", new String[]{}));
                // The time column here comes from timeSlot.
                tvTime.setText(bean.timeSlot);
                eduExpLayout.addView(itemView);
            }
        }
    }

    /**
     * 填充匹配优势标签，有索引的标签高亮展示
     */
    protected void fillHighlights(List<ServerHighlightDescBean> highlightList) {
        // An empty or null list only hides the layout; its earlier children are left in place but
        // are not visible.
        if (LList.isEmpty(highlightList)) {
            flowLayout.setVisibility(View.GONE);
        } else {
            flowLayout.setVisibility(View.VISIBLE);
            // - do clear
            flowLayout.removeAllViews();
            // Entries that are null or have empty content are skipped, so a list made only of such
            // entries leaves a visible but empty flow.
            for (ServerHighlightDescBean hm : highlightList) {
                if (hm == null || TextUtils.isEmpty(hm.content)) {
                    continue;
                }
                // The flag is true when the entry's indexList has at least one element; that entry
                // is then drawn in the highlighted style.
                boolean indexEmpty = LList.getCount(hm.indexList) > 0;
                flowLayout.addView(createHighlightView(hm.content, indexEmpty));
            }
        }
    }

    /**
     * Builds a standalone chip whose text colour and background both follow isHighlight:
     * highlighted chips use app_green_dark with the green background, and the others use the gray
     * background.
     */
    protected MTextView createHighlightView(String highlightStr, boolean isHighlight) {
        // Padding is 6dp left and right and 3dp top and bottom, converted to pixels for this
        // context.
        int hr = DensityUtils.dp2px(this.context, 6f);
        int vr = DensityUtils.dp2px(this.context, 3f);
        MTextView highlightView = new MTextView(this.context);
        highlightView.setText(highlightStr);
        highlightView.setPadding(hr, vr, hr, vr);
        highlightView.setGravity(Gravity.CENTER);
        highlightView.setSingleLine();
        highlightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F);
        if (isHighlight) {
            highlightView.setTextColor(ContextCompat.getColor(this.context, R.color.app_green_dark));
        } else {
            highlightView.setTextColor(Color.parseColor(""));
        }
        highlightView.setBackgroundResource(isHighlight ? R.drawable.bg_f1_match_word_green : R.drawable.bg_f1_match_word_gray);
        return highlightView;
    }

}
