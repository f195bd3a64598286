/*
 * Shows the block purchase entry page. onCreate builds a BlockDefaultPresenter from the page in
 * the arguments. onViewCreated looks up the views and then binds the presenter, and the
 * BlockPageView methods here fill in the title texts, tags, price, privilege tips, preferential
 * list and pay panel. Confirming the pay panel opens the button's URL: a block-bzb protocol starts
 * payment through the base startPay with the query's params and experience values, while any other
 * protocol is handed to ProtocolHandler. The back button and the stay dialog both go through the
 * base onLeavePage.
 */
package com.mitera.bradelia.business.block.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.block.adapter.PrivilegeTipsAdapter;
import com.mitera.bradelia.business.block.entity.PayPanelData;
import com.mitera.bradelia.business.block.fragment.contract.BlockPageView;
import com.mitera.bradelia.business.block.fragment.presenter.BlockDefaultPresenter;
import com.mitera.bradelia.business.block.views.BlockPayPanelView;
import com.mitera.bradelia.business.block.views.BlockPurchaseV4PriceView;
import com.mitera.bradelia.business.block.views.PreferentialView;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.TextSwitcherPanel;

import java.util.List;
import java.util.Map;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerPreferentialPrivilegeBean;

/**
 * 拉黑屏蔽机制入口页
 */
public class BlockPurchaseV4Fragment extends BlockBaseFragment implements BlockPageView {

    /**
     * Created in onCreate and bound in onViewCreated, so it exists before any view callback runs.
     */
    private BlockDefaultPresenter presenter;

    private MTextView shortDescView;
    private MTextView longDescView;
    private BlockPurchaseV4PriceView priceView;
    private BlockPayPanelView payPanelView;
    private PreferentialView preferentialView;

    private ConstraintLayout advLayout;
    private MTextView jobNameView;
    private TextSwitcherPanel switcherPanel;

    private PrivilegeTipsAdapter tipsAdapter;

    /**
     * The bundle is read in onCreate by both this class and the base class, so it should carry the
     * page under DATA_ENTITY.
     */
    public static BlockPurchaseV4Fragment newInstance(Bundle bundleData) {
        BlockPurchaseV4Fragment f = new BlockPurchaseV4Fragment();
        f.setArguments(bundleData);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundleData = getArguments();
        // Read separately from the base class's copy of the same argument. A missing bundle gives
        // the presenter a null page.
        ServerBlockPage blockPage = bundleData != null ? (ServerBlockPage) bundleData.getSerializable(AppConstants.DATA_ENTITY) : null;
        presenter = new BlockDefaultPresenter(activity, blockPage, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(BusinessResources.LayoutRes.business_fragment_block_purchase, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews2(view);
        // Binding comes after initViews2 because the show methods write to the view fields set
        // there.
        presenter.bind();
    }

    private void initViews2(View root) {
        AppTitleView titleView = root.findViewById(BusinessResources.IdRes.title_view);
        titleView.showBackButton();
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This may show the stay dialog instead of closing the page.
                onLeavePage();
            }
        });

        shortDescView = root.findViewById(BusinessResources.IdRes.tv_block_short_desc);
        longDescView = root.findViewById(BusinessResources.IdRes.tv_block_long_desc);
        priceView = root.findViewById(BusinessResources.IdRes.block_purchase_price_view);
        payPanelView = root.findViewById(BusinessResources.IdRes.block_pay_panel_view);
        advLayout = root.findViewById(BusinessResources.IdRes.cl_adv);
        jobNameView = root.findViewById(BusinessResources.IdRes.tv_job_name);
        switcherPanel = root.findViewById(BusinessResources.IdRes.text_switcher_panel);
        preferentialView = root.findViewById(BusinessResources.IdRes.preferential_view);

        RecyclerView rvTips = root.findViewById(BusinessResources.IdRes.rv_privilege_tips);
        // Nested scrolling is turned off so the list scrolls with the page rather than on its own.
        rvTips.setNestedScrollingEnabled(false);
        tipsAdapter = new PrivilegeTipsAdapter(activity);
        rvTips.setAdapter(tipsAdapter);

        ImageView ivTip = find(root, BusinessResources.IdRes.iv_tip);
        // The tapped icon becomes the popup anchor, so the arrow points at it.
        ivTip.setOnClickListener(this::showHotJobTip);
    }

    @Override
    public void showTitleTexts(SpannableStringBuilder short_, SpannableStringBuilder long_) {
        shortDescView.setText(short_);
        longDescView.setText(long_);
    }

    @Override
    public void showTags(String jobName, List<String> texts) {
        // The whole area is hidden only when both the job name and the tag texts are empty.
        if (LList.isEmpty(texts) && TextUtils.isEmpty(jobName)) {
            advLayout.setVisibility(View.GONE);
            return;
        }

        advLayout.setVisibility(View.VISIBLE);
        // An empty job name hides just that line.
        jobNameView.setText(jobName, View.GONE);
        // Each part hides on its own, so a job name with no tags still shows the area without the
        // switcher.
        if (LList.isEmpty(texts)) {
            switcherPanel.setVisibility(View.GONE);
        } else {
            switcherPanel.setVisibility(View.VISIBLE);
            switcherPanel.start(texts);
        }
    }

    @Override
    public void showBlockPage(ServerBlockPage blockPage) {
        priceView.setData(blockPage);
    }

    @Override
    public void showHlShotDescs(List<ServerHlShotDescBean> descs) {
        // An empty or null list keeps whatever tips were set before.
        if (LList.isEmpty(descs)) {
            return;
        }
        if (tipsAdapter != null) {
            tipsAdapter.setTips(descs);
            tipsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPreferentialPrivileges(List<ServerPreferentialPrivilegeBean> privileges) {
        if (LList.isEmpty(privileges)) {
            preferentialView.setVisibility(View.GONE);
        } else {
            preferentialView.setVisibility(View.VISIBLE);
            preferentialView.setData(privileges);
        }
    }

    @Override
    public void showButton(ServerButtonBean button) {
        // With no page from the presenter, the panel is left unchanged.
        ServerBlockPage page = presenter.getPage();
        if (page != null) {
            PayPanelData data = new PayPanelData(button, page.freeDesc, page.originPriceDesc);
            // The count and unit text come from the page, not from the button.
            data.beanCount = page.bzbPriceCount;
            data.unitDesc = page.bzbUnitDesc;
            // The panel's confirm callback carries the button along, so payment uses this button's
            // URL.
            payPanelView.setData(data, (params) -> onPayConfirmed(button, params));
        }
    }

    private void onPayConfirmed(ServerButtonBean button, String params) {
        openBuyUrl(button.url);
    }

    private void openBuyUrl(String buyUrl) {
        if (TextUtils.isEmpty(buyUrl)) {
            return;
        }
        // The URL's query is parsed once here and used for the experience, params and ba values
        // below.
        Map<String, String> params = ProtocolHandler.ProtocolUtils.parseParams(buyUrl);
        ProtocolHandler handler = new ProtocolHandler(activity, buyUrl);
        if (handler.isBlockBzbPo()) {
            String strExperience = params.get("experience");
            // For example, experience=1 gives true, while "0", a missing value or an empty value
            // gives false.
            boolean fromExperience = !TextUtils.isEmpty(strExperience) && LText.getInt(strExperience) == 1;
            // A price id of 0 is passed. In the base startPay, an experience purchase uses key 0
            // regardless of this value.
            startPay(0, params.get("params"), fromExperience);
            // The ba query value is forwarded to analytics after payment starts.
            AnalyticsTracker.track(params.get("ba"));
        } else {
            // Any URL that is not a block-bzb protocol is handled by ProtocolHandler itself.
            handler.handle();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This stops the text rotation that showTags started.
        switcherPanel.stop();
    }
}
