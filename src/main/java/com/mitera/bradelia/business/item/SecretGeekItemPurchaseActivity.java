/*
 * Shows a screen for buying or using one of several items, driven by an ItemUsePresenter that is
 * built with this activity as its ItemSearchListener. onCreate hands the intent's security id and
 * ParamBean to the presenter, builds the views and only then asks the presenter for data. The
 * listener methods toggle the loading spinner (onRefresh, onDismiss), build the item tabs
 * (setSearchItems) and bind one item's card (onItemClick). The option list adapter's selected
 * option decides the price, the buttons and the item id sent to pay or use. The screen ends by
 * writing an ITEM_ACTION code (1, 2 or 3) into the launching intent, setting RESULT_OK and
 * finishing.
 */
package com.mitera.bradelia.business.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.business.R;
import com.mitera.bradelia.business.block.adapter.PrivilegeTipsAdapter2;
import com.mitera.bradelia.business.block.views.PreferentialPanelLayout;
import com.mitera.bradelia.business.item.action.ItemUsePresenter;
import com.mitera.bradelia.business.item.adapter.SecretGeekItemPurchaseListAdapter;
import com.mitera.bradelia.business.item.listener.ItemSearchListener;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.block.entity.ItemParams;
import com.mitera.bradelia.module.block.entity.instruction.InstructionContentEntity;
import com.mitera.bradelia.module.block.entity.instruction.InstructionVideoEntity;
import com.mitera.bradelia.module.block.fragment.ItemInstructionBaseFragment;
import com.mitera.bradelia.module.block.utils.FakeBoldStyle;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.commend.view.SelectJobPanelLayout;
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.entity.PayParams2;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerAdvancedItemOptionBean;
import net.bradelia.api.bean.ServerAdvancedSearchItemBean;
import net.bradelia.api.bean.ServerAdvancedSearchSimilarBarBean;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerItemHeadRotateBean;
import net.bradelia.api.bean.ServerSearchCardVipItemInfoBean;

import zpui.lib.ui.floatlayout.ZPUIFloatLayout;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;
import zpui.lib.ui.utils.DensityUtils;

/**
 * 商品购买页
 */
public class SecretGeekItemPurchaseActivity extends BaseActivity implements ItemSearchListener {

    /**
     * Shared state for the whole screen: the security id, the ParamBean and the currently chosen
     * item type, which the tab builder, the button handlers and the result methods all read.
     */
    private ItemUsePresenter itemPresenter;

    private ImageView loadingView;
    /**
     * Taken from loadingView's drawable in initViews; onRefresh and onDismiss null-check it before
     * starting or stopping it.
     */
    private AnimationDrawable loadingAnimation;
    private LinearLayout indicatorLayout;
    private ConstraintLayout cardLayout;
    private MTextView itemNameView;
    private MTextView itemDescView;
    private SimpleDraweeView itemIconView;
    private FrameLayout usingTipLayout;
    private MTextView usingTipView;
    private MTextView otherTipView;
    private MTextView chatCountView;
    private ZPUIRoundButton videoTimeButton;
    /**
     * Holds the currently selected option; bindPurchaseActions and finishWithPayResult read it, so
     * it is the single source for which itemId is bought or used.
     */
    private SecretGeekItemPurchaseListAdapter listAdapter;
    private PrivilegeTipsAdapter2 privilegeTipsAdapter;
    private Group optionGroup;
    private SelectJobPanelLayout selectJobPanel;
    private PreferentialPanelLayout preferentialPanel;
    private ConstraintLayout purchaseActionLayout;
    private ImageView vipSpecialIcon;
    private MTextView priceView;
    private MButton purchaseButton;
    private MButton useButton;
    private ConstraintLayout preferentialTagLayout;
    private ZPUIFloatLayout preferentialTagContainer;
    private MTextView showAllView;
    private ConstraintLayout similarAnalyzeLayout;
    private MTextView similarAnalyzeView;
    private SimpleDraweeView similarAvatarsView;
    private ConstraintLayout vipLayout;
    private MTextView vipPrivilegeDescView;
    private MTextView vipActionView;

    /**
     * The presenter is configured before the layout is set, and requestAdvancedSearchPrivilege is
     * called last, so every view field is already assigned when its callbacks bind data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String securityId = intent.getStringExtra("security_id");
        // getSerializableExtra returns null when the extra is absent, so the presenter may hold a
        // null ParamBean; showDialog checks for this before tracking.
        ParamBean paramBean = (ParamBean) intent.getSerializableExtra("PARAMS");

        itemPresenter = new ItemUsePresenter(this, this);
        itemPresenter.setSecurityId(securityId);
        itemPresenter.setParamBean(paramBean);

        setContentView(R.layout.business_activity_item_purchase_secret_chat);
        initViews();
        itemPresenter.requestAdvancedSearchPrivilege();
    }


    /**
     * Assigns every view field used by the binders; it must run before any listener callback,
     * since most binders use these fields without null checks.
     */
    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setBackStyle(2, 0);
        titleView.setBackAction("BACK_ICON", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back icon just finishes, with no result set, unlike the submit, dialog and
                // payment paths.
                ActivityUtils.finishActivity((Context) SecretGeekItemPurchaseActivity.this);
            }
        });

        loadingView = findViewById(R.id.iv_loading);
        // The cast requires the ImageView's drawable to be an AnimationDrawable; any other
        // drawable type throws ClassCastException here.
        loadingAnimation = (AnimationDrawable) loadingView.getDrawable();

        indicatorLayout = findViewById(R.id.ll_indicator);

        cardLayout = findViewById(R.id.cl_card);
        itemNameView = findViewById(R.id.tv_item_name);
        itemDescView = findViewById(R.id.tv_item_desc);
        itemIconView = findViewById(R.id.iv_item_icon);
        usingTipLayout = findViewById(R.id.fl_item_using_tip);
        usingTipView = findViewById(R.id.tv_item_using_tip);
        otherTipView = findViewById(R.id.tv_other_tip);
        chatCountView = findViewById(R.id.tv_chat_count);
        videoTimeButton = findViewById(R.id.btn_video_time);

        RecyclerView listView = findViewById(R.id.rv_list);
        listView.setNestedScrollingEnabled(false);
        listAdapter = new SecretGeekItemPurchaseListAdapter(this);
        listView.setAdapter(listAdapter);

        RecyclerView tipsView = findViewById(R.id.rv_privilege_tips);
        tipsView.setNestedScrollingEnabled(false);
        privilegeTipsAdapter = new PrivilegeTipsAdapter2(this);
        tipsView.setAdapter(privilegeTipsAdapter);

        optionGroup = findViewById(R.id.group);
        selectJobPanel = findViewById(R.id.select_job_panel);

        purchaseActionLayout = findViewById(R.id.cl_purchase_action);
        vipSpecialIcon = findViewById(R.id.iv_vip_special);
        priceView = findViewById(R.id.tv_price);
        purchaseButton = findViewById(R.id.btn_purchase);
        useButton = findViewById(R.id.btn_use);

        similarAnalyzeLayout = findViewById(R.id.cl_similar_analyze);
        similarAnalyzeView = findViewById(R.id.tv_similar_analyze_content);
        similarAvatarsView = findViewById(R.id.iv_similar_analyze_avatars);

        vipLayout = findViewById(R.id.cl_vip);
        vipPrivilegeDescView = findViewById(R.id.tv_vip_privilege_desc);
        vipActionView = findViewById(R.id.tv_vip_action);

        preferentialTagLayout = findViewById(R.id.cl_preferential_tag);
        preferentialTagContainer = findViewById(R.id.fl_preferential_tag);
        showAllView = findViewById(R.id.tv_show_all);

        preferentialPanel = findViewById(R.id.preferential_panel_layout);
    }

    /**
     * Shows the spinner and starts its frame animation; onDismiss reverses both steps in the
     * opposite order.
     */
    @Override
    public void onRefresh() {
        loadingView.setVisibility(View.VISIBLE);
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    @Override
    public void onDismiss() {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Only shows and builds the tab strip; no card is bound here, that happens in onItemClick.
     * items must not be null because buildItemTabs calls size() on it.
     */
    @Override
    public void setSearchItems(List<ServerAdvancedSearchItemBean> items) {
        indicatorLayout.setVisibility(View.VISIBLE);
        buildItemTabs(items);
    }

    /**
     * Rebuilds the whole tab strip from scratch on each call, so it is also how the highlight
     * moves after a tap. Each tab gets weight 1 in the strip, so tabs share its width equally. The
     * tab whose itemType equals the presenter's current type gets the dark green text on a white
     * rounded background; the others get white text and no background. Null entries are skipped
     * and get no tab; if two items share a type, both are highlighted.
     */
    private void buildItemTabs(List<ServerAdvancedSearchItemBean> items) {
        indicatorLayout.removeAllViews();
        int itemCount = items.size();
        for (int i = 0; i < itemCount; i++) {
            ServerAdvancedSearchItemBean item = items.get(i);
            if (item == null) {
                continue;
            }
            MTextView tv = new MTextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            params.weight = 1;
            tv.setLayoutParams(params);
            tv.setGravity(Gravity.CENTER);
            tv.setText(item.itemName);
            if (itemPresenter.getItemType() == item.itemType) {
                tv.setTextColor(ContextCompat.getColor(this, R.color.app_green_dark));
                tv.setBackgroundResource(R.drawable.bg_white_round_corner);
            } else {
                tv.setTextColor(ContextCompat.getColor(this, R.color.app_white));
                tv.setBackgroundResource(0);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the highlighted tab does nothing. Otherwise the type is saved first,
                    // so the rebuilt strip highlights the new tab, and then the card is rebound
                    // for that item.
                    if (itemPresenter.getItemType() == item.itemType) {
                        return;
                    }
                    itemPresenter.setItemType(item.itemType);
                    buildItemTabs(items);
                    onItemClick(item);
                }
            });
            indicatorLayout.addView(tv);
        }
    }

    /**
     * A null item hides the card and returns without touching the other sections. Otherwise the
     * card fields are filled, and then the sub-sections are bound. bindOptions must run before
     * bindPurchaseActions, because the latter reads the option that bindOptions selects in the
     * adapter.
     */
    @Override
    public void onItemClick(ServerAdvancedSearchItemBean item) {
        if (item == null) {
            cardLayout.setVisibility(View.GONE);
            return;
        }

        cardLayout.setVisibility(View.VISIBLE);

        itemNameView.setText(item.itemName, View.GONE);
        if (!TextUtils.isEmpty(item.itemIcon)) {
            itemIconView.setImageURI(item.itemIcon);
        } else {
            // Passing null explicitly clears the image left by a previously shown item; the String
            // cast selects the setImageURI(String) overload.
            itemIconView.setImageURI((String) null);
        }
        if (!LList.isEmpty(item.itemDesc)) {
            // Each description line is prefixed with " · ", and lines are joined with newlines.
            // No newline follows the last written line. Empty entries are skipped.
            StringBuilder sub = new StringBuilder();
            // Example: entries ["A", "", "B"] give " · A\n · B".
            int descCount = item.itemDesc.size();
            for (int i = 0; i < descCount; i++) {
                String des = item.itemDesc.get(i);
                if (TextUtils.isEmpty(des)) {
                    continue;
                }
                if (sub.length() > 0) {
                    sub.append("\n");
                }
                sub.append(" · ");
                sub.append(des);
            }
            itemDescView.setText(sub.toString(), View.GONE);
        } else {
            itemDescView.setText("", View.GONE);
        }
        otherTipView.setText(item.otherTip, View.GONE);
        // Search chat cards always show a fixed label with a right arrow; other items show their
        // own itemNote with no drawable. In both cases, tapping the tip area opens the instruction
        // dialog.
        if (item.isSearchChatCard()) {
            usingTipView.setText("查看详情");
            usingTipView.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.mipmap.ic_arrow_item_view, 0);
        } else {
            usingTipView.setText(item.itemNote);
            usingTipView.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 0, 0);
        }
        usingTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInstructionDialog(item);
            }
        });
        // The duration button is shown only when the item has a detail video, and the same video
        // is the first page of the instruction dialog.
        if (item.detailVideo == null) {
            videoTimeButton.setVisibility(View.GONE);
        } else {
            videoTimeButton.setVisibility(View.VISIBLE);
            videoTimeButton.setText(formatDuration(item.detailVideo.duration));
        }

        // similarGray is passed as the type, so the service tip is appended only when it equals 1.
        chatCountView.setText(buildChatRightsTitle(item.serviceDesc, item.similarGray));
        bindVipCard(item);
        bindSimilarAnalyze(item);
        bindOptions(item);
        bindPrivilegeTips(item.noteList);
        bindPurchaseActions(item);
    }

    /**
     * Converts milliseconds to whole seconds and then to minutes and seconds, with minutes taken
     * modulo 60, so hours are dropped. Example: 125000 ms is 125 s, which gives 02'05''; 3725000
     * ms is 3725 s, where 62 % 60 is 2, so it also gives 02'05''. Anything under 1000 ms, or
     * negative, gives 00'00''.
     */
    private String formatDuration(long duration) {
        int secondDuration = (int) (duration / 1000);
        int ss = secondDuration % 60;
        int mm = secondDuration / 60 % 60;
        return secondDuration > 0 ? String.format("%02d\'%02d\'\'", mm, ss) : "00\'00\'\'";
    }

    /**
     * Builds the dialog pages in order: the video page first if there is one, then one content
     * page per non-null rotate entry. The ArrayList is passed as a Serializable under ITEM_DATA,
     * along with the item's name and type.
     */
    private void showInstructionDialog(ServerAdvancedSearchItemBean item) {
        List<Object> entityList = new ArrayList<>();
        if (item.detailVideo != null) {
            entityList.add(new InstructionVideoEntity(item.detailVideo));
        }
        if (!LList.isEmpty(item.headRotateContentList)) {
            for (ServerItemHeadRotateBean headBean : item.headRotateContentList) {
                if (headBean == null) {
                    continue;
                }
                entityList.add(new InstructionContentEntity(headBean));
            }
        }

        Bundle data = new Bundle();
        data.putSerializable("ITEM_DATA", (Serializable) entityList);
        data.putString("TITLE_DATA", item.itemName);
        data.putInt("ITEM_TYPE", item.itemType);

        ItemInstructionBaseFragment fragment = ItemInstructionBaseFragment.newInstance(data);
        fragment.show(getSupportFragmentManager(), ItemInstructionBaseFragment.class.getSimpleName());
    }

    /**
     * The prefix is always shown and is the only styled part: bold, colored text_c6 and 1.3 times
     * larger. The span covers its first 7 characters, including the trailing space. Example: tips
     * "X" with type 1 gives the prefix followed by "X", where only "X" keeps the default style;
     * with type 0 or empty tips, only the prefix is shown.
     */
    private SpannableStringBuilder buildChatRightsTitle(String serviceDeskTips, int type) {
        String prefix = "选择畅聊权益 ";
        String title = !TextUtils.isEmpty(serviceDeskTips) &&
                type == 1 ? prefix + serviceDeskTips : prefix;
        SpannableStringBuilder sub = new SpannableStringBuilder(title);
        int spanEnd = prefix.length();
        sub.setSpan(new FakeBoldStyle(Typeface.BOLD), 0, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sub.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_c6)), 0, spanEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sub.setSpan(new RelativeSizeSpan(1.3f), 0, spanEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sub;
    }

    /**
     * The card is visible only when vipPriceStatus is 1 or 2; a null info object or any other
     * status hides it. With an empty URL, the arrow text is hidden and the click listener is
     * cleared, so a listener bound for a previously shown item cannot remain.
     */
    private void bindVipCard(ServerAdvancedSearchItemBean item) {
        ServerSearchCardVipItemInfoBean vipItemInfo = item.vipItemInfo;
        if (vipItemInfo == null || vipItemInfo.vipPriceStatus <= 0
                || vipItemInfo.vipPriceStatus >= 3) {
            vipLayout.setVisibility(View.GONE);
            return;
        }

        vipLayout.setVisibility(View.VISIBLE);
        vipPrivilegeDescView.setText(vipItemInfo.discountText);
        vipActionView.setText(vipItemInfo.arrowDesc);
        if (TextUtils.isEmpty(vipItemInfo.vipBzbUrl)) {
            vipActionView.setVisibility(View.GONE);
            vipLayout.setOnClickListener(null);
            return;
        }
        if (vipItemInfo.vipPriceStatus == 1 || vipItemInfo.vipPriceStatus == 2) {
            // The action view is set visible again because an earlier item with no URL may have
            // hidden it.
            vipActionView.setVisibility(View.VISIBLE);
            vipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ProtocolHandler(SecretGeekItemPurchaseActivity.this, vipItemInfo.vipBzbUrl)
                            .handle();
                }
            });
        }
    }

    /**
     * Shown only when similarGray is 1, a similar bar exists and the presenter has a non-empty
     * total count text. The text is the optional similarity description followed by the count, and
     * only the count part is enlarged. Example: description "ab" and count "100" give "ab100",
     * with the 1.3x span over indices 2 to 5. With no description, the span starts at 0 and covers
     * all the text.
     */
    private void bindSimilarAnalyze(ServerAdvancedSearchItemBean item) {
        String totalCountText = itemPresenter.getTotalCountText();
        if (item.similarGray != 1 || item.similarBar == null || TextUtils.isEmpty(totalCountText)) {
            similarAnalyzeLayout.setVisibility(View.GONE);
            return;
        }
        similarAnalyzeLayout.setVisibility(View.VISIBLE);

        ServerAdvancedSearchSimilarBarBean barBean = item.similarBar;
        String similarText = barBean.similarityDesc;
        String allDesc = "";
        int similarTextLength = 0;
        if (!TextUtils.isEmpty(similarText)) {
            allDesc += similarText;
            similarTextLength = similarText.length();
        }
        allDesc += totalCountText;
        SpannableStringBuilder sub = new SpannableStringBuilder(allDesc);
        sub.setSpan(new RelativeSizeSpan(1.3f), similarTextLength, allDesc.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        similarAnalyzeView.setText(sub);

        similarAvatarsView.setImageURI(barBean.headImg);
        // Height is fixed at 30dp; the width keeps the server image's aspect ratio. Example: a
        // 300x100 image, with 30dp equal to 90px, gives a width of 300 * 90 / 100 = 270px. An
        // imgHeight of 0 leaves the width at 0, which also avoids dividing by zero.
        int imgWidth = 0;
        int imgHeight = DensityUtils.dp2px(this, 30.0f);
        if (barBean.imgHeight != 0) {
            // 按原图宽高比缩放到固定高度
            imgWidth = (int) (barBean.imgWidth * 1.0f * imgHeight / barBean.imgHeight);
        }
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) similarAvatarsView.getLayoutParams();
        params.width = imgWidth;
        params.height = imgHeight;
        similarAvatarsView.setLayoutParams(params);
    }

    /**
     * An empty or null option list hides the option group and returns early, without updating the
     * adapter or the tags. The default choice is the first non-null option marked suggest; if none
     * is marked, it is the last element of the list. suggestCount is the full list size, null
     * entries included.
     */
    private void bindOptions(ServerAdvancedSearchItemBean item) {
        if (item == null || LList.isEmpty(item.optionList)) {
            optionGroup.setVisibility(View.GONE);
            return;
        }
        optionGroup.setVisibility(View.VISIBLE);

        List<ServerAdvancedItemOptionBean> optionList = item.optionList;
        int suggestCount = optionList.size();
        ServerAdvancedItemOptionBean targetBean = null;
        for (ServerAdvancedItemOptionBean bean : optionList) {
            if (bean == null) {
                continue;
            }
            if (bean.suggest) {
                targetBean = bean;
                break;
            }
        }
        // 选择默认选项
        if (targetBean == null) {
            targetBean = LList.getElement(optionList, suggestCount - 1);
        }
        if (listAdapter != null) {
            listAdapter.setOptions(optionList);
            listAdapter.setSelectedOption(targetBean);
            listAdapter.setSource(item.itemType);
            listAdapter.setMode(item.similarGray);
            // The listener captures this item, so choosing another option rebinds the tags and the
            // purchase actions against the same item.
            listAdapter.setOnItemSelectListener((selectedOption) ->
                    onOptionSelected(item, selectedOption));
            listAdapter.notifyDataSetChanged();
        }

        bindPreferentialTags(targetBean);
    }

    private void onOptionSelected(ServerAdvancedSearchItemBean item, ServerAdvancedItemOptionBean option) {
        bindPreferentialTags(option);
        bindPurchaseActions(item);
    }

    /**
     * Rebuilds the tag row from scratch for the given option, skipping null texts. A null option
     * or an empty bottom list hides the whole row. The show all link opens the panel with
     * option.discountList, which is a separate list from the short discountBottomList shown as
     * tags.
     */
    public void bindPreferentialTags(ServerAdvancedItemOptionBean option) {
        if (option == null || LList.isEmpty(option.discountBottomList)) {
            preferentialTagLayout.setVisibility(View.GONE);
            return;
        }
        preferentialTagLayout.setVisibility(View.VISIBLE);

        preferentialTagContainer.removeAllViews();
        for (String text : option.discountBottomList) {
            if (text == null) {
                continue;
            }
            View itemView = LayoutInflater.from(this)
                    .inflate(R.layout.item_search_card_preferential_tag, null);
            MTextView tagView = itemView.findViewById(R.id.tv_tag);
            tagView.setText(text);
            preferentialTagContainer.addView(itemView);
        }
        showAllView.setVisibility(View.VISIBLE);
        showAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 展示弹框
                preferentialPanel.showDiscounts(option.discountList);
            }
        });
    }

    /**
     * Replaces the tips and forces a full redraw; the list passed in can be null or empty, and it
     * is handed to the adapter unchanged.
     */
    private void bindPrivilegeTips(List<ServerHlShotDescBean> noteList) {
        if (privilegeTipsAdapter != null) {
            privilegeTipsAdapter.setTips(noteList);
            privilegeTipsAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Both action areas are hidden first, so each call starts from a clean state, and nothing is
     * shown if no option is selected. Search chat cards that still need buying get the price row
     * and a pay button. Owned chat cards get an activate-and-use button. Every other item gets a
     * use-now button. itemId and optionBean are captured when binding, which is why
     * onOptionSelected calls this again after each option change.
     */
    private void bindPurchaseActions(ServerAdvancedSearchItemBean item) {
        purchaseActionLayout.setVisibility(View.GONE);
        useButton.setVisibility(View.GONE);

        if (listAdapter == null || listAdapter.getSelectedOption() == null) {
            return;
        }
        ServerAdvancedItemOptionBean optionBean = listAdapter.getSelectedOption();
        final long itemId = optionBean.itemId;
        if (item.isSearchChatCard()) {
            if (item.needBuy()) {
                purchaseActionLayout.setVisibility(View.VISIBLE);
                // A priceStatus of 1 shows the VIP special icon beside the price.
                vipSpecialIcon.setVisibility(item.priceStatus == 1 ? View.VISIBLE : View.GONE);
                priceView.setText(buildPriceText(optionBean.price, optionBean.priceDesc, optionBean.oprice));
                // The button label depends only on similarGray: 1 gets one label, any other value
                // gets the plain pay label.
                purchaseButton.setText(item.similarGray == 1 ? "精准找人" : "去支付");
                purchaseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second tracking parameter tells the paths apart: 0 for purchase, 1
                        // for the use-now path.
                        trackCompareClick(itemId, 0);

                        // 点击购买
                        ItemParams params = new ItemParams();
                        // The pay request carries the presenter's server timestamp and the item id
                        // of the selected option. finishWithPayResult runs only if a result with
                        // request code 10000 comes back.
                        params.tsItem = itemPresenter.getServerTimestamp();
                        params.itemId = itemId;
                        PayParams2 payParams = PayParams2.getItemPayParams(params);
                        payParams.source = itemPresenter.getPaySourceEntrance();
                        PayBusinessCenterActivity.start(SecretGeekItemPurchaseActivity.this,
                                payParams);
                    }
                });
            } else {
                useButton.setVisibility(View.VISIBLE);
                useButton.setText("激活并使用");
                useButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击使用畅聊卡
                        if (selectJobPanel.isShowing()) {
                            // This is a two-tap flow: the first tap opens the job panel, and
                            // choosing a job there triggers the use directly; a tap while the
                            // panel is open hides it and uses the job already selected in it.
                            selectJobPanel.hide();
                            // 使用畅聊卡
                            long jobId = selectJobPanel.getSelectJobId();
                            // When the room-number feature value is above 0, the user first
                            // chooses between contacting and asking for a resume; otherwise mode 1
                            // is used directly, the same mode as the dialog's ask-for-resume
                            // button.
                            if (UserGrayFeatureManager.getInstance().getRoomNumberFeature() > 0) {
                                showResumeRequestDialog(jobId, itemId);
                            } else {
                                itemPresenter.useChatPrivilege(jobId, itemId, 1);
                            }
                        } else {
                            selectJobPanel.show(SecretGeekItemPurchaseActivity.this,
                                    itemPresenter.getSecurityId(),
                                    new SelectJobPanelLayout.OnJobIdSelectListener() {
                                        @Override
                                        public void onJobIdSelected(long jobId) {
                                            if (UserGrayFeatureManager.getInstance().getRoomNumberFeature() > 0) {
                                                showResumeRequestDialog(jobId, itemId);
                                            } else {
                                                itemPresenter.useChatPrivilege(jobId, itemId, 1);
                                            }
                                        }
                                    });
                        }
                    }
                });
            }

        } else {
            useButton.setVisibility(View.VISIBLE);
            useButton.setText("立即使用");
            useButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackCompareClick(itemId, 1);

                    // Unlike the chat card path, the panel is left open here; onItemSubmit hides
                    // it once the use succeeds.
                    if (selectJobPanel.isShowing()) {
                        long jobId = selectJobPanel.getSelectJobId();
                        // The option's count is passed on; showUseItemDialog shows nothing when it
                        // is 0 or less.
                        showUseItemDialog(jobId, optionBean.count);
                    } else {
                        selectJobPanel.show(SecretGeekItemPurchaseActivity.this,
                                itemPresenter.getSecurityId(), new SelectJobPanelLayout.OnJobIdSelectListener() {
                                    @Override
                                    public void onJobIdSelected(long jobId) {
                                        showUseItemDialog(jobId, optionBean.count);
                                    }
                                });
                    }
                }
            });
        }


    }

    /**
     * The negative button calls useChatPrivilege with mode 2, and the positive button calls it
     * with mode 1; dismissing by other means calls nothing.
     */
    private void showResumeRequestDialog(long jobId, long itemId) {
        new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc("是否直接索要简历？")
                .setNegativeAction(R.string.string_contact_ta, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemPresenter.useChatPrivilege(jobId, itemId, 2);
                    }
                })
                .setPositiveAction(R.string.string_ask_for_resume, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemPresenter.useChatPrivilege(jobId, itemId, 1);
                    }
                })
                .build()
                .show();
    }

    /**
     * Only a positive count shows the dialog, and the count is formatted into the description. The
     * dialog cannot be cancelled, and only the confirm button calls useCallPrivilege for the
     * chosen job; the item id is not passed.
     */
    public void showUseItemDialog(long jobId, int count) {
        if (count > 0) {
            String title = getString(R.string.string_webcall_use_item_title);
            String content = getString(R.string.string_webcall_use_item_desc, count);
            new DialogUtils.DialogBuilder(this).setCancelable(false).setDoubleButton().setTitle(title)
                    .setDesc(content)
                    .setNegativeAction(R.string.string_cancel)
                    .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            itemPresenter.useCallPrivilege(jobId);
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * Success path for using an item: it closes the job panel if open, writes the response fields
     * onto the launching intent with ITEM_ACTION 3, returns RESULT_OK and finishes.
     */
    @Override
    public void onItemSubmit(long friendId, String securityId, long selectedJobId, String successTip, int searchType) {
        if (selectJobPanel != null && selectJobPanel.isShowing()) {
            selectJobPanel.hide();
        }
        Intent intent = getIntent();
        intent.putExtra("ITEM_ACTION", 3);
        intent.putExtra("SEARCH_CARD_RESP_SECURITY_ID", securityId);
        intent.putExtra("SEARCH_CARD_RESP_FRIEND_ID", friendId);
        intent.putExtra("SEARCH_CARD_RESP_SUCCESS_TIP", successTip);
        intent.putExtra("SEARCH_CARD_SELECT_JOB_ID", selectedJobId);
        intent.putExtra("SEARCH_TYPE", searchType);
        setResult(RESULT_OK, intent);
        ActivityUtils.finishActivity((Context) this);
    }

    @Override
    public void showDialog(ServerDialogBean bean, long itemId) {
        // Tracking is sent only when a ParamBean was passed in; the dialog is shown either way.
        ParamBean params = itemPresenter.getParamBean();
        if (params != null) {
            AnalyticsTracker.create()
                    .setAction("geek-call-used")
                    .put("p", params.secretUserId)
                    .put("p2", String.valueOf(itemId))
                    .put("p4", String.valueOf(params.from))
                    .put("p5", String.valueOf(params.lid))
                    .send();
        }
        // The see button reports ITEM_ACTION 1 and closes the screen. The dialog is set not
        // cancelable and has a single button.
        new DialogUtils.DialogBuilder(this)
                .setCancelable(false)
                .setSingleButton()
                .setTitle(bean.title)
                .setDesc(bean.content)
                .setPositiveAction(R.string.string_see, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = getIntent();
                        intent.putExtra("ITEM_ACTION", 1);
                        setResult(RESULT_OK, intent);
                        ActivityUtils.finishActivity((Context) SecretGeekItemPurchaseActivity.this);
                    }
                })
                .build()
                .show();

    }

    /**
     * The price number is enlarged 1.3 times; the optional second line is shrunk to 0.85 and
     * colored text_c3, with the span starting at its leading newline. Example: price 30, empty
     * unit, sub-title "old50" gives "30直豆\nold50". "30" spans 0 to 2, and the sub-title spans from
     * index 4 to 10. Without a sub-title, the last two spans are empty.
     */
    private SpannableStringBuilder buildPriceText(int price, String unit, String subTitle) {
        String priceStr = String.valueOf(price);
        if (TextUtils.isEmpty(unit)) {
            unit = "直豆";
        }
        String str = priceStr + unit;
        if (!TextUtils.isEmpty(subTitle)) {
            str += "\n" + subTitle;
        }
        SpannableStringBuilder sub = new SpannableStringBuilder(str);
        sub.setSpan(new RelativeSizeSpan(1.3f), 0, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sub.setSpan(new RelativeSizeSpan(0.85f), (priceStr + unit).length(), str.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sub.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_c3)),
                (priceStr + unit).length(), str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sub;
    }

    /**
     * Sends one click event carrying the item id, plus 0 for the purchase path or 1 for the
     * use-now path.
     */
    private void trackCompareClick(long itemId, int p2) {
        AnalyticsTracker.create().setAction("search-geek-compare-button")
                .put("p", String.valueOf(itemId))
                .put("p2", String.valueOf(p2))
                .send();
    }

    /**
     * Stamps the currently selected option's itemId onto the PayResult, or 0 if no option is
     * selected, then returns it under ITEM_ACTION_RESULT with the given action code and finishes.
     * A null PayResult is still put into the intent unchanged.
     */
    private void finishWithPayResult(int actionType, PayResult payResult) {
        long itemId = 0;
        if (listAdapter != null && listAdapter.getSelectedOption() != null) {
            itemId = listAdapter.getSelectedOption().itemId;
        }

        Intent intent = getIntent();
        intent.putExtra("ITEM_ACTION", actionType);
        if (payResult != null) {
            payResult.itemId = itemId;
        }
        intent.putExtra("ITEM_ACTION_RESULT", payResult);
        setResult(RESULT_OK, intent);
        ActivityUtils.finishActivity((Context) SecretGeekItemPurchaseActivity.this);
    }

    /**
     * Only an OK result with data, request code 10000 and a PayResult whose isItemPay is true
     * closes the screen, with action 2. Every other result is ignored and the screen stays open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        if (requestCode == 10000) {
            Serializable payResult = data.getSerializableExtra(AppConstants.DATA_ENTITY);
            if (payResult != null && payResult instanceof PayResult) {
                if (((PayResult) payResult).isItemPay()) {
                    finishWithPayResult(2, (PayResult) payResult);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open job panel first and consumes the key; only when the panel is closed
        // does the normal back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (selectJobPanel != null && selectJobPanel.isShowing()) {
                selectJobPanel.hide();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
