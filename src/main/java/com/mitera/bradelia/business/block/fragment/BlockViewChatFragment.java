/*
 * Shows a block page offering one or two VIP items with their prices, lets the user pick one
 * price, and turns the confirm button into either a payment or a link. The page data comes in
 * through the fragment arguments and goes to BlockDiscountPresenter, which supplies the confirm
 * button and the page-level tips and discounts, and calls back through VipItemView. showVipItems
 * builds one price panel per item and picks a starting price. Each later pick goes through
 * selectPriceItem, which keeps the panels to a single selection and refreshes the button,
 * discounts and tips. On confirm, the chosen price is read back from the panels for startPay and
 * tracking.
 */
package com.mitera.bradelia.business.block.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.business.R;
import com.mitera.bradelia.business.block.adapter.PrivilegeTipsAdapter;
import com.mitera.bradelia.business.block.fragment.contract.VipItemView;
import com.mitera.bradelia.business.block.fragment.presenter.BlockDiscountPresenter;
import com.mitera.bradelia.business.block.views.BlockViewChatPricePanel;
import com.mitera.bradelia.business.block.views.PreferentialView;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerPreferentialPrivilegeBean;
import net.bradelia.api.bean.ServerPrivilegePriceBean;
import net.bradelia.api.bean.ServerVipItemBean;

import org.json.JSONObject;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class BlockViewChatFragment extends BlockBaseFragment implements VipItemView {
    /**
     * Created in onCreate and used by every refresh, so it must exist before any view callback
     * runs.
     */
    private BlockDiscountPresenter presenter;

    // UI对象
    private MTextView shortDescView;
    private MTextView longDescView;
    /**
     * Holds only the panels added by addPricePanel; the current selection lives inside them, not
     * in a field.
     */
    private LinearLayout priceListLayout;
    private PrivilegeTipsAdapter tipsAdapter;
    private ZPUIRoundButton confirmButton;
    private Group actionGroup;
    private PreferentialView preferentialView;

    /**
     * The bundle should carry a ServerBlockPage under AppConstants.DATA_ENTITY; without it the
     * presenter gets a null page.
     */
    public static BlockViewChatFragment newInstance(Bundle bundle) {
        BlockViewChatFragment fragment = new BlockViewChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, or no entry under the key, page is null and the presenter is still
        // built.
        ServerBlockPage page = bundle != null ? (ServerBlockPage) bundle.getSerializable(AppConstants.DATA_ENTITY) : null;
        this.presenter = new BlockDiscountPresenter(activity, page, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.business_fragment_block_view_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before bind, because showTitleTexts and showVipItems write to the
        // fields it assigns. If the presenter called back during bind before those fields were
        // set, they would be null.
        initViews(view);
        presenter.bind();
    }

    private void initViews(View rootView) {
        AppTitleView titleView = rootView.findViewById(R.id.title_view);
        titleView.showBackButton();
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLeavePage();
            }
        });

        shortDescView = rootView.findViewById(R.id.tv_block_short_desc);
        longDescView = rootView.findViewById(R.id.tv_block_long_desc);

        priceListLayout = rootView.findViewById(R.id.ll_price_list);
        confirmButton = rootView.findViewById(R.id.btn_confirm);
        actionGroup = rootView.findViewById(R.id.group);

        RecyclerView privilegeTipsView = rootView.findViewById(R.id.rv_privilege_tips);
        // Nested scrolling is turned off so the tips list does not scroll on its own inside the
        // page.
        privilegeTipsView.setNestedScrollingEnabled(false);
        tipsAdapter = new PrivilegeTipsAdapter(activity);
        privilegeTipsView.setAdapter(tipsAdapter);

        preferentialView = rootView.findViewById(R.id.preferential_view);
    }

    @Override
    public void showTitleTexts(SpannableStringBuilder contentText, SpannableStringBuilder descText) {
        shortDescView.setText(contentText);
        longDescView.setText(descText);
    }

    @Override
    public void showVipItems(List<ServerVipItemBean> beans) {
        int count = LList.getCount(beans);
        // Only one or two items are laid out; an empty list or three or more items builds no
        // panels and selects nothing.
        if (count <= 0 || count >= 3) {
            return;
        }
        // 取当前选中的priceBean，进行提示，没有默认选中最后一个
        ServerVipItemBean selectVipItemBean = null;
        ServerPrivilegePriceBean selectPriceBean = null;
        // Items that are null or have no prices get no panel but keep their index slot. The break
        // leaves only the inner loop, so a later item with a selected price replaces an earlier
        // one. For example, if items A and B both mark a price as selected, B wins.
        for (int i = 0; i < count; i++) {
            ServerVipItemBean vipItemBean = beans.get(i);
            if (vipItemBean == null || LList.isEmpty(vipItemBean.priceList)) {
                continue;
            }
            addPricePanel(vipItemBean, i);
            for (ServerPrivilegePriceBean priceBean : vipItemBean.priceList) {
                if (priceBean != null && priceBean.select) {
                    selectVipItemBean = vipItemBean;
                    selectPriceBean = priceBean;
                    break;
                }
            }
        }
        if (selectVipItemBean == null) {
            // Fallback: the last item and its first price. With two items and nothing marked
            // selected, index 1 and price 0 are chosen, even if that item got no panel.
            ServerVipItemBean vipItemBean = LList.getElement(beans, count - 1);
            if (vipItemBean != null) {
                ServerPrivilegePriceBean priceBean = LList.getElement(vipItemBean.priceList, 0);
                selectPriceItem(vipItemBean, priceBean);
            }
            return;
        }
        selectPriceItem(selectVipItemBean, selectPriceBean);
    }

    private void addPricePanel(ServerVipItemBean vipItemBean, int vipItemIndex) {
        if (vipItemBean == null) {
            return;
        }
        // 创建View
        BlockViewChatPricePanel pricePanel = new BlockViewChatPricePanel(activity);

        // 设置布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1f;
        pricePanel.setLayoutParams(layoutParams);

        // 绑定数据
        pricePanel.setData(vipItemBean, vipItemIndex, new BlockViewChatPricePanel.PriceSelectListener() {
            @Override
            public void onPriceSelected(ServerPrivilegePriceBean priceBean) {
                selectPriceItem(vipItemBean, priceBean);
            }
        });

        priceListLayout.addView(pricePanel);
    }

    private void refreshPriceAndTips(ServerVipItemBean vipItemBean) {
        // The button always comes from the presenter, while discounts and tips depend on the
        // chosen item. vipItemBean must be non-null here.
        bindConfirmButton(presenter.getButton());
        // 优惠信息的显示隐藏
        updatePreferential(vipItemBean.discountList);
        // 底部文案设置
        updateBottomTips(vipItemBean);
    }

    private void selectPriceItem(ServerVipItemBean vipItemBean, ServerPrivilegePriceBean priceBean) {
        int childCount = priceListLayout.getChildCount();
        // Walks every panel so that only the one containing priceBean shows it as selected and all
        // the others are cleared. This keeps at most one selection across items.
        for (int i = 0; i < childCount; i++) {
            View view = priceListLayout.getChildAt(i);
            if (view instanceof BlockViewChatPricePanel) {
                BlockViewChatPricePanel pricePanel = (BlockViewChatPricePanel) view;
                if (!pricePanel.contains(priceBean)) {
                    pricePanel.clearSelect();
                } else {
                    pricePanel.setSelectItem(priceBean);
                }
            }
        }
        refreshPriceAndTips(vipItemBean);
    }

    private void bindConfirmButton(ServerButtonBean rightButton) {
        if (rightButton == null) {
            // A null button hides the whole action group, so there is nothing to confirm.
            actionGroup.setVisibility(View.GONE);
        } else {
            actionGroup.setVisibility(View.VISIBLE);
            confirmButton.setText(rightButton.text);
            // The listener is replaced on every selection, capturing the button bean of the latest
            // refresh.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConfirmClick(rightButton);
                }
            });
        }
    }

    private void updateBottomTips(ServerVipItemBean vipItemBean) {
        // Tips are concatenated: the item's own tips first, then the page-level tips from the
        // presenter.
        List<ServerHlShotDescBean> mergeTips = new ArrayList<>();
        if (!LList.isEmpty(vipItemBean.bottomTipList)) {
            mergeTips.addAll(vipItemBean.bottomTipList);
        }
        if (!LList.isEmpty(presenter.getBottomTipList())) {
            mergeTips.addAll(presenter.getBottomTipList());
        }
        if (tipsAdapter != null) {
            tipsAdapter.setTips(mergeTips);
            tipsAdapter.notifyDataSetChanged();
        }
    }

    private void updatePreferential(List<ServerPreferentialPrivilegeBean> discountList) {
        List<ServerPreferentialPrivilegeBean> mergeList = new ArrayList<>();
        // Unlike the tips, discounts are not merged. The item's list wins, and the page-level list
        // is used only when the item has none. If both are empty, the view is hidden.
        if (!LList.isEmpty(discountList)) {
            mergeList.addAll(discountList);
        } else if (!LList.isEmpty(presenter.getDiscountList())) {
            mergeList.addAll(presenter.getDiscountList());
        }
        if (LList.isEmpty(mergeList)) {
            preferentialView.setVisibility(View.GONE);
        } else {
            preferentialView.setVisibility(View.VISIBLE);
            preferentialView.setData(mergeList);
        }
    }

    /**
     * 取选中的result
     *
     * @return ServerPrivilegePriceBean
     */
    private ServerPrivilegePriceBean finishWithResult() {
        // Returns the first panel with a selection, in child order. Because selectPriceItem clears
        // every other panel, that is the current pick. It returns null when nothing is selected.
        int childCount = priceListLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = priceListLayout.getChildAt(i);
            if (view instanceof BlockViewChatPricePanel) {
                BlockViewChatPricePanel pricePanel = (BlockViewChatPricePanel) view;
                if (pricePanel.getSelectItem() != null) {
                    return pricePanel.getSelectItem();
                }
            }
        }
        return null;
    }

    /**
     * 确定按钮点击
     */
    private void onConfirmClick(ServerButtonBean rightButton) {
        // A button without a URL does nothing on click.
        if (TextUtils.isEmpty(rightButton.url)) {
            return;
        }
        ServerPrivilegePriceBean priceBean = finishWithResult();
        String url = rightButton.url;
        Map<String, String> params = ProtocolHandler.ProtocolUtils.parseParams(url);
        ProtocolHandler urlHandler = new ProtocolHandler(activity, url);
        // Only this protocol starts payment. Any other URL is passed to the generic handler, and
        // no tracking is sent for it.
        if (urlHandler.isBlockBzbPo()) {
            String encryptId = params.get("params");
            // With no selected price, 0 is sent as the price id.
            long priceId = priceBean != null ? priceBean.priceId : 0L;
            String experience = params.get("experience");
            // experience为1时支持免费聊一轮
            boolean isSupportFreeChat = !TextUtils.isEmpty(experience) && LText.getInt(experience) == 1;
            startPay(priceId, encryptId, isSupportFreeChat);

            String blockAction = params.get("ba");
            // Tracking runs after startPay, so a failure in it cannot stop the payment call.
            handleBlockAction(blockAction, priceBean);
        } else {
            urlHandler.handle();
        }
    }

    /**
     * 跟踪针对页面的埋点行为
     *
     * @param action 埋点参数json
     */
    public void handleBlockAction(String action, ServerPrivilegePriceBean priceBean) {
        // An empty or missing action string skips tracking.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        try {
            JSONObject jsonObject = AnalyticsTracker.decodeJson(action);
            if (jsonObject != null) {
                Iterator<String> keys = jsonObject.keys();
                String key;
                String actionValue;
                String value;
                Map<String, String> params = new HashMap<>();
                // p5 is set before the JSON keys are copied, so a p5 key in the JSON overwrites
                // the price id.
                if (priceBean != null) {
                    params.put("p5", String.valueOf(priceBean.priceId));
                }
                actionValue = "";
                while (keys.hasNext()) {
                    key = keys.next();
                    value = jsonObject.opt(key).toString();
                    // The "action" key becomes the event name and every other key becomes a
                    // parameter. For example, {"action":"x","p2":"y"} with price id 12 sends
                    // action "x" with {p5=12, p2=y}. Without an "action" key, the event name stays
                    // empty.
                    if (TextUtils.equals(key, "action")) {
                        actionValue = value;
                    } else {
                        params.put(key, value);
                    }
                }
                Log.d("blockBgAction", params.toString());
                AnalyticsTracker.create()
                        .setAction(actionValue)
                        .putAll(params)
                        .send();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Adds nothing to the base class teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
