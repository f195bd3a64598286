/*
 * Drives the VIP4 privilege screen as one multi-type list of BaseVip4ItemEntity entries, where the
 * view type selects an intro image, a section title, a privilege card or a block of bottom tips.
 * convert forwards to dispatchConvert, which binds an entry only when its view type and entity
 * class agree. Privilege cards show their content according to isCardExpand and register their
 * title row for child clicks. Bottom tips are inflated as plain views inside a LinearLayout, with
 * text from buildTipText.
 */
package com.mitera.bradelia.business.block.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.block.entity.BaseVip4ItemEntity;
import com.mitera.bradelia.business.block.entity.Vip4PrivilegeDescEntity;
import com.mitera.bradelia.business.block.entity.Vip4PrivilegeItemEntity;
import com.mitera.bradelia.business.block.entity.Vip4SectionTitleEntity;
import com.mitera.bradelia.business.block.entity.Vip4TopIntroEntity;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerVip4ItemRightBean;
import net.bradelia.api.bean.ServerVip4RightBean;
import zpui.lib.ui.utils.DensityUtils;

/**
 * VIP4权益列表适配器
 * 展示权益的各种布局类型
 */
public class Vip4PrivilegeListAdapter extends BaseMultiItemQuickAdapter {
    /**
     * The base adapter reads each entry's item type to pick one of the four layouts registered
     * below.
     */
    public Vip4PrivilegeListAdapter(List data) {
        super(data);
        // 1: 顶部介绍, 2: 分节标题, 3: 权益项, 4: 底部提示
        addItemType(1, BusinessResources.LayoutRes.business_item_vip4_privilege_intro);
        addItemType(2, BusinessResources.LayoutRes.business_item_vip4_privilege_section_title);
        addItemType(3, BusinessResources.LayoutRes.business_item_vip4_privilege_info);
        addItemType(4, BusinessResources.LayoutRes.business_item_vip4_privilege_desc);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        dispatchConvert(helper, (BaseVip4ItemEntity) item);
    }

    protected void dispatchConvert(BaseViewHolder helper, BaseVip4ItemEntity data) {
        if (data == null) {
            return;
        }
        // The type comes from the holder, and each branch also checks the entity class; a
        // mismatched pair binds nothing.
        int itemType = helper.getItemViewType();
        if (itemType == 1 && data instanceof Vip4TopIntroEntity) {
            bindRightImage(helper, ((Vip4TopIntroEntity) data).topRightInfo);
        } else if (itemType == 2 && data instanceof Vip4SectionTitleEntity) {
            bindSectionTitle(helper, (Vip4SectionTitleEntity) data);
        } else if (itemType == 3 && data instanceof Vip4PrivilegeItemEntity) {
            bindPrivilegeItem(helper, ((Vip4PrivilegeItemEntity) data).bean);
        } else if (itemType == 4 && data instanceof Vip4PrivilegeDescEntity) {
            bindBottomTips(helper, ((Vip4PrivilegeDescEntity) data).bottomTipList);
        }
    }

    /**
     * topRightInfo is read without a null check, so the intro entity must carry it.
     */
    private void bindRightImage(BaseViewHolder helper, ServerVip4RightBean topRightInfo) {
        SimpleDraweeView ivContent = helper.getView(BusinessResources.IdRes.iv_privilege_content);
        setImageWithRatio(ivContent, topRightInfo.img, topRightInfo.imgWidth, topRightInfo.imgHigh);
    }

    private void setImageWithRatio(SimpleDraweeView imageView, String imgUrl, int imgWidth, int imgHeight) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // The ratio is set only when both sizes are positive. For 750 by 300 the string is
        // "750:300", letting ConstraintLayout derive the height from the width.
        if (imgHeight > 0 && imgWidth > 0) {
            layoutParams.dimensionRatio = imgWidth + ":" + imgHeight;
        }
        // Setting the params back makes the changed ratio take effect on the next layout pass.
        imageView.setLayoutParams(layoutParams);
        if (!TextUtils.isEmpty(imgUrl)) {
            imageView.setImageURI(imgUrl);
        }
    }

    /**
     * The title is set directly; the subtitle goes through buildHighlightText for its colored
     * ranges.
     */
    private void bindSectionTitle(BaseViewHolder holder, Vip4SectionTitleEntity vip4SectionTitleEntity) {
        holder.setText(BusinessResources.IdRes.tv_privilege_title, vip4SectionTitleEntity.title);
        // When subTitle is null, the description view is cleared on reuse.
        holder.setText(BusinessResources.IdRes.tv_privilege_desc, buildHighlightText(vip4SectionTitleEntity.subTitle));
    }

    private void bindPrivilegeItem(BaseViewHolder holder, ServerVip4ItemRightBean data) {
        holder.setText(BusinessResources.IdRes.tv_privilege_title, data.title);
        // Only the subtitle's plain name is used, so its highlight ranges are ignored here; a null
        // subtitle clears the text.
        holder.setText(BusinessResources.IdRes.tv_privilege_desc, data.subTitle != null ? data.subTitle.name : null);
        SimpleDraweeView ivIcon = holder.getView(BusinessResources.IdRes.iv_privilege_icon);
        // Setting a null uri when no icon is given clears an image left over from a recycled row.
        if (!TextUtils.isEmpty(data.icon)) {
            ivIcon.setImageURI(data.icon);
        } else {
            ivIcon.setImageURI((String) null);
        }
        SimpleDraweeView ivContent = holder.getView(BusinessResources.IdRes.iv_privilege_content);
        ConstraintLayout clContent = holder.getView(BusinessResources.IdRes.cl_privilege_content);
        // The ratio and image below are still applied while the content area is hidden.
        clContent.setVisibility(data.isCardExpand ? View.VISIBLE : View.GONE);
        setImageWithRatio(ivContent,data.img, data.imgWidth, data.imgHigh);
        ConstraintLayout clTitle = holder.getView(BusinessResources.IdRes.cl_privilege_title);
        // Raises the title row above its siblings in drawing order so it stays on top where it
        // overlaps the content.
        clTitle.bringToFront();
        // Registers the title row with the base adapter's item-child click callback, through which
        // a caller reacts to taps on a card title.
        holder.addOnClickListener(BusinessResources.IdRes.cl_privilege_title);
    }

    /**
     * 绑定底部提示列表
     *
     * @param holder      ViewHolder
     * @param tipList     提示列表数据
     */
    private void bindBottomTips(BaseViewHolder holder, List<ServerHlShotDescBean> tipList) {
        if (LList.isEmpty(tipList)) {
            return;
        }
        LinearLayout llBottomTips = holder.getView(BusinessResources.IdRes.ll_bottom_tips);
        // Clearing first stops rows from piling up when a recycled holder is bound again.
        llBottomTips.removeAllViews();
        int size = tipList.size();
        int padding = DensityUtils.dp2px(mContext, 20.0F);
        for (int i = 0; i < size; i++) {
            ServerHlShotDescBean tip = tipList.get(i);
            // Null or nameless tips are skipped, since buildTipText would return null for them.
            if (tip == null || TextUtils.isEmpty(tip.name)) {
                continue;
            }
            // Inflated without a parent, so the row receives default layout params from the
            // container when added.
            View itemView = LayoutInflater.from(mContext).inflate(BusinessResources.LayoutRes.business_item_vip4_privilege_tip, null);
            ConstraintLayout clItem = itemView.findViewById(BusinessResources.IdRes.cl_item);
            // The 36 dp top padding is keyed to list index 0, so it goes to the first row only
            // when that entry was not skipped; other rows get 3 dp.
            if (i == 0) {
                clItem.setPadding(padding, DensityUtils.dp2px(mContext, 36.0F), padding, 0);
            } else {
                clItem.setPadding(padding, DensityUtils.dp2px(mContext, 3.0F), padding, 0);
            }
            MTextView tvDot = itemView.findViewById(BusinessResources.IdRes.tv_dot);
            MTextView tvTip = itemView.findViewById(BusinessResources.IdRes.tv_tip);
            tvDot.setText("*");
            tvTip.setText(buildTipText(tip));
            tvTip.setMovementMethod(LinkMovementMethod.getInstance());
            llBottomTips.addView(itemView);
        }
    }

    /**
     * 构建高亮文本
     * 使用 SpannableStringBuilder 为 name 字段设置高亮颜色
     *
     * @param serverHlShotDescBean 包含需要高亮的文本和高亮区间信息
     * @return 带高亮颜色的 SpannableStringBuilder
     */
    private SpannableStringBuilder buildHighlightText(ServerHlShotDescBean serverHlShotDescBean) {
        // No subtitle, or an empty name, gives null, which clears the description view.
        if (serverHlShotDescBean == null || TextUtils.isEmpty(serverHlShotDescBean.name)) {
            return null;
        }
        String subtitle = serverHlShotDescBean.name;
        int subtitleLength = subtitle.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(subtitle);
        if (serverHlShotDescBean.highlightList != null) {
            List<ServerHighlightListBean> highlightList = serverHlShotDescBean.highlightList;
            int length = highlightList.size();
            for (int i = 0; i < length; i++) {
                ServerHighlightListBean bean = highlightList.get(i);
                if (bean == null) {
                    continue;
                }
                int startIndex = bean.startIndex;
                int endIndex = bean.endIndex;
                // Ranges are end-exclusive and must lie inside the subtitle: with length 6, range
                // 0..6 is colored and 0..7 is skipped.
                if (startIndex >= 0 && endIndex > startIndex && endIndex <= subtitleLength) {
                    // 设置高亮颜色
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#D59274"));
                    // These ranges are only colored; unlike tip text, they get no click span.
                    builder.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return builder;
    }

    /**
     * 构建底部 Tip 文本
     * 使用 SpannableStringBuilder 为 name 字段设置高亮颜色和可点击事件
     *
     * @param tip 底部提示数据
     * @return 带高亮和点击事件的 SpannableStringBuilder
     */
    private SpannableStringBuilder buildTipText(ServerHlShotDescBean tip) {
        String name = tip.name;
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String url = tip.url;
        List<ServerHighlightListBean> highlightList = tip.highlightList;
        // A non-empty highlight list takes priority, and url is then not read.
        if (!LList.isEmpty(highlightList)) {
            builder.append(name);
            int length = highlightList.size();
            for (int i = 0; i < length; i++) {
                ServerHighlightListBean bean = highlightList.get(i);
                if (bean == null) {
                    continue;
                }
                int startIndex = bean.startIndex;
                int endIndex = bean.endIndex;
                if (startIndex >= 0 && endIndex > startIndex && endIndex <= name.length()) {
                    // 设置高亮颜色
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, BusinessResources.ColorRes.app_green_dark));
                    builder.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    // 设置点击事件
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        // Each highlighted range opens the subUrl of its own bean through
                        // ProtocolHandler.
                        @Override
                        public void onClick(@NonNull View widget) {
                            // 处理协议跳转
                            new ProtocolHandler(mContext, bean.subUrl).handle();
                        }
                    };
                    builder.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        } else {
            if (!TextUtils.isEmpty(url)) {
                // For "Tips" the text becomes "Tips  " of length 6, and the icon and click span
                // occupy index 5 to 6.
                name = name + "  ";

                builder.append(name);
                int endIndex = name.length();
                int startIndex = endIndex - 1;
                // Always the black helper icon, whatever the theme.
                Drawable drawable = ContextCompat.getDrawable(mContext, BusinessResources.MipmapRes.ic_helper_black);
                if (drawable != null) {
                    // Intrinsic size shifted 10 px right and 5 px down; the image span is skipped
                    // if the drawable did not resolve.
                    drawable.setBounds(10, 5,10+drawable.getIntrinsicWidth(),5 + drawable.getIntrinsicHeight());
                    builder.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // 处理协议跳转
                        new ProtocolHandler(mContext, url).handle();
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.WHITE);
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                };
                // The click target is the icon slot only, not the name text.
                builder.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


            } else {
                builder.append(name);
            }
        }
        return builder;
    }
}
