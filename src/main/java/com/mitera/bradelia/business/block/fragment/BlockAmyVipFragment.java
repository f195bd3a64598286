/*
 * Shows a merchant VIP block page with a title bar, a tip, an agreement text, a privilege tip
 * list, and either one VIP card or a pair of cards (last purchase, then recommendation). A
 * BlockCardListPresenter built from blockPage fills the page through the VipPayView callbacks,
 * which write into views looked up in onViewCreated, so bind() is called only after those lookups.
 * Each card's pay button follows its button URL. The block bean-pay protocol is paid on this page
 * with startPay, and any other protocol is handed to ProtocolHandler.
 */
package com.mitera.bradelia.business.block.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.block.adapter.PrivilegeTipsAdapter;
import com.mitera.bradelia.business.block.fragment.contract.VipPayView;
import com.mitera.bradelia.business.block.fragment.presenter.BlockCardListPresenter;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

import java.util.Map;

import net.bradelia.api.bean.ServerVipItemBean;

/**
 * 商家 VIP 堵页（模板 25）：一张会员卡，或上次购买与推荐两张卡对比，点卡片按钮购买
 */
public class BlockAmyVipFragment extends BlockBaseFragment implements VipPayView {

    private BlockCardListPresenter presenter;
    private MTextView tipView;
    private MTextView agreementView;
    private LinearLayout cardsLayout;

    public static BlockAmyVipFragment newInstance(Bundle bundleData) {
        BlockAmyVipFragment f = new BlockAmyVipFragment();
        f.setArguments(bundleData);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, before any view exists; it needs only blockPage and
        // this view.
        presenter = new BlockCardListPresenter(blockPage, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(BusinessResources.LayoutRes.business_fragment_block_vip_cards, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppTitleView titleView = view.findViewById(BusinessResources.IdRes.title_view);
        titleView.showBackButton();
        // Back in the title bar is routed to onLeavePage.
        titleView.setBackClickListener(v -> onLeavePage());
        // With no block page the title is simply left unset.
        if (blockPage != null) {
            titleView.setTitle(blockPage.title);
        }
        tipView = view.findViewById(BusinessResources.IdRes.tv_tip);
        agreementView = view.findViewById(BusinessResources.IdRes.tv_agreement);
        cardsLayout = view.findViewById(BusinessResources.IdRes.ll_cards);
        RecyclerView rvTips = view.findViewById(BusinessResources.IdRes.rv_privilege_tips);
        PrivilegeTipsAdapter tipsAdapter = new PrivilegeTipsAdapter(activity);
        rvTips.setAdapter(tipsAdapter);
        // Runs after every view field is assigned, since the VipPayView callbacks write into those
        // fields.
        presenter.bind();
        // Tips are read after bind; a null list leaves the tip list empty.
        if (presenter.getBottomTipList() != null) {
            tipsAdapter.setTips(presenter.getBottomTipList());
            tipsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showVipInfo(ServerVipItemBean vipInfo) {
        // Clearing first lets repeated calls replace the cards instead of stacking them.
        cardsLayout.removeAllViews();
        addCard(vipInfo);
    }

    @Override
    public void showVipComparison(ServerVipItemBean lastPayedItem, ServerVipItemBean vipItem) {
        cardsLayout.removeAllViews();
        // The last purchased card is added first and the recommended one second.
        addCard(lastPayedItem);
        addCard(vipItem);
    }

    @Override
    public void showTip(String tip) {
        tipView.setText(tip, View.GONE);
    }

    @Override
    public void showAgreement(String agreement) {
        agreementView.setText(agreement, View.GONE);
    }

    private void addCard(final ServerVipItemBean item) {
        // Inflated with cardsLayout for its layout params but attached only by the addView at the
        // end. The price line joins bzbPriceCount and the unit: 30 with "/month" gives "30/month",
        // and a null unit gives "30".
        View card = LayoutInflater.from(activity).inflate(BusinessResources.LayoutRes.business_item_block_vip_card, cardsLayout, false);
        ((MTextView) card.findViewById(BusinessResources.IdRes.tv_title)).setText(item.title);
        ((MTextView) card.findViewById(BusinessResources.IdRes.tv_desc)).setText(item.subTitle, View.GONE);
        ((MTextView) card.findViewById(BusinessResources.IdRes.tv_price)).setText(item.bzbPriceCount + (item.bzbUnitDesc != null ? item.bzbUnitDesc : ""));
        ((MTextView) card.findViewById(BusinessResources.IdRes.tv_origin_price)).setText(item.originPriceDesc, View.GONE);
        MTextView payButton = card.findViewById(BusinessResources.IdRes.btn_pay);
        // Without a button the label is empty, and a tap passes a null URL, which openBuyUrl
        // ignores.
        payButton.setText(item.button != null ? item.button.text : "");
        // priceId is captured from this item, so the pay call charges this card's price.
        payButton.setOnClickListener(v -> openBuyUrl(item.button != null ? item.button.url : null, item.priceId));
        cardsLayout.addView(card);
    }

    /**
     * 与其他堵页相同：堵页直豆支付协议在本页支付，其余协议交给 ProtocolHandler
     */
    private void openBuyUrl(String buyUrl, long priceId) {
        // A null or empty URL means the tap does nothing.
        if (TextUtils.isEmpty(buyUrl)) {
            return;
        }
        ProtocolHandler handler = new ProtocolHandler(activity, buyUrl);
        if (handler.isBlockBzbPo()) {
            // Query parameters of the protocol: "params" becomes the pay extra, "experience"
            // decides startPay's last flag (experience=1 gives true, 0 gives false), and "ba"
            // names the analytics event.
            Map<String, String> params = ProtocolHandler.ProtocolUtils.parseParams(buyUrl);
            startPay(priceId, params.get("params"), LText.getInt(params.get("experience")) == 1);
            // Tracked after payment starts, and only on the in-page pay path.
            AnalyticsTracker.track(params.get("ba"));
        } else {
            // Every other protocol is left to ProtocolHandler to handle.
            handler.handle();
        }
    }
}
