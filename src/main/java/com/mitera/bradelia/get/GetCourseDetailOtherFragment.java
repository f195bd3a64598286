/*
 * Shows one tab of a course detail page as a paged feed list. Arguments from newInstance set the
 * tab type, its origin and a management bean, and initViews reads them, builds the RecyclerView
 * and either shows the empty view or calls loadCourses for page 1. loadCourses sends a course-card
 * request for the current page, course id and tab type. Its callback replaces the adapter data on
 * page 1, putting a manager header first when the bean's manage flag is set on tab type 1, and
 * appends on later pages. onLoadMore advances the shared page counter before each request and the
 * failure path steps it back, while showImages is the only filled-in action callback.
 */
package com.mitera.bradelia.get;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.LazyLoadFragment;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.adapter.CommonDecoration;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.GetFeedCommonAdapter;
import com.mitera.bradelia.get.adapter.model.FeedItemModel;
import com.mitera.bradelia.get.adapter.model.ManagerModel;
import com.mitera.bradelia.get.helper.GetMediaPlayer;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.ManangerBean;
import com.mitera.bradelia.get.net.bean.VoteOptionBean;
import com.mitera.bradelia.get.net.request.GetCourseCardRequest;
import com.mitera.bradelia.get.net.request.GetCourseCardResponse;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class GetCourseDetailOtherFragment extends LazyLoadFragment implements FeedActionListener, OnLoadMoreListener {
    private RecyclerView recyclerView;
    private ZPUIRefreshLayout refreshLayout;
    private GetFeedCommonAdapter adapter;
    private FrameLayout emptyLayout;

    private ManangerBean manageData;
    private int fragmentType;
    private int fragmentFrom;
    /**
     * Page number of the current request; it starts at 1 and initViews resets it to 1, so the
     * first response always takes the replace branch in loadCourses.
     */
    private int page = 1;
    /**
     * Filled from the management bean in initViews and sent with every request and analytics
     * event; it is empty until then.
     */
    private String courseId = "";


    /**
     * Packs the tab type, origin and management bean into the arguments so initViews can read them
     * back; the bean is stored with putSerializable.
     */
    public static GetCourseDetailOtherFragment newInstance(int type, ManangerBean manage, int from) {
        GetCourseDetailOtherFragment courseDetailOtherFragment = new GetCourseDetailOtherFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("FRAGMENT_TYPE", type);
        bundle.putInt("FRAGMENT_FROM", from);
        bundle.putSerializable("FRAGMENT_MANAGE_DATA", manage);
        courseDetailOtherFragment.setArguments(bundle);
        return courseDetailOtherFragment;
    }

    @Override
    protected int getLayoutResId() {
        return GetResources.LayoutRes.get_fragment_course_detail_other;
    }

    @Override
    protected void initViews(View view) {
        Bundle bundle = getArguments();
        // Both values default to 1 when the argument is absent; tab type 1 is the only value that
        // enables the manager header and decoration mode 1.
        fragmentType = bundle.getInt("FRAGMENT_TYPE", 1);
        fragmentFrom = bundle.getInt("FRAGMENT_FROM", 1);
        manageData = (ManangerBean) bundle.getSerializable("FRAGMENT_MANAGE_DATA");

        recyclerView = find(view, GetResources.IdRes.mRecycleView);
        refreshLayout = find(view, GetResources.IdRes.refresh_layout);
        emptyLayout = find(view, GetResources.IdRes.fl_empty);

        recyclerView.setClipToPadding(false);
        // Decoration mode 1 is chosen under the same manage-flag and tab-type-1 test that later
        // adds the manager header; every other case uses mode 0.
        if (manageData != null && manageData.manage && fragmentType == 1) {
            recyclerView.addItemDecoration(new CommonDecoration(activity, GetResources.DrawableRes.get_drawable_itemdecoration, 1));
        } else {
            recyclerView.addItemDecoration(new CommonDecoration(activity, GetResources.DrawableRes.get_drawable_itemdecoration, 0));
        }
        adapter = new GetFeedCommonAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);

        courseId = manageData.courseId;

        refreshLayout.setOnLoadMoreListener(this);
        page = 1;
        // A chargeType of 0, or a bzbStatus of 1, lets the first page load; otherwise no request
        // is sent at all.
        if (manageData.chargeType != 0 && manageData.bzbStatus != 1) {
            //付费课程且未开通时只显示空页面
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            loadCourses();
        }
    }

    @Override
    protected void onViewHidden(boolean isHidden) {

    }

    @Override
    protected void requestLoading() {
        // Logs a tab view event, and returns without logging when no bean came in the arguments.
        if (manageData == null) {
            return;
        }
        // Tab type 1 is logged as p=2 and any other type as p=3; the introduce tab logs p=0.
        String p = fragmentType == 1 ? "2" : "3";
        AnalyticsTracker.create().setAction("get-detail-course-tab").put("p", p).put("p2", courseId).put("p4", manageData.lid).put("p6", "0").save();
    }

    @Override
    public void onPositionChanged(int newPosition) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public int getCurrentPosition() {
        // Returns a constant 6 to the adapter, whatever the scroll state.
        return 6;
    }

    @Override
    public GetMediaPlayer getAudioPlayer() {
        // No media player is supplied, so the adapter gets null from both player getters.
        return null;
    }

    @Override
    public GetMediaPlayer getPlayer() {
        return null;
    }

    @Override
    public void playMedia(GetMediaPlayer.Media media) {

    }

    @Override
    public void stopMedia(GetMediaPlayer.Media media) {

    }

    @Override
    public void onCountClick(String count, int position) {

    }

    @Override
    public void onVoteOption(String feedTag, VoteOptionBean voteItem) {

    }

    @Override
    public void onTextClick(String text) {

    }

    @Override
    public void onFeedClick(GetFeed feed) {

    }

    @Override
    public void onFeedHide(GetFeed feed) {

    }

    @Override
    public void onFeedRefresh(GetFeed feed) {

    }

    @Override
    public void onFeedTouchedAt(int position, GetFeed feed, MotionEvent motionEvent) {

    }

    @Override
    public void onFeedTouched(GetFeed feed, MotionEvent motionEvent) {

    }

    @Override
    public void onGetAnim(View view) {

    }

    @Override
    public void showImages(List<Image> imglist, int position) {
        // The image list is copied into a new ArrayList for the preview builder, and position is
        // passed through ExtraParams.
        ImagePreviewActivity.start(activity, ImagePreviewBuilder.with(activity)
                .enableIndicator(true).setFlag(true).setImages(new ArrayList<Image>(imglist)).setExtraParams(new ExtraParams(position, null)).build());
    }

    @Override
    public void onLinkClick(String uir, int lid) {
    }

    @Override
    public void confirmAction(String courseId, String cardName, Runnable onConfirm) {
    }

    @Override
    public void onHolderAttached(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public int getVisibleCount() {
        // Constant count returned to the adapter, whatever is on screen.
        return 9;
    }

    @Override
    public void onRangeChanged(int firstVisibile, int lastVisible) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Page is advanced before the request is sent and is rolled back if the request fails,
        // so a retry asks for the same page.
        page++;
        loadCourses();
    }

    private void loadCourses() {
        // Each call builds a new request and callback; the callback reads page when the response
        // arrives, so it sees the counter as it stands then.
        GetCourseCardRequest request = new GetCourseCardRequest(new ApiRequestCallback<GetCourseCardResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetCourseCardResponse> data) {
                // A null or unsuccessful response changes nothing here, but onComplete still ends
                // the load-more animation.
                if (data.value != null && data.value.isSuccess()) {
                    // The server's hasMore flag decides whether further onLoadMore calls can
                    // happen.
                    refreshLayout.setEnableLoadMore(data.value.hasMore);
                    int count = LList.getCount(data.value.list);
                    if (page == 1) {
                        List<FeedItemModel> listFeed = FeedItemModel.fromFeeds(data.value.list);
                        // The header is added only when the page has items, so an empty first page
                        // shows just the empty view.
                        if (manageData != null && manageData.manage && fragmentType == 1 && count != 0) {
                            ManagerModel managerModel = new ManagerModel(new GetFeed());
                            managerModel.manager = manageData;
                            listFeed.add(0, managerModel);
                        }
                        // For example, a first page with 0 items shows emptyLayout and hands an
                        // empty list to the adapter, while 5 items in the header case give the
                        // adapter 6 entries and hide the empty view.
                        if (count == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        adapter.setData(listFeed);
                    } else {
                        adapter.appendItems(FeedItemModel.fromFeeds(data.value.list));
                    }
                    // Both setData and appendItems are followed by a full notifyDataSetChanged.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(HttpError errorInfo) {
                // Page 1 is never decremented, so the counter cannot drop below 1.
                if (page > 1) {
                    page--;
                }
                T.ss(errorInfo.getErrorReason());
            }

            @Override
            public void onComplete() {
                // Closes the load-more spinner started by the refresh layout.
                refreshLayout.finishLoadMore();
            }
        });
        // The fields are set before execute, so the page sent is the value after any increment in
        // onLoadMore.
        request.page = page;
        request.courseId = courseId;
        request.type = fragmentType;
        HttpLauncher.execute(request);
    }
}
