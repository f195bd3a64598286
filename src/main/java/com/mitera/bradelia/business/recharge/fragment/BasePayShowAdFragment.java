/*
 * Fetches a list of ad banners when the fragment's view is created and, on success, shows them in
 * an auto-advancing carousel inside the view with id ll_ad_parent. loadAds sends the request with
 * dataType 7, and its success callback passes a non-empty list to showBanners. showBanners sizes
 * the carousel from the first banner's ratio, turns each banner into a slide and starts it.
 * Tapping a slide opens that banner's url through ProtocolHandler, and destroy stops auto-advance
 * if a carousel was built.
 */
package com.mitera.bradelia.business.recharge.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.cycle.viewpager.CycleBean;
import com.mitera.bradelia.views.cycle.viewpager.CycleClickListener;
import com.mitera.bradelia.views.cycle.viewpager.CycleViewPager;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetAdvBannerListRequest;
import net.bradelia.api.GetAdvBannerListResponse;
import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.base.ApiRequestCallback;

public class BasePayShowAdFragment extends BaseFragment {

    /**
     * Protected so subclasses can reach it; it is looked up before loadAds runs because the
     * success callback adds the carousel into it.
     */
    protected LinearLayout adContainer;
    /**
     * Stays null until a response with at least one banner arrives, which is why destroy checks
     * it.
     */
    private CycleViewPager bannerPager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adContainer = view.findViewById(BusinessResources.IdRes.ll_ad_parent);
        loadAds();
        super.onViewCreated(view, savedInstanceState);
    }

    protected void loadAds() {
        // Failure and completion are ignored, so an error or an empty list leaves the container
        // without a carousel.
        GetAdvBannerListRequest request = new GetAdvBannerListRequest(new ApiRequestCallback<GetAdvBannerListResponse>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onSuccess(RequestExtras<GetAdvBannerListResponse> extras) {
                GetAdvBannerListResponse response = extras.value;
                if (response != null && !LList.isEmpty(response.adActivityList)) {
                    showBanners(adContainer, response.adActivityList);
                }
            }
        });
        request.extra_map.put("dataType", String.valueOf(7));
        HttpLauncher.execute(request);
    }

    private void showBanners(final LinearLayout parent, List<ServerBannerBean> items) {
        // The height-to-width ratio comes only from the first banner; a missing first element or a
        // ratio of zero or less keeps the default 0.38.
        ServerBannerBean firstBanner = LList.getElement(items, 0);
        float ratio = 0.38F;
        if (firstBanner != null && firstBanner.ratio > 0.0d) {
            ratio = (float) firstBanner.ratio;
        }

        final int bannerWidth = App.get().getDisplayWidth();
        // For example, a display width of 1080 gives 1080 * 0.38 = 410.4, truncated to a height of
        // 410.
        final int bannerHeight = (int) (bannerWidth * ratio);

        bannerPager = new CycleViewPager(activity);
        bannerPager.setLayoutParams(new LinearLayout.LayoutParams(bannerWidth, bannerHeight));
        bannerPager.setPointImages(BusinessResources.MipmapRes.ic_dot_focus, BusinessResources.MipmapRes.ic_dot_unfocus);
        bannerPager.setAutoJump(true);
        bannerPager.setAutoJumpTime(3000L);
        bannerPager.setOnCycleClickListener(new CycleClickListener() {
            @Override
            public void onCycleClickListener(Object tag, int position) {
                if (tag != null && tag instanceof ServerBannerBean) {
                    ServerBannerBean bannerBean = (ServerBannerBean) tag;
                    new ProtocolHandler(activity, bannerBean.url).handle();
                }
            }
        });
        bannerPager.setParentView(parent);
        bannerPager.setViewWidth(bannerWidth);
        bannerPager.setViewHeight(bannerHeight);

        List<CycleBean> data = new ArrayList<>();
        for (ServerBannerBean item : items) {
            CycleBean cycleBean = new CycleBean();
            cycleBean.photoUrl = item.img;
            // The whole server bean is kept as the tag so the click listener can read its url
            // back.
            cycleBean.tag = item;
            data.add(cycleBean);
        }
        bannerPager.setData(data);
        bannerPager.start();

        adContainer.addView(bannerPager);
    }

    @Override
    public void destroy() {
        if (bannerPager != null) {
            bannerPager.setAutoJump(false);
            bannerPager.cancelAutoJump();
        }
    }
}
