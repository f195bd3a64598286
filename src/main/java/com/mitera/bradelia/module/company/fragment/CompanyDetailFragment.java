/*
 * Shows a brand's detail page as a vertical list. A brand response, set before the view exists or
 * pushed later through updateBrandInfo, is turned by buildItems into an ordered list of section
 * models that one CompanyInfoAdapter renders. Scroll events drive the host activity's bottom card
 * and header state, and a tracking event is sent once when the last item comes on screen. A
 * broadcast receiver keeps the like state of work-experience entries in step by editing the same
 * model objects placed in the list. The host activity must be a BaseCompanyDetailActivity, since
 * several calls cast to it.
 */
package com.mitera.bradelia.module.company.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.company.activity.BaseCompanyDetailActivity;
import com.mitera.bradelia.module.company.activity.CompanyDetailActivity;
import com.mitera.bradelia.module.company.adapter.CompanyInfoAdapter;
import com.mitera.bradelia.module.company.entity.AddressItemModel;
import com.mitera.bradelia.module.company.entity.AggregationItemModel;
import com.mitera.bradelia.module.company.entity.BrandHeaderItemModel;
import com.mitera.bradelia.module.company.entity.BrandInfoItemModel;
import com.mitera.bradelia.module.company.entity.BrandInviteItemModel;
import com.mitera.bradelia.module.company.entity.BrandPictureItemModel;
import com.mitera.bradelia.module.company.entity.BrandProductionItemModel;
import com.mitera.bradelia.module.company.entity.BrandSeniorItemModel;
import com.mitera.bradelia.module.company.entity.BrandWorkExpInviteItemModel;
import com.mitera.bradelia.module.company.entity.BrandWorkExpModel;
import com.mitera.bradelia.module.company.entity.BusinessInfoItemModel;
import com.mitera.bradelia.module.company.entity.SimilarItemModel;
import com.mitera.bradelia.module.company.entity.WebsiteItemModel;
import com.mitera.bradelia.module.completecompany.manager.workexp.WorkExpManager;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

@Deprecated
public class CompanyDetailFragment extends BaseFragment {
    private static final String TAG = CompanyDetailFragment.class.getSimpleName();
    /**
     * Screen height is read once, when the fragment is constructed, and checkExposure uses it as
     * the visible bottom edge.
     */
    private final int displayHeight = App.get().getDisplayHeight();
    /**
     * Reused buffer for getLocationOnScreen, so repeated exposure checks do not allocate; index 1
     * holds the on-screen top.
     */
    private final int[] location = new int[2];
    private WorkExpManager workExpManager;
    /**
     * Kept from the last buildItems that found work-experience entries, so likeReceiver can change
     * the same objects the adapter displays.
     */
    BrandWorkExpModel workExpModel;

    @SuppressWarnings("WeakerAccess")
    RecyclerView recyclerView;
    /**
     * Read from the arguments; buildItems skips the similar-brands section when it equals 9.
     */
    private int scene; //用于判断页面来源
    /**
     * Set once the brand-lowest event is sent, so checkExposure reports at most once per fragment
     * instance.
     */
    private boolean exposed = false;
    @SuppressWarnings("WeakerAccess")
    CompanyInfoAdapter adapter;
    /**
     * One list instance is shared with the adapter; each refresh clears it and refills it in
     * place.
     */
    final List<ListItemModel> items = new ArrayList<>();
    @SuppressWarnings("WeakerAccess")
    GetBrandInfoResponse brandInfo;
    @SuppressWarnings("CanBeFinal")
    String fromSource;
    /**
     * Guards initWorkExp so that the work-experience load runs only once, even if the public
     * method is called again.
     */
    private boolean initialized = false;

    public static CompanyDetailFragment newInstance(Bundle bundle) {
        CompanyDetailFragment fragment = new CompanyDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setBrandInfo(GetBrandInfoResponse brandInfo) {
        this.brandInfo = brandInfo;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The RecyclerView must exist and the arguments must be read before refreshAdapter runs,
        // because buildItems reads scene and fromSource and the adapter is attached to this view.
        setupRecyclerView(view);
        readArguments();
        refreshAdapter();
        registerLikeReceiver();
        initWorkExp();
    }

    public void initWorkExp() {
        if (!initialized) {
            initialized = true;
            workExpManager = new WorkExpManager(getActivity());
            // Passes the brand id as a string, or "0" when no brand is known yet; because of the
            // flag, a later call does not load again.
            workExpManager.loadWorkExp(brandInfo != null && brandInfo.brand != null ? String.valueOf(brandInfo.brand.id) : "0");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled only for request 100 with a successful result and data, and only when position 0
        // currently holds a media holder. The returned index is offset by the video count, so
        // index 2 with 3 videos scrolls to position 5.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
            if (holder instanceof CompanyInfoAdapter.BrandMediaRenderer.Holder) {
                int index = data.getIntExtra("key_current_index", 0);
                CompanyInfoAdapter.BrandMediaRenderer.Holder mediaHolder = (CompanyInfoAdapter.BrandMediaRenderer.Holder) holder;
                int count = ((CompanyInfoAdapter.BrandMediaRenderer.Holder.MediaAdapter) mediaHolder.recycler.getAdapter()).getVideoCount();
                mediaHolder.recycler.smoothScrollToPosition(index + count);
            }
        }
    }

    private void setupRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);

        // RecyclerView padding
        int paddingBottom;
        // Leaves room at the bottom for the bottom card's peek height when the host has a card;
        // otherwise a default padding is used.
        if (((BaseCompanyDetailActivity) activity).hasBottomCard()) {
            paddingBottom = activity.getResources().getDimensionPixelSize(R.dimen.dimen_bottom_card_peek_height);
        } else {
            paddingBottom = activity.getResources().getDimensionPixelSize(R.dimen.dimen_padding_bottom);
        }
        recyclerView.setPadding(0, 0, 0, paddingBottom);
        // Scroll listener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Touch slop is read once, when the listener is created; onScrolled uses it to ignore
            // small moves back toward the top.
            final int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs only when scrolling stops. Exposure is checked, and if the last item is
                // fully visible the bottom card is shown after the platform's short animation
                // delay and a CompanyDetailActivity host is reset.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkExposure();
                    int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    if (last == recyclerView.getAdapter().getItemCount() - 1) {
                        recyclerView.postDelayed(this::onBottomReached, activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
                        if (activity instanceof CompanyDetailActivity) {
                            ((CompanyDetailActivity) activity).reset();
                        }
                    }
                }
            }

            private void onBottomReached() {
                ((BaseCompanyDetailActivity) activity).showBottomCard();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 记录手指滑动的距离
                int absDy = Math.abs(dy);
                // Moving toward the end of the list hides the card at once. Moving back must
                // exceed touch slop: with a slop of 8, a dy of -5 changes nothing and a dy of -20
                // shows the card.
                if (dy > 0) {
                    ((BaseCompanyDetailActivity) activity).hideBottomCard();
                } else if (dy < 0 && absDy > touchSlop) {
                    ((BaseCompanyDetailActivity) activity).showBottomCard();
                }

                // The header counts as scrolled out when position 0 is off screen or the offset
                // passes half its height; for a 400 px header, an offset of 250 gives true.
                int scrollY = recyclerView.computeVerticalScrollOffset();
                View headerView = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(0);
                boolean flag = headerView == null ||
                        scrollY > headerView.getMeasuredHeight() / 2;
                ((BaseCompanyDetailActivity) activity).setHeaderScrolledOut(flag);
            }
        });
    }

    private void readArguments() {
        // Without arguments, fromSource stays null and scene stays 0.
        if (getArguments() != null) {
            fromSource = getArguments().getString(AppConstants.DATA_STRING);
            scene = getArguments().getInt(AppConstants.DATA_FROM);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateBrandInfo(GetBrandInfoResponse body) {
        // Replaces the stored response and rebuilds every section from it.
        this.brandInfo = body;
        this.items.clear();
        refreshAdapter();
    }

    public void refreshAdapter() {
        // Nothing is built until a response arrives through setBrandInfo or updateBrandInfo.
        if (brandInfo == null) {
            return;
        }
        items.clear();
        buildItems(brandInfo, items);
        // The callback reaches the adapter only when the adapter is first created; later refreshes
        // keep the existing adapter and its first callback.
        FeedbackCallback callback = new FeedbackCallback(this);
        if (adapter == null) {
            adapter = new CompanyInfoAdapter(getActivity(), items, callback, fromSource);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(items);
            adapter.notifyDataSetChanged();
            // Attaches the adapter again if the RecyclerView currently has a different one or
            // none.
            if (recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
        }
    }

    void showFragment(Fragment fragment) {
        ((BaseCompanyDetailActivity) activity).showFragment(fragment);
    }

    private void buildItems(GetBrandInfoResponse data, List<ListItemModel> items) {
        // The header is always the first item; when the response has no brand, it is the only one.
        items.add(new BrandHeaderItemModel(data));
        if (data.brand == null)
            return;

        String brandIntroduce = data.brand.introduce;
        long brandId = data.brand.id;

        // 品牌信息
        if (!LText.empty(brandIntroduce) && brandId > 0) {
            // The introduction section needs both non-empty text and a positive brand id.
            items.add(new BrandInfoItemModel(data.brand));
        }

        // 视频资源 / 相关图片
        boolean hasVideo = LList.getCount(LList.removeAllNullElements(data.brandVideoList)) > 0;
        boolean hasPicture = LList.getCount(LList.removeAllNullElements(data.brandPictureList)) > 0;
        // Videos and pictures share one section, which is added if either list has a non-null
        // element; the response lists themselves go to the model.
        if (hasVideo || hasPicture) {
            items.add(new BrandPictureItemModel(data.brandVideoList, data.brandPictureList));
        }

        // 作品
        boolean hasProduction = LList.getCount(LList.removeAllNullElements(data.brandProductionList)) > 0;
        if (hasProduction) {
            items.add(new BrandProductionItemModel(data.brandProductionList));
        }

        // 管理团队
        boolean hasSenior = LList.getCount(LList.removeAllNullElements(data.brandSeniorList)) > 0;
        if (hasSenior) {
            items.add(new BrandSeniorItemModel(data.brandSeniorList));
        }

        // 工作体验
        boolean hasWorkExp = data.brandWorkTasteVOList != null && LList.getCount(LList.removeAllNullElements(data.brandWorkTasteVOList)) > 0;
        // The work-taste event is sent on every rebuild that finds entries, using the first
        // entry's lid, and the model is stored in workExpModel before it is listed.
        if (hasWorkExp) {
            // 工作体验日志打点
            AnalyticsTracker.create().setAction("list-work-taste")
                    .put("p", String.valueOf(data.brand.id))
                    .put("p2", String.valueOf(1))
                    .put("p4", String.valueOf(data.brandWorkTasteVOList.get(0).getLid()))
                    .put("p7", fromSource)
                    .send();
            workExpModel = new BrandWorkExpModel(data.brandWorkTasteVOList);
            items.add(workExpModel);
        }

        // 地址
        if (!TextUtils.isEmpty(data.addressUrl)) {
            // This section depends only on addressUrl; the address list is passed along as it is.
            AddressItemModel addressItemModel = new AddressItemModel(data.addressUrl, data.brandAddressList);
            items.add(addressItemModel);
        }

        // 网址
        if (!TextUtils.isEmpty(data.brand.website)) {
            WebsiteItemModel websiteItemModel = new WebsiteItemModel(data.brand.website);
            items.add(websiteItemModel);
        }

        // 企业信息
        if (hasCompanyInfo(data)) {
            // Logo and website are copied from the brand into the response's own company info
            // object, so the change stays on brandInfo.
            GetBrandInfoResponse.CompanyFullInfo companyInfo = data.companyFullInfo;
            try {
                companyInfo.logo = data.brand.logo;
                companyInfo.website = data.brand.website;
            } catch (Exception e) {
                L.e(TAG, e.getMessage());
            }
            BusinessInfoItemModel businessInfoItemModel = new BusinessInfoItemModel(companyInfo, data.brand.website);
            items.add(businessInfoItemModel);
        }

        // 集团信息
        if (data.brandAggregation != null && !LList.isEmpty(data.brandAggregation.relatedBrands)) {
            AggregationItemModel aggregationItemModel = new AggregationItemModel(data.brandAggregation);
            items.add(aggregationItemModel);
        }

        // The invite section is added for every response that has a brand.
        BrandInviteItemModel brandInviteItemModel = new BrandInviteItemModel(data);
        items.add(brandInviteItemModel);

        //邀请完善工作经验
        boolean showCardTime = data.brandWorkTime == null &&
                !data.alreadyClosed &&
                !data.alreadyInvite &&
                UserManager.isGeek();
        boolean showCardTaste = LList.getCount(LList.removeAllNullElements(data.brandWorkTasteVOList)) > 0;
        // The work-experience invite card needs a geek user, no listed work-taste entries, no
        // interest flag and showCardTime false. For a geek, that last condition means
        // brandWorkTime is set or the invite was already closed or sent.
        if (!showCardTime && !showCardTaste && UserManager.isGeek() && !data.workTasteInterested) {
            items.add(new BrandWorkExpInviteItemModel(data));
        }


        //相关推荐
        if (scene != 9 && LList.getCount(LList.removeAllNullElements(data.recBrandList)) > 0) {
            // Skipped when scene is 9. The item is added before tracking, so a tracking exception,
            // which is swallowed, never removes it.
            SimilarItemModel similarItemModel = new SimilarItemModel(data.recBrandList);
            items.add(similarItemModel);
            try {
                //相关公司上报
                AnalyticsTracker.create().setAction("list-related-brands")
                        .put("p", String.valueOf(data.brand.id))
                        .put("p2", "1")
                        .put("p4", data.recBrandList.get(0).lid)
                        .put("p7", fromSource)
                        .send();
            } catch (Exception e) {
            }
        }
    }

    /**
     * True when company info exists and at least one of start date, legal person or registered
     * capital is non-empty.
     */
    private boolean hasCompanyInfo(GetBrandInfoResponse data) {
        GetBrandInfoResponse.CompanyFullInfo companyInfo = data.companyFullInfo;
        return companyInfo != null && (!LText.empty(companyInfo.startDate)
                || !LText.empty(companyInfo.legalPerson) || !LText.empty(companyInfo.regCapital));
    }

    private void trackBrandLowest() {
        // Any exception, such as one from a missing brand, is dropped so that tracking never
        // breaks scroll handling.
        try {
            AnalyticsTracker.create().setAction("brand-lowest")
                    .put("p", String.valueOf(brandInfo.brand.id))
                    .put("p4", fromSource)
                    .send();
        } catch (Exception e) {
            // ignore
        }
    }

    public void checkExposure() {
        if (exposed) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        // The view is null until the last item has been laid out, and the check then waits for a
        // later idle scroll.
        View view = layoutManager.findViewByPosition(adapter.getItemCount() - 1);
        if (view == null) {
            return;
        }
        view.getLocationOnScreen(location);
        // Fires once the last item's bottom edge is within the display height plus 120 pixels.
        // With a 1920 display, a top of 1800 and a height of 200 give 2000, which passes.
        if (location[1] + view.getHeight() <= displayHeight + 120) {
            trackBrandLowest();
            exposed = true;
        }
    }

    private void registerLikeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("WORK_EXP_LIKE_ACTION");
        // From Android 13 the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(likeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(likeReceiver, filter);
        }
    }

    private BroadcastReceiver likeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String entityId = intent.getStringExtra(AppConstants.DATA_STRING);
            int entityIdValue;
            // A missing or non-numeric id ends handling with no change.
            try {
                entityIdValue = Integer.parseInt(entityId);
            } catch (NumberFormatException e) {
                return;
            }
            // An absent like extra reads as 0 and counts as an unlike. A count of 5 becomes 6 when
            // like is 1 and 4 otherwise.
            int like = intent.getIntExtra(AppConstants.DATA_INT, 0);
            if (workExpModel != null && !LList.isEmpty(workExpModel.brandWorkTasteVOList)) {
                for (GetBrandInfoResponse.BrandWorkTasteVO workExp : workExpModel.brandWorkTasteVOList) {
                    if (workExp == null) continue;
                    // Every entry with a matching id is updated, not just the first.
                    if (workExp.getId() == entityIdValue) {
                        int likeCount = workExp.getLikeCount();
                        workExp.setLike(like == 1);
                        if (like == 1) {
                            likeCount++;
                            workExp.setLikeCount(likeCount);
                        } else {
                            likeCount--;
                            workExp.setLikeCount(likeCount);
                        }
                    }
                }
                // The whole list is redrawn after the loop, whether or not an entry matched.
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onViewCreated on the same activity.
        activity.unregisterReceiver(likeReceiver);
    }
}
