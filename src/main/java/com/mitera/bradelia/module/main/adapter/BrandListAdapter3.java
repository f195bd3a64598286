/*
 * Backs a multi-type list of brand entries, banner carousels, a live-recruitment entrance and
 * topic blocks. Each item supplies its type, which picks one of four layouts, and convert passes
 * every row to bindItem, which hands it to one binder per type. Each binder resets every view it
 * may have set on an earlier bind, because rows are recycled across items. Badges for the live
 * entrance are created once per target view, kept in a weak map, and reused on later binds.
 * Clicking the live entrance clears its red point and rebinds the whole list.
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.config.custom.CommonConfigManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.live.export.LiveRouter;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.main.entity.brand.BrandLiveEntity;
import com.mitera.bradelia.module.main.entity.brand.ListBannerEntity;
import com.mitera.bradelia.module.main.entity.brand.ListItemBaseEntity;
import com.mitera.bradelia.module.main.entity.brand.ListTopicEntity;
import com.mitera.bradelia.module.main.views.CompanyTopicView;
import com.mitera.bradelia.module.resume.views.FlowLayout;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.cycle.viewpager.CycleBean;
import com.mitera.bradelia.views.cycle.viewpager.CycleClickListener;
import com.mitera.bradelia.views.cycle.viewpager.CycleViewPager;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.ZPUIBadgeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.api.bean.ServerBrandListItemBean;
import net.bradelia.api.bean.ServerHlShotDescBean;

import zpui.lib.ui.badge.ZPUIBadgeView;
import zpui.lib.ui.utils.DensityUtils;

public class BrandListAdapter3 extends BaseMultiItemQuickAdapter<ListItemBaseEntity, BaseViewHolder> {

    /**
     * Type ids map to layouts: 1 brand info, 2 banner, 3 live entrance, 4 topic; an item whose
     * type has no entry here has no layout of its own.
     */
    public BrandListAdapter3(List<ListItemBaseEntity> data) {
        super(data);
        addItemType(2, R.layout.item_brand_banner);
        addItemType(3, R.layout.item_brand_live);
        addItemType(1, R.layout.item_brand_info);
        addItemType(4, R.layout.item_com_exp_topic);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListItemBaseEntity item) {
        bindItem(helper,item);
    }

    /**
     * A row is bound only when its view type and the item's class agree; on a mismatch, or a null
     * item, the recycled row keeps whatever it showed before.
     */
    protected void bindItem(BaseViewHolder helper, ListItemBaseEntity item) {
        if (item == null) {
            return;
        }
        int type = helper.getItemViewType();
        if (type == 1 && item instanceof ServerBrandListItemBean) {
            bindBrandInfo((ServerBrandListItemBean) item, helper);
        } else if (type == 2 && item instanceof ListBannerEntity) {
            bindBanner((ListBannerEntity) item, helper);
        } else if (type == 3 && item instanceof BrandLiveEntity) {
            bindLive((BrandLiveEntity) item, helper);
        } else if (type == 4 && item instanceof ListTopicEntity) {
            bindTopic((ListTopicEntity) item, helper);
        }
    }

    private void bindTopic(ListTopicEntity item, BaseViewHolder helper) {
        CompanyTopicView companyTopicView = helper.getView(R.id.topic_view);
        companyTopicView.setData(item.topicList);
    }

    /**
     * Fills logo, name, area, highlight and tags, and routes clicks on the hot-hire area and the
     * whole card to the adapter's child-click callbacks.
     */
    private void bindBrandInfo(ServerBrandListItemBean item, BaseViewHolder helper) {
        SimpleDraweeView ivLogo = helper.getView(R.id.iv_brand_logo);
        // With an empty logo the image is cleared, so a recycled row does not keep the last logo
        // it showed.
        if (!TextUtils.isEmpty(item.logo)) {
            ivLogo.setImageURI(item.logo);
        } else {
            ivLogo.setImageURI((String) null);
        }

        helper.setText(R.id.tv_brand_name, item.name);

        helper.setText(R.id.tv_address, item.businessArea);
        ServerHlShotDescBean highlightItem = item.highlightItem;
        // Without a highlight the text is cleared, so a recycled row does not show an older
        // highlight.
        if (highlightItem != null && !TextUtils.isEmpty(highlightItem.name)) {
            // Parts of the name listed in highlightList are drawn in the app green color.
            SpannableStringBuilder highlightText = CommonUiUtils.highlightServerText(highlightItem.name, highlightItem.highlightList, ContextCompat.getColor(mContext, R.color.app_green));
            helper.setText(R.id.tv_highlight_word, highlightText);
        } else {
            helper.setText(R.id.tv_highlight_word, "");
        }


        // Tags are rebuilt from scratch on each bind; without removeAllViews a recycled row would
        // pile up tags from earlier items. They appear in the order stage, scale, industry, and
        // any empty one is skipped.
        FlowLayout flInfo = helper.getView(R.id.fl_brand_info);
        flInfo.removeAllViews();
        if (!TextUtils.isEmpty(item.stageName)) {
            flInfo.addView(createTag(mContext, item.stageName));
        }
        if (!TextUtils.isEmpty(item.scaleName)) {
            flInfo.addView(createTag(mContext, item.scaleName));
        }
        if (!TextUtils.isEmpty(item.industryName)) {
            flInfo.addView(createTag(mContext, item.industryName));
        }
        helper.addOnClickListener(R.id.fl_hot_hire, R.id.cl_parent);
    }

    private FrameLayout createTag(Context context, String tag) {
        FrameLayout layout = new FrameLayout(context);
        layout.setPadding(0, 0, DensityUtils.dp2px(context, 6.0F), 0);
        int hPadding = DensityUtils.dp2px(context, 7.0F);
        int vPadding = DensityUtils.dp2px(context, 3.0F);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        MTextView tv = new MTextView(context);
        tv.setText(tag);
        tv.setSingleLine();
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.bg_position_card_4_corner);
        tv.setPadding(hPadding, vPadding, hPadding, vPadding);
        tv.setTextColor(ContextCompat.getColor(context, R.color.text_c6_light));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        layout.addView(tv);
        return layout;
    }

    /**
     * Sizes the carousel from the screen width and the first banner's ratio, then loads every
     * banner and starts auto-paging.
     */
    private void bindBanner(ListBannerEntity item, BaseViewHolder helper) {
        CycleViewPager mCyclePager = helper.getView(R.id.cvp_banner);

        List<ServerBannerBean> data = item.bannerList;
        // Only the first banner decides the ratio for the whole carousel.
        ServerBannerBean tagBean = LList.getElement(data, 0);
        //默认高度比例为 0.38
        float defaultRatio = 0.38f;
        float ratio = 0;
        // A missing first banner or a ratio of zero or less falls back to 0.38. With a 1080px wide
        // display that gives a height of 1080 * 0.38 = 410.4, cut to 410px.
        if (tagBean != null && tagBean.ratio > 0) {
            ratio = (float) tagBean.ratio;
        } else {
            ratio = defaultRatio;
        }
        float viewWidth = App.get().getDisplayWidth();
        ConstraintLayout.LayoutParams cvpLp = new ConstraintLayout.LayoutParams((int) viewWidth, (int) (viewWidth * ratio));
        mCyclePager.setLayoutParams(cvpLp);
        mCyclePager.setViewWidth((int) viewWidth);
        mCyclePager.setViewHeight((int) (viewWidth * ratio));

        mCyclePager.setPointImages(R.mipmap.ic_dot_focus, R.mipmap.ic_dot_unfocus);
        mCyclePager.setAutoJump(true);
        // Pages change by themselves, with 3000 as the interval passed to the pager.
        mCyclePager.setAutoJumpTime(3000);
        mCyclePager.setOnCycleClickListener(new CycleClickListener() {
            @Override
            public void onCycleClickListener(Object tag, int position) {
                // The click tag is the ServerBannerBean stored on each CycleBean below, so its url
                // can be handed to ProtocolHandler.
                if (tag instanceof ServerBannerBean) {
                    ServerBannerBean bannerBean = (ServerBannerBean) tag;
                    new ProtocolHandler(mContext, bannerBean.url).handle();
                }
            }
        });
        List<CycleBean> cycleBeans = new ArrayList<>();
        for (ServerBannerBean bean : data) {
            CycleBean cycleBean = new CycleBean();
            cycleBean.photoUrl = bean.img;
            cycleBean.tag = bean;
            cycleBeans.add(cycleBean);
        }
        mCyclePager.setData(cycleBeans);
        mCyclePager.start();
    }

    /**
     * Shows either the brand logo strip or a guide text, puts the red dot on whichever is visible,
     * and sets the entrance click action.
     */
    private void bindLive(final BrandLiveEntity item, BaseViewHolder helper) {
        helper.setText(R.id.tv_live_entrance_title, item.title);
        helper.setText(R.id.tv_live_entrance_desc, item.desc);

        final MTextView tvGuide = helper.getView(R.id.tv_guide);
        FrameLayout flLogos = helper.getView(R.id.fl_logos);
        // Each badge is created once per target view and kept for that view. They are
        // hidden on every bind and then re-shown only when the red point applies.
        logoBadge = badgeMap.get(flLogos);
        if (logoBadge == null) {
            logoBadge = ZPUIBadgeUtils.createBadgeIcon(mContext, flLogos, true);
            badgeMap.put(flLogos, logoBadge);
        }
        logoBadge.setBadgeVisible(false);
        guideBadge = badgeMap.get(tvGuide);
        if (guideBadge == null) {
            guideBadge = ZPUIBadgeUtils.createBadgeIcon(mContext, tvGuide, true);
            guideBadge.setBadgeGravity(Gravity.TOP | GravityCompat.END);
            guideBadge.setGravityOffset(DensityUtils.dp2px(mContext, 8.0F), 0.0F, true);
            badgeMap.put(tvGuide, guideBadge);
        }
        guideBadge.setBadgeVisible(false);
        // Both targets start hidden so a recycled row never shows both; exactly one is made
        // visible below.
        flLogos.setVisibility(View.GONE);
        tvGuide.setVisibility(View.GONE);
        List<String> brandLogoList = item.brandLogoList;
        if (LList.isEmpty(brandLogoList)) {
            tvGuide.setVisibility(View.VISIBLE);
            //无企业logo 展示引导
            if (item.showEntranceRedPoint()) {
                guideBadge.showDot();
            }
        } else {
            flLogos.setVisibility(View.VISIBLE);
            flLogos.removeAllViews();
            // index only counts logos with a non-empty URL, so skipped entries leave no gap in the
            // overlap.
            int index = -1;
            for (String logoUrl : brandLogoList) {
                if (TextUtils.isEmpty(logoUrl)) continue;
                index++;
                SimpleDraweeView logoView = createLogoView(logoUrl, index);
                flLogos.addView(logoView);
            }
            //展示 小红点
            if (item.showEntranceRedPoint()) {
                logoBadge.showDot();
            }
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // liveType 1 asks for the page URL; any other value logs the enter event and opens
                // the live recruit list.
                if (item.liveType == 1) {
                    LiveRouter.requestPageUrl(mContext, 0);
                } else {
                    AnalyticsTracker.create()
                            .setAction("extension-campuslive-cf4-enter")
                            .putInt("p", 0)
                            .send();
                    LiveRouter.openLiveRecruitList(mContext);
                }
                //设置已经点击入口，不展示小红点
                if (item.showEntranceRedPoint()) {
                    item.clearEntranceRedPoint();
                    CommonConfigManager.getInstance().clearLiveRedPoint();
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds a 32dp round logo with a 2dp white border, placed by a left margin so the logos
     * overlap by 8dp. For index 0, 1, 2 the margins are 0, 24dp and 48dp.
     */
    private SimpleDraweeView createLogoView(String logoUrl, int index) {
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(mContext);
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        hierarchy.setFadeDuration(250);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
        RoundingParams params = new RoundingParams();
        params.setBorder(Color.WHITE, DensityUtils.dp2px(mContext, 2.0F));
        params.setRoundAsCircle(true);
        hierarchy.setRoundingParams(params);
        simpleDraweeView.setHierarchy(hierarchy);
        simpleDraweeView.setImageURI(logoUrl);
        int size = DensityUtils.dp2px(mContext, 32.0F);
        int padding = DensityUtils.dp2px(mContext, 32.0F);
        int offsetX = index * (size - DensityUtils.dp2px(mContext, 8.0F));
        // The height uses the same 32dp value as the width, so each logo is square.
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(size, padding);
        params1.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        params1.setMargins(offsetX, 0, 0, 0);
        simpleDraweeView.setLayoutParams(params1);
        return simpleDraweeView;
    }

    private ZPUIBadgeView logoBadge, guideBadge;
    private final Map<View, ZPUIBadgeView> badgeMap = new WeakHashMap<>();
}
