/*
 * Builds the company home page. onCreate reads launch parameters from the host's intent.
 * onViewCreated sets up the row list and detail panel and sends one brand info request, and a
 * successful response becomes list rows plus a child fragment listing the brand's positions. Rows
 * are assembled in ComTypeDelegate order from providers and report taps and exposures through
 * HomepageActions, which this fragment mostly forwards to its HomepagePresenter's actions. The
 * detail panel is a view over the page, and showPanelFragment loads a child fragment into it.
 */
package com.mitera.bradelia.company.module.homepage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.company.module.homepage.detail.CompanyIntentParams;
import com.mitera.bradelia.company.module.homepage.detail.HomepageActions;
import com.mitera.bradelia.company.module.homepage.detail.HomepagePresenter;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CompanyAdapter;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.BrandInfoParams;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComItemType;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComTypeDelegate;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.CompanyItemProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.CompanyProviderFactory;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part1.ItemComBasicInfoProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part1.ItemComWeaInfoProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part3.ItemComBusinessInfoProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part3.ItemComCircleProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part3.ItemComWorkExpProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part4.ItemComDividerProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.qa.ItemQaProvider;
import com.mitera.bradelia.company.module.position.CompanyPositionAllFragment;
import com.mitera.bradelia.company.router.CompanyRouter;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.mitera.bradelia.module.imageviewer.Image;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBrandInfoRequest;
import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.bean.BrandFeedListBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 公司主页：品牌信息列表（各 CompanyItemProvider 按 ComTypeDelegate 的顺序拼成），
 * 下方是品牌职位面板，详情（简介、地址、高管、产品等）在底部面板里打开
 */
public class CompanyFragment extends BaseFragment implements HomepageActions {

    /**
     * Created once and filled from the host activity's intent in onCreate. The request fields and
     * the source tag lookups read it.
     */
    private final CompanyIntentParams intentParams = new CompanyIntentParams();
    private HomepagePresenter presenter;
    private CompanyAdapter adapter;
    /**
     * Latest successful brand info. It is null until the first response, so getBrandInfo callers
     * and the aggregation click have to cope with null.
     */
    private GetBrandInfoResponse brandInfo;
    private LinearLayout positionPanel;
    private DetailPanel detailPanel;
    /**
     * False gives the position panel weight 1 and true gives weight 3; it starts collapsed.
     */
    private boolean positionExpanded;

    public static CompanyFragment newInstance(Bundle arguments) {
        CompanyFragment fragment = new CompanyFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            intentParams.setIntent(getActivity().getIntent());
        }
        // Fallback brand id: if the intent yields no positive id but BrandSelection holds one,
        // that id is used. For example, an intent id of 0 with a selection of 123 requests brand
        // 123. A positive intent id always wins.
        if (intentParams.getCachedBrandId() <= 0 && BrandSelection.getBrandId() > 0) {
            intentParams.setCachedBrandId(BrandSelection.getBrandId());
        }
        // Created in onCreate so it exists before any row event can reach the HomepageActions
        // methods.
        presenter = new HomepagePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(CompanyResources.layout.company_fragment_home_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(CompanyResources.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets its own provider set; buildItems creates a separate set when it builds
        // rows.
        adapter = new CompanyAdapter(CompanyProviderFactory.createProviders(), this);
        recyclerView.setAdapter(adapter);
        positionPanel = view.findViewById(CompanyResources.id.ll_position_panel);
        detailPanel = new DetailPanel(view.findViewById(CompanyResources.id.fl_detail_panel));
        // Tapping the mask outside the panel content closes the panel.
        view.findViewById(CompanyResources.id.v_panel_mask).setOnClickListener(v -> detailPanel.hide());
        // Runs every time the view is created, so a recreated view reloads brand info.
        loadBrandInfo();
    }

    private void loadBrandInfo() {
        GetBrandInfoRequest request = new GetBrandInfoRequest(new ApiRequestCallback<GetBrandInfoResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetBrandInfoResponse> data) {
                // A response that arrives after the fragment is detached is dropped, because
                // onBrandInfo needs the activity and the child fragment manager.
                if (data.value != null && isAdded()) {
                    onBrandInfo(data.value);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.brandId = String.valueOf(intentParams.getCachedBrandId());
        request.securityId = intentParams.getSecurityId();
        request.sf = intentParams.getSfCode();
        request.topicId = intentParams.getTopicId();
        request.hasNewJob = intentParams.hasNewJob();
        request.sourceType = intentParams.getSourceType();
        // lid comes straight from the intent's "lid" extra and is left unset when there is no
        // intent.
        if (intentParams.getIntent() != null) {
            request.lid = intentParams.getIntent().getStringExtra("lid");
        }
        HttpLauncher.execute(request);
    }

    private void onBrandInfo(GetBrandInfoResponse response) {
        brandInfo = response;
        BrandInfoParams params = new BrandInfoParams.Builder().setBrandInfo(response).build();
        // setNewData replaces all rows, so a second response does not append to the first.
        adapter.setNewData(buildItems(params));
        // Only a CompanyActivity host gets the callback; other hosts skip the title update.
        if (getActivity() instanceof CompanyActivity) {
            ((CompanyActivity) getActivity()).onBrandInfoLoaded(response);
        }
        // The position list needs a brand, so without one no position fragment is shown. The
        // company id falls back to 0 when companyFullInfo is missing, and the tab comes from the
        // intent's "index" extra, 0 by default. replace swaps out any earlier position fragment.
        if (response.brand != null) {
            int tabIndex = intentParams.getIntent() != null ? intentParams.getIntent().getIntExtra("index", 0) : 0;
            getChildFragmentManager().beginTransaction()
                    .replace(CompanyResources.id.fl_position_container, CompanyPositionAllFragment.newInstance(
                            response.companyFullInfo != null ? response.companyFullInfo.id : 0,
                            String.valueOf(response.brand.id), response.brand.name, response.brand.comName, 0, tabIndex))
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 按 ComTypeDelegate 的顺序向各类型的 provider 取列表项，各部分之间加分割线
     */
    private List<CompanyItemProvider.ComItemBean> buildItems(BrandInfoParams params) {
        // For each type in ComTypeDelegate order, only the first provider whose view type matches
        // is asked. The break ends the search even when that provider's part is empty, so a later
        // provider with the same view type never builds.
        List<CompanyItemProvider> providers = CompanyProviderFactory.createProviders();
        List<CompanyItemProvider.ComItemBean> items = new ArrayList<>();
        for (ComItemType type : ComTypeDelegate.getTypes()) {
            for (CompanyItemProvider provider : providers) {
                if (provider.getViewType() != type.getViewType()) {
                    continue;
                }
                List<CompanyItemProvider.ComItemBean> part = provider.build(type, params);
                if (part != null && !part.isEmpty()) {
                    // A divider goes before every non-empty part except the first one and work
                    // experience, which joins the part above it. Example: non-empty basic info,
                    // welfare and work experience give basic info, divider, welfare, work
                    // experience.
                    if (!items.isEmpty() && type != ComItemType.TYPE_COM_WORK_EXP) {
                        items.add(new ItemComDividerProvider.ComDividerBean());
                    }
                    items.addAll(part);
                }
                break;
            }
        }
        return items;
    }

    /**
     * The accessors below expose the host activity, the loaded brand info, the launch parameters
     * and the detail panel. The panel is null before onViewCreated, and the brand info is null
     * before the first response.
     */
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public GetBrandInfoResponse getBrandInfo() {
        return brandInfo;
    }

    public CompanyIntentParams getIntentParams() {
        return intentParams;
    }

    public DetailPanel getDetailPanel() {
        return detailPanel;
    }

    /**
     * 详情面板高度；-1 为铺满
     */
    public void setPanelHeight(int height) {
        // Before onViewCreated there is no panel, and the call is ignored.
        if (detailPanel != null) {
            detailPanel.setHeight(height);
        }
    }

    public void showPanelFragment(Fragment fragment) {
        // Without a panel, or while the fragment is not added, nothing happens. Otherwise the
        // fragment replaces whatever the panel held and the panel is made visible.
        if (detailPanel == null || !isAdded()) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .replace(CompanyResources.id.fl_detail_content, fragment)
                .commitAllowingStateLoss();
        detailPanel.show();
    }

    public void closeBottomSheet() {
        if (detailPanel != null) {
            detailPanel.hide();
        }
    }

    /**
     * 点职位面板的把手：展开或收起职位面板
     */
    public void onPositionHandleClick() {
        // Each click flips the state, so two clicks restore the original weight.
        positionExpanded = !positionExpanded;
        updatePositionLayout();
    }

    public void updatePositionLayout() {
        if (positionPanel == null) {
            return;
        }
        // The cast to LinearLayout.LayoutParams requires the panel's parent to be a LinearLayout.
        // setLayoutParams is what makes the changed weight take effect.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) positionPanel.getLayoutParams();
        params.weight = positionExpanded ? 3f : 1f;
        positionPanel.setLayoutParams(params);
    }

    // ---------- 列表项事件 ----------

    @Override
    public void onItemClick(CompanyItemProvider.ComItemBean bean) {
        // Dispatches on the row bean's class, and the first matching instanceof wins. Beans of
        // other classes, such as dividers, do nothing.
        HomepagePresenter.HomepageActions actions = presenter.getActions();
        if (bean instanceof ItemComBasicInfoProvider.ComBaseInfoBean) {
            actions.showBrandInfo(((ItemComBasicInfoProvider.ComBaseInfoBean) bean).brandInfoBean);
        } else if (bean instanceof ItemComWeaInfoProvider.ComWelfareBean) {
            ItemComWeaInfoProvider.ComWelfareBean welfare = (ItemComWeaInfoProvider.ComWelfareBean) bean;
            actions.showWelfare(welfare.workTime, welfare.welfareList);
        } else if (bean instanceof ItemComBusinessInfoProvider.ComBusinessInfoBean) {
            actions.showCompanyInfo(((ItemComBusinessInfoProvider.ComBusinessInfoBean) bean).businessInfoBean);
        } else if (bean instanceof ItemComWorkExpProvider.ComWorkExpBean) {
            actions.showWorkTaste(((ItemComWorkExpProvider.ComWorkExpBean) bean).brandWorkTaste);
        } else if (bean instanceof ItemComCircleProvider.ComCircleBean) {
            actions.showCircle();
        } else if (bean instanceof ItemQaProvider.ComQaBean) {
            actions.openQuestionList(((ItemQaProvider.ComQaBean) bean).question);
        }
    }

    @Override
    public void onBrandInfoShown(GetBrandInfoResponse.Brand brand) {
        // Brand info exposure is only reported as an overview tracking event.
        presenter.getActions().trackOverview();
    }

    @Override
    public void onAddressClick() {
        // Address taps only record tracking; opening the full address list goes through
        // onSeeAllAddressClick.
        presenter.getActions().trackContactInfo();
    }

    @Override
    public void onSeeAllAddressClick(List<GetBrandInfoResponse.BrandAddress> addresses) {
        presenter.getActions().showAddress(addresses);
    }

    @Override
    public void onIntroduceExpanded() {
    }

    @Override
    public void onVideoClick(Feed feed, int position) {
        presenter.getActions().playFeed(feed, position);
    }

    @Override
    public void onPictureClick(List<GetBrandInfoResponse.BrandPicture> pictures, int position) {
        presenter.getActions().showPictures(pictures, position);
    }

    @Override
    public void onBossClick(List<GetBrandInfoResponse.BrandSenior> seniors, GetBrandInfoResponse.BrandSenior senior, int position) {
        presenter.getActions().showSenior(seniors, senior, position);
    }

    @Override
    public void onProductClick(List<GetBrandInfoResponse.BrandProduction> productions, int position) {
        presenter.getActions().showProducts(productions, position);
    }

    @Override
    public void onWorkExpSeeAllClick() {
        presenter.getActions().openWorkExp();
    }

    @Override
    public void onWorkExpShown(GetBrandInfoResponse.BrandWorkTasteVO workTaste) {
    }

    @Override
    public void onBrandCircleShown() {
    }

    @Override
    public void onBusinessInfoShown(GetBrandInfoResponse.CompanyFullInfo info) {
    }

    @Override
    public void onBrandAggregationClick(boolean isAggregation, String aggregationOrBrandId) {
        // True opens the group page with the source tag and the loaded brand's securityId, which
        // is null if brand info has not arrived yet. False passes the id to the presenter's follow
        // action.
        if (isAggregation) {
            CompanyRouter.openAggregation(getHostActivity(), aggregationOrBrandId, intentParams.getSourceTag(), "",
                    brandInfo != null ? brandInfo.securityId : null);
        } else {
            presenter.getActions().follow(false, aggregationOrBrandId);
        }
    }

    @Override
    public void onDynamicClick(BrandFeedListBean feed) {
        presenter.getActions().openFeedList(feed);
    }

    @Override
    public void onSeeAllClick() {
        presenter.getActions().openRecruit();
    }

    @Override
    public void previewImages(List<Image> images, int position) {
        presenter.getActions().showImages(images, position);
    }

    /**
     * 底部详情面板：盖在主页上，点遮罩或关闭按钮收起
     */
    public static class DetailPanel {
        private final View root;

        DetailPanel(View root) {
            this.root = root;
        }

        public void setHeight(int height) {
            // The content view is looked up on every call, and its layout parameters must be
            // FrameLayout ones for the cast to succeed.
            View content = root.findViewById(CompanyResources.id.fl_detail_content);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
            // Heights above 0 are pixels used as given, so 600 stays 600. Zero and any negative
            // value, not only -1, fill the parent.
            params.height = height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
            content.setLayoutParams(params);
        }

        public void show() {
            root.setVisibility(View.VISIBLE);
        }

        public void hide() {
            root.setVisibility(View.GONE);
        }

        public boolean isShowing() {
            // INVISIBLE and GONE both count as not showing.
            return root.getVisibility() == View.VISIBLE;
        }
    }
}
