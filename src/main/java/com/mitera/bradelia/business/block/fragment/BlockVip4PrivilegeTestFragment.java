/*
 * Shows a VIP privilege page with three parts: a vertical list of privilege entries pushed in by
 * the presenter, an indicator list built from the privilege cards' beans, and a price text with a
 * pay button. onCreate builds the presenter from the page carried in the arguments, and the
 * presenter is bound only after the views exist. Tapping a card opens it and closes the others in
 * the shared entity list, then rebuilds the indicator data. When scrolling settles, the fragment
 * records whether the card section (view type 3) has been reached, and the indicator shows only
 * once a card is open and that section has been reached. The pay button's URL goes either to
 * startPay or to a generic protocol handler.
 */
package com.mitera.bradelia.business.block.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.block.adapter.Vip4IndicatorAdapter;
import com.mitera.bradelia.business.block.adapter.Vip4PrivilegeListAdapter;
import com.mitera.bradelia.business.block.entity.BaseVip4ItemEntity;
import com.mitera.bradelia.business.block.entity.Vip4PrivilegeItemEntity;
import com.mitera.bradelia.business.block.fragment.presenter.BlockVip4Presenter;
import com.mitera.bradelia.business.block.fragment.contract.Vip4PrivilegeView;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.block.utils.FakeBoldStyle;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.decorator.AppDividerDecorator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerVip4ItemRightBean;
import net.bradelia.api.bean.ServerVipItemBean;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;
import zpui.lib.ui.utils.DensityUtils;

/**
 * Implements Vip4PrivilegeView so the presenter can push list entries, indicator beans and pay
 * info here; activity and startPay are inherited members.
 */
public class BlockVip4PrivilegeTestFragment extends BlockBaseFragment implements Vip4PrivilegeView {
    private AppTitleView titleView;
    private Vip4PrivilegeListAdapter privilegeListAdapter;
    /**
     * The only backing list, handed to the list adapter and changed in place; finishWithResult
     * reads the expansion flags from its beans.
     */
    private final List<BaseVip4ItemEntity> itemEntities = new ArrayList<>();
    private RecyclerView indicatorRecyclerView;
    private Vip4IndicatorAdapter indicatorAdapter;
    private BlockVip4Presenter presenter;
    private MTextView beanCountText;
    private ZPUIRoundButton payButton;

    /**
     * 是否已触达特权卡片分区：
     * 用于控制指示器的可见性——仅在列表停在卡片分区后，指示器才可能显示。
     */
    private boolean cardSectionReached;

    /**
     * The bundle is expected to carry a ServerBlockPage under AppConstants.DATA_ENTITY, which
     * onCreate reads back.
     */
    public static BlockVip4PrivilegeTestFragment newInstance(Bundle bundle) {
        BlockVip4PrivilegeTestFragment fragment = new BlockVip4PrivilegeTestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, or no entry under that key, page is null and the presenter is still
        // created with it.
        ServerBlockPage page = bundle == null ? null : (ServerBlockPage) bundle.getSerializable(
                AppConstants.DATA_ENTITY);
        presenter = new BlockVip4Presenter(activity, page, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(BusinessResources.LayoutRes.business_fragment_block_vip4_privilege, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews4(view);
        // Bound only after initViews4, so any view callback from the presenter finds the adapters,
        // the indicator list and the pay views already in place.
        presenter.bind();
    }

    private void initViews4(View view) {
        titleView = view.findViewById(BusinessResources.IdRes.title_view);
        titleView.applyDefaultStyle();

        // 上层特权列表
        RecyclerView privilegeRecyclerView = view.findViewById(BusinessResources.IdRes.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        privilegeRecyclerView.setLayoutManager(layoutManager);
        AppDividerDecorator appDividerDecorator = new AppDividerDecorator();
        appDividerDecorator.setDividerColor(ContextCompat.getColor(activity, BusinessResources.ColorRes.app_common_bg));
        appDividerDecorator.setDividerHeight(DensityUtils.dp2px(activity, 8.0f));
        privilegeRecyclerView.addItemDecoration(appDividerDecorator);
        // Acts only when scrolling settles. If the first visible row is the card section (type 3),
        // the flag is set, and indicator visibility is recomputed from the current beans either
        // way. Example: the user stops on a type 3 row while one card is open, so the flag becomes
        // true, hasOpen is true and the indicator becomes visible.
        privilegeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null || recyclerView.getAdapter() == null) return;
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;

                int pos = layoutManager.findFirstVisibleItemPosition();
                int itemViewType = recyclerView.getAdapter().getItemViewType(pos);
                // 类型 3 为特权卡片分区
                if (itemViewType == 3) {
                    cardSectionReached = true;
                }
                updateIndicatorVisibility(finishWithResult());
            }
        });
        // Runs on every scroll state change, not only on idle, and retitles the bar from the first
        // visible row. Type 1 gives the presenter's top title, type 3 gives its right title, and
        // any other type clears the title to an empty string.
        privilegeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null || recyclerView.getAdapter() == null) return;

                int pos = layoutManager.findFirstVisibleItemPosition();
                int itemViewType = privilegeListAdapter.getItemViewType(pos);
                String titleText = "";
                if (itemViewType == 1) {
                    titleText = presenter.getTopTitle();
                } else if (itemViewType == 3) {
                    titleText = presenter.getRightTitle();
                }
                titleView.setTitle(titleText);
            }
        });
        // Assigned before any scroll can happen, since the second scroll listener reads this field
        // and the listeners only run once the list scrolls.
        privilegeListAdapter = new Vip4PrivilegeListAdapter(itemEntities);
        privilegeListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes the adapter's data; only privilege entries that have
                // a bean react, and other row types ignore child clicks.
                Object itemObj = adapter.getItem(position);
                if (itemObj instanceof Vip4PrivilegeItemEntity) {
                    Vip4PrivilegeItemEntity entity = (Vip4PrivilegeItemEntity) itemObj;
                    if (entity.bean != null) {

                        // 更新卡片的展开状态
                        updateCardExpansion(entity.bean);

                        // 刷新指示器
                        refreshIndicator();

                        // 滚动到当前卡片
                        if (entity.bean.isCardExpand) {
                            // Only a card that has just opened is pinned to the top with zero
                            // offset; collapsing a card leaves the scroll position alone.
                            layoutManager.scrollToPositionWithOffset(position, 0);
                        }
                    }
                }
            }

            // Toggles cards like an accordion, matched by title: each bean whose title equals the
            // clicked one flips its flag, and all others close. Example with cards A (open), B and
            // C: tapping B leaves A closed, B open and C closed, and tapping B again closes all
            // three. Cards that share a title flip together.
            private void updateCardExpansion(ServerVip4ItemRightBean data) {
                int size = itemEntities.size();
                for (int i = 0; i < size; i++) {
                    Object itemObj = itemEntities.get(i);
                    if (!(itemObj instanceof Vip4PrivilegeItemEntity))
                        continue;

                    Vip4PrivilegeItemEntity entity = (Vip4PrivilegeItemEntity) itemObj;
                    if (entity.bean == null)
                        continue;

                    if (TextUtils.equals(entity.bean.title, data.title)) {
                        entity.bean.isCardExpand = !entity.bean.isCardExpand;
                    } else {
                        entity.bean.isCardExpand = false;
                    }
                }
                // Resubmits the same list to the adapter so the changed flags are redrawn.
                if (privilegeListAdapter != null)
                    privilegeListAdapter.setNewData(itemEntities);
            }

            private void refreshIndicator() {
                // Rebuilds the indicator data and its visibility from the flags just updated.
                showIndicatorItems(finishWithResult());
            }
        });
        privilegeRecyclerView.setAdapter(privilegeListAdapter);

        // 特权指示器列表
        indicatorRecyclerView = view.findViewById(BusinessResources.IdRes.rv_indicator);
        LinearLayoutManager indicatorLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        indicatorRecyclerView.setLayoutManager(indicatorLayoutManager);
        AppDividerDecorator indicatorDivider = new AppDividerDecorator();
        indicatorDivider.setDividerHeight(DensityUtils.dp2px(activity, 10.0f));
        indicatorDivider.setDividerColor(ContextCompat.getColor(activity, BusinessResources.ColorRes.app_common_bg));
        indicatorRecyclerView.addItemDecoration(indicatorDivider);
        // Starts with no data; showIndicatorItems fills it.
        indicatorAdapter = new Vip4IndicatorAdapter(null);
        indicatorRecyclerView.setAdapter(indicatorAdapter);

        // 价格文本 + 支付按钮
        beanCountText = view.findViewById(BusinessResources.IdRes.tv_bean_count);
        payButton = view.findViewById(BusinessResources.IdRes.btn_pay);
    }

    @Override
    public void showPrivilegeItems(List<BaseVip4ItemEntity> items) {
        // Replaces the shared list's contents in place, so items must not be null; indicator
        // visibility is not recomputed here.
        itemEntities.clear();
        itemEntities.addAll(items);
        if (privilegeListAdapter != null)
            privilegeListAdapter.setNewData(itemEntities);
    }

    /**
     * Collects the bean of each privilege entry in list order, skipping other entry types and null
     * beans; an empty entity list gives an empty result, which hides the indicator.
     */
    private List<ServerVip4ItemRightBean> finishWithResult() {
        List<ServerVip4ItemRightBean> result = new ArrayList<>();
        for (BaseVip4ItemEntity itemObj : itemEntities) {
            if (!(itemObj instanceof Vip4PrivilegeItemEntity))
                continue;
            Vip4PrivilegeItemEntity entity = (Vip4PrivilegeItemEntity) itemObj;
            if (entity.bean == null)
                continue;
            result.add(entity.bean);
        }
        return result;
    }

    @Override
    public void showIndicatorItems(List<ServerVip4ItemRightBean> items) {
        // Visibility is set from the given beans before they become the indicator adapter's data.
        updateIndicatorVisibility(items);
        if (indicatorAdapter != null)
            indicatorAdapter.setNewData(items);
    }

    /**
     * 根据卡片展开状态和滚动进度，动态控制指示器区域的显示/隐藏。
     *
     * @param items 当前特权卡片列表
     */
    private void updateIndicatorVisibility(List<ServerVip4ItemRightBean> items) {
        // 1. 判断是否有展开的卡片（任一卡片展开即视为"有展开"）
        boolean hasOpen = false;
        // items must be non-null; null beans are skipped, and the scan stops at the first open
        // card.
        for (ServerVip4ItemRightBean data : items) {
            if (data != null && data.isCardExpand) {
                hasOpen = true;
                break;
            }
        }

        // 2. 仅在「有卡片展开」且「用户已滑过特权卡片区」时显示指示器
        if (hasOpen && cardSectionReached) {
            // Shown only when both conditions hold. Nothing in this class sets cardSectionReached
            // back to false, so once the section has been reached, visibility follows open cards
            // alone.
            indicatorRecyclerView.setVisibility(View.VISIBLE);
        } else {
            indicatorRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPayInfo(ServerVipItemBean bean) {
        // bean must be non-null. Without a button, the pay button keeps its previous text and
        // click listener.
        ServerButtonBean button = bean.button;
        if (button != null) {
            payButton.setText(button.text);
            // The lambda captures this button, so a later showPayInfo that has a button replaces
            // both the text and the URL opened on click.
            payButton.setOnClickListener(view -> {
                handleJumpUrl(button.url);
            });
        }

        beanCountText.setText(buildPriceText(
                bean.bzbPriceCount,
                bean.bzbUnitDesc,
                bean.originPriceDesc)
        );
    }

    /**
     * Example: count 30, unit "ab" and original "cd" give "30ab\ncd". Characters 0 to 2 ("30") are
     * enlarged 1.3x and made bold, and characters 4 to 7 (the line break plus "cd") get 0.85x
     * size, grey and strikethrough.
     */
    private SpannableStringBuilder buildPriceText(int bzbPriceCount, String bzbUnitDesc, String originPriceDesc) {
        // 构建组合文本
        String priceStr = String.valueOf(bzbPriceCount);
        String priceLabelStr = priceStr;
        String priceWithLabel = priceStr;
        if (!TextUtils.isEmpty(bzbUnitDesc)) {
            priceLabelStr = priceStr + bzbUnitDesc;
            priceWithLabel = priceStr + bzbUnitDesc;
        }
        String originPriceStr = "";
        if (!TextUtils.isEmpty(originPriceDesc)) {
            originPriceStr = priceWithLabel + "\n" + originPriceDesc;
            priceLabelStr = originPriceStr;
        }
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(priceLabelStr);

        // 价格数字样式
        RelativeSizeSpan priceSizeSpan = new RelativeSizeSpan(1.3f);
        // The enlarged, bold range covers only the digits of the count, including any minus sign,
        // and never the unit.
        spannableBuilder.setSpan(priceSizeSpan, 0, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new FakeBoldStyle(Typeface.BOLD), 0, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 设置原价描述的样式（缩小 + 颜色 + 删除线）
        // 缩小字号（使用 0.85f 比例）
        RelativeSizeSpan labelSizeSpan = new RelativeSizeSpan(0.85f);
        // With an empty originPriceDesc, priceLabelStr equals priceWithLabel, so this span and the
        // next two have zero length and show nothing; SPAN_INCLUSIVE_EXCLUSIVE permits a
        // zero-length span.
        spannableBuilder.setSpan(labelSizeSpan, priceWithLabel.length(), priceLabelStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 设置颜色为灰色
        ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        spannableBuilder.setSpan(grayColorSpan, priceWithLabel.length(), priceLabelStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 添加删除线（仅对原价描述）
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannableBuilder.setSpan(strikethroughSpan, priceWithLabel.length(), priceLabelStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableBuilder;
    }

    /**
     * 处理跳转URL
     *
     * @param jumpUrl 跳转URL
     */
    private void handleJumpUrl(String jumpUrl) {
        // An empty or null URL does nothing.
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }

        Map<String, String> params = ProtocolHandler.ProtocolUtils.parseParams(jumpUrl);
        ProtocolHandler protocolHandler = new ProtocolHandler(activity, jumpUrl);
        // For URLs the handler flags with isBlockBzbPo, payment starts here. An "experience" value
        // equal to 1 sets the try flag, the "params" value is passed through unchanged, and the
        // "ba" value goes to the tracker after startPay. Any other URL is handed to
        // ProtocolHandler.handle.
        if (protocolHandler.isBlockBzbPo()) {
            String s = params.get("experience");
            boolean isTry = !TextUtils.isEmpty(s) && LText.getInt(s) == 1;
            startPay(0L, params.get("params"), isTry);
            AnalyticsTracker.track(params.get("ba"));
        } else {
            protocolHandler.handle();
        }
    }
}
