/*
 * Shows a block page where the user picks one price from server-supplied price cards and pays for
 * it through the bottom pay panel. A BlockPriceCardPresenter created in onCreate drives the page
 * through the MorePriceView callbacks, which fill the titles, tags, price cards, preferential
 * privileges and highlight tips. Those callbacks start once bind() runs at the end of
 * onViewCreated. Each price row carries its price bean as its view tag. selectPrice uses the tags
 * to highlight the chosen row, stores the bean and rebuilds the pay panel. Paying goes through
 * openBuyUrl, which either starts an in-page payment with the selected price id or hands the
 * button URL to ProtocolHandler.
 */
package com.mitera.bradelia.business.block.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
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
import com.mitera.bradelia.business.block.entity.PayPanelData;
import com.mitera.bradelia.business.block.fragment.contract.MorePriceView;
import com.mitera.bradelia.business.block.fragment.presenter.BlockPriceCardPresenter;
import com.mitera.bradelia.business.block.views.BlockPayPanelView;
import com.mitera.bradelia.business.block.views.PreferentialView;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.List;
import java.util.Map;

import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerMorePriceBean;
import net.bradelia.api.bean.ServerPreferentialPrivilegeBean;
import net.bradelia.api.bean.ServerPriceCardBean;
import net.bradelia.api.bean.ServerPriceListBean;

/**
 * 可选价格堵页（模板 26/27）：价格卡里选一档价格，底部支付栏按所选价格支付
 */
public class BlockUpgradeV4Fragment extends BlockBaseFragment implements MorePriceView {

    private BlockPriceCardPresenter presenter;
    private MTextView shortDescView;
    private MTextView longDescView;
    private MTextView tagView;
    private LinearLayout priceCardsLayout;
    private PreferentialView preferentialView;
    private BlockPayPanelView payPanelView;
    private PrivilegeTipsAdapter tipsAdapter;
    /**
     * Last bean passed to selectPrice, read by openBuyUrl for the price id. It stays null until a
     * card list with at least one non-null price has been shown.
     */
    private ServerPriceListBean selectPrice;

    public static BlockUpgradeV4Fragment newInstance(Bundle bundleData) {
        BlockUpgradeV4Fragment f = new BlockUpgradeV4Fragment();
        f.setArguments(bundleData);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity and blockPage come from BlockBaseFragment. Only construction happens here; bind
        // waits until the views below exist.
        presenter = new BlockPriceCardPresenter(activity, blockPage, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(BusinessResources.LayoutRes.business_fragment_block_upgrade, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppTitleView titleView = view.findViewById(BusinessResources.IdRes.title_view);
        titleView.showBackButton();
        titleView.setBackClickListener(v -> onLeavePage());
        shortDescView = view.findViewById(BusinessResources.IdRes.tv_block_short_desc);
        longDescView = view.findViewById(BusinessResources.IdRes.tv_block_long_desc);
        tagView = view.findViewById(BusinessResources.IdRes.tv_tag);
        priceCardsLayout = view.findViewById(BusinessResources.IdRes.ll_price_list);
        preferentialView = view.findViewById(BusinessResources.IdRes.preferential_view);
        // A tap on the discount list only asks the presenter to toggle the discount; any visible
        // change comes back through the show callbacks.
        preferentialView.setOnClickListener(v -> presenter.toggleDiscount());
        payPanelView = view.findViewById(BusinessResources.IdRes.block_pay_panel_view);
        RecyclerView rvTips = view.findViewById(BusinessResources.IdRes.rv_privilege_tips);
        tipsAdapter = new PrivilegeTipsAdapter(activity);
        rvTips.setAdapter(tipsAdapter);
        // Must stay last, because the presenter's callbacks dereference the view fields assigned
        // above.
        presenter.bind();
    }

    @Override
    public void showTitleTexts(SpannableStringBuilder title, SpannableStringBuilder subTitle) {
        shortDescView.setText(title);
        longDescView.setText(subTitle);
    }

    @Override
    public void showTags(String tagName, List<String> features) {
        String text = tagName;
        // Example: tagName "VIP" with features ["a","b"] gives "VIP\na\nb". An empty tagName gives
        // "a\nb". A null or empty feature list shows tagName alone.
        if (!LList.isEmpty(features)) {
            text = (TextUtils.isEmpty(tagName) ? "" : tagName + "\n") + TextUtils.join("\n", features);
        }
        tagView.setText(text, View.GONE);
    }

    @Override
    public void showPriceCards(List<ServerPriceCardBean> cards) {
        // Cleared first so repeated calls replace the rows instead of stacking them; a null list
        // leaves the layout empty.
        priceCardsLayout.removeAllViews();
        if (cards == null) {
            return;
        }
        // Ends as the last price flagged select, or as the first non-null price when none is
        // flagged. Example: A, B(select), C(select) picks C; A, B, C with no flags picks A.
        ServerPriceListBean first = null;
        for (ServerPriceCardBean card : cards) {
            if (card == null || card.priceList == null) {
                continue;
            }
            // The card name row gets no tag, so selectPrice never highlights it.
            MTextView name = new MTextView(activity);
            name.setText(card.name);
            priceCardsLayout.addView(name);
            for (final ServerPriceListBean price : card.priceList) {
                if (price == null) {
                    continue;
                }
                View item = LayoutInflater.from(activity).inflate(BusinessResources.LayoutRes.business_item_block_view_chat_price, priceCardsLayout, false);
                ((MTextView) item.findViewById(BusinessResources.IdRes.tv_title)).setText(price.expireName);
                ((MTextView) item.findViewById(BusinessResources.IdRes.tv_price)).setText(price.bzbPriceCount + (price.bzbUnitDesc != null ? price.bzbUnitDesc : ""));
                ((MTextView) item.findViewById(BusinessResources.IdRes.tv_origin_price)).setText(price.originPriceDesc, View.GONE);
                // The tag is the bean itself; selectPrice compares it by identity, not by equals.
                item.setTag(price);
                item.setOnClickListener(v -> selectPrice(price));
                priceCardsLayout.addView(item);
                if (first == null || price.select) {
                    first = price;
                }
            }
        }
        // With no usable price nothing is selected, and the pay panel keeps whatever it showed
        // before.
        if (first != null) {
            selectPrice(first);
        }
    }

    /**
     * Marks the row whose tag is this exact bean, un-marks every other price row, and rebuilds the
     * pay panel from the bean's bean count, unit, free text, original price and tags.
     */
    private void selectPrice(ServerPriceListBean price) {
        selectPrice = price;
        for (int i = 0; i < priceCardsLayout.getChildCount(); i++) {
            View child = priceCardsLayout.getChildAt(i);
            if (child.getTag() instanceof ServerPriceListBean) {
                child.setSelected(child.getTag() == price);
                child.setBackgroundResource(child.getTag() == price
                        ? BusinessResources.DrawableRes.bg_vip_privilege_item_select
                        : BusinessResources.DrawableRes.bg_vip_privilege_item_default);
            }
        }
        // The button comes from the presenter and is the same for every price; only the price
        // fields change with the selection.
        final ServerButtonBean button = presenter.getButton();
        PayPanelData data = new PayPanelData(button, price.bzbPriceCount, price.bzbUnitDesc, price.freeDesc,
                price.originPriceDesc, price.preferentialTags);
        // The listener ignores the params it is given and always opens the presenter's button URL.
        payPanelView.setData(data, params -> openBuyUrl(button));
    }

    @Override
    public void showMorePrice(ServerMorePriceBean morePrice) {
    }

    @Override
    public void showPreferentialPrivileges(List<ServerPreferentialPrivilegeBean> privileges) {
        // A null or empty list hides the whole discount list.
        if (LList.isEmpty(privileges)) {
            preferentialView.setVisibility(View.GONE);
        } else {
            preferentialView.setVisibility(View.VISIBLE);
            preferentialView.setData(privileges);
        }
    }

    @Override
    public void showHlShotDescs(List<ServerHlShotDescBean> features) {
        // An empty list returns without touching the adapter, so tips set earlier stay on screen.
        if (LList.isEmpty(features)) {
            return;
        }
        tipsAdapter.setTips(features);
        tipsAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing without a button URL. Block pay URLs are parsed for their query values and paid
     * in-page; any other URL goes to ProtocolHandler.handle().
     */
    private void openBuyUrl(ServerButtonBean button) {
        if (button == null || TextUtils.isEmpty(button.url)) {
            return;
        }
        ProtocolHandler handler = new ProtocolHandler(activity, button.url);
        if (handler.isBlockBzbPo()) {
            Map<String, String> params = ProtocolHandler.ProtocolUtils.parseParams(button.url);
            // Falls back to price id 0 when no price has been selected.
            long priceId = selectPrice != null ? selectPrice.priceId : 0;
            // The "params" value is passed through as is. The experience flag is true only when
            // the "experience" value reads as the integer 1.
            startPay(priceId, params.get("params"), LText.getInt(params.get("experience")) == 1);
            // Tracks the "ba" value taken from the same URL.
            AnalyticsTracker.track(params.get("ba"));
        } else {
            handler.handle();
        }
    }
}
