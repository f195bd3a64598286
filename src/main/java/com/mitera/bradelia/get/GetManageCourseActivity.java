/*
 * Lists the feed cards of one course for its manager. The screen offers pull-to-refresh, paging, a
 * filter between all, shown and not-shown cards, and a switch for automatically showing new
 * content. loadCards fetches the page held in the page field using the current filterType; page 1
 * replaces the list and refreshes the total and the switch, while later pages append.
 * FeedMenuHelper reports top, untop, show and hide actions back through callbacks that redraw the
 * list and adjust the shown total for the active filter. Many media and feed-adapter callbacks
 * have empty bodies.
 */
package com.mitera.bradelia.get;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.get.adapter.CommonDecoration;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.GetFeedCommonAdapter;
import com.mitera.bradelia.get.adapter.model.FeedItemModel;
import com.mitera.bradelia.get.helper.FeedMenuHelper;
import com.mitera.bradelia.get.helper.GetMediaPlayer;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.VoteOptionBean;
import com.mitera.bradelia.get.net.request.GetCourseManageShowRequest;
import com.mitera.bradelia.get.net.request.GetManageCardListRequest;
import com.mitera.bradelia.get.net.request.GetManageCardListResponse;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class GetManageCourseActivity extends BaseActivity2 implements View.OnClickListener, FeedActionListener,
        FeedMenuHelper.FeedActionListener, OnLoadMoreListener, OnRefreshListener {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private GetFeedCommonAdapter adapter;
    private RelativeLayout totalContainer;
    private LinearLayout detailContainer;
    private TextView totalText;
    private ImageView switchView;
    private BottomViewDialog bottomDialog;
    private FeedMenuHelper feedHelper;
    private ZPUIRefreshLayout refreshLayout;

    /**
     * Both values come from the intent. courseId goes into every request; courseName is used only
     * for the toolbar title.
     */
    private String courseId, courseName;
    /**
     * Local copy of the auto-show setting. It is read on each page-1 response and flipped locally
     * after a successful toggle.
     */
    private boolean autoShowOn;
    /**
     * Total for the current filter as reported on page 1, then adjusted by onShown and onHidden
     * without refetching.
     */
    private int totalCount;
    private int page = 1;
    /**
     * 0 means all, 1 shown and 2 not shown. The value is sent as the request type and picks the
     * total label.
     */
    public int filterType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GetResources.LayoutRes.get_activity_manage_course);
        // readIntent runs before initViews because the toolbar title needs courseName. initRefresh
        // comes last because autoRefresh starts a load into the adapter.
        feedHelper = new FeedMenuHelper(this);
        readIntent();
        initViews();
        initAdapter();
        initRefresh();
    }

    private void readIntent() {
        Intent intent = getIntent();
        courseId = intent.getStringExtra("key_course_id");
        courseName = intent.getStringExtra("key_course_name");
    }

    private void initViews() {
        recyclerView = findViewById(GetResources.IdRes.vp_manage_course);
        refreshLayout = findViewById(GetResources.IdRes.refresh_layout);
        toolbar = findViewById(GetResources.IdRes.toolbar);
        totalText = findViewById(GetResources.IdRes.tv_manage_course_total);
        switchView = findViewById(GetResources.IdRes.iv_manage_course_switch);
        detailContainer = findViewById(GetResources.IdRes.ll_course_detail_manager);
        totalContainer = findViewById(GetResources.IdRes.rl_manage_course_total);

        totalText.setOnClickListener(this);
        switchView.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(this::onBackClick);
        toolbar.setTitle(courseName);
    }

    private void onBackClick(View view) {
        ActivityUtils.finishActivity((Context) this);
    }

    private void initAdapter() {
        // The activity serves as both context and FeedActionListener, so the adapter's callbacks
        // land in the methods below.
        adapter = new GetFeedCommonAdapter(this, this);
        recyclerView.addItemDecoration(new CommonDecoration(this, GetResources.DividerRes.get_drawable_itemdecoration, 0));
        recyclerView.setAdapter(adapter);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        // autoRefresh shows the refresh header and triggers onRefresh, which resets page to 1 and
        // loads the first page.
        refreshLayout.autoRefresh();
    }

    @Override
    public void showImages(List<Image> images, int position) {
        // The images are copied into a new ArrayList for the builder, and position picks the image
        // shown first.
        ImagePreviewActivity.start(this,
                ImagePreviewBuilder.with(this)
                        .setFlag(true)
                        .enableIndicator(true)
                        .setImages(new ArrayList<>(images))
                        .setExtraParams(new ExtraParams(position, null))
                        .build());
    }

    @Override
    public void onFeedTouched(GetFeed feed, MotionEvent motionEvent) {
        feedHelper.showMenu(this, feed, motionEvent);
    }

    /**
     * The callback reads the page field when the response arrives to decide between replacing and
     * appending. Page, type and courseId are set on the request before it is executed.
     */
    public void loadCards() {
        GetManageCardListRequest request = new GetManageCardListRequest(new ApiRequestCallback<GetManageCardListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetManageCardListResponse> response) {
                // A null wrapper or an unsuccessful result changes neither the list nor the
                // header.
                if (response == null || !response.value.isSuccess()) {
                    return;
                }
                GetManageCardListResponse data = response.value;
                List<FeedItemModel> feeds = FeedItemModel.fromFeeds(data.list);
                // Only the first page carries header data: the total count, the auto-show flag and
                // a fresh list.
                if (page == 1) {
                    totalCount = data.totalCount;
                    updateTotalText();
                    autoShowOn = (data.isNewAutoShow == 1);
                    updateSwitch();
                    adapter.setData(feeds);
                } else {
                    adapter.appendItems(feeds);
                }
                adapter.notifyDataSetChanged();
                // Load-more stays enabled only while the server reports more pages. For example,
                // after page 3 arrives with hasMore false, pulling up no longer calls onLoadMore.
                refreshLayout.setEnableLoadMore(data.hasMore);
            }

            @Override
            public void onComplete() {
                // This single method serves both refresh and load-more, so both animations are
                // finished.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailed(HttpError error) {
                // Failure shows a toast and rolls page back, so the next load-more retries the
                // failed page.
                if (page > 1) {
                    page--;
                }
                T.ss(error.getErrorReason());
            }
        });
        request.page = page;
        request.type = filterType;
        request.courseId = courseId;
        HttpLauncher.execute(request);
    }

    /**
     * The detail bar stays hidden until the first page arrives, then shows the on or off image for
     * autoShowOn.
     */
    private void updateSwitch() {
        detailContainer.setVisibility(View.VISIBLE);
        switchView.setImageResource(autoShowOn ? GetResources.DrawableRes.get_switch_on : GetResources.DrawableRes.get_switch_off);
    }

    /**
     * The labels read all content, shown content and not-shown content, with the count in
     * parentheses. For example, filterType 1 and totalCount 12 give 已展示内容（12). A filterType
     * outside 0 to 2 keeps the old text but still shows the container.
     */
    private void updateTotalText() {
        if (filterType == 0) {
            totalText.setText("全部内容（" + totalCount + ")");
        } else if (filterType == 1) {
            totalText.setText("已展示内容（" + totalCount + ")");
        } else if (filterType == 2) {
            totalText.setText("未展示内容（" + totalCount + ")");
        }
        totalContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging so the response replaces the list instead of appending to it.
        page = 1;
        loadCards();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        loadCards();
    }

    /**
     * Handles the total label, the three filter rows of the bottom dialog and the switch. Each
     * filter row dismisses the dialog, stores its filterType and calls autoRefresh. That reloads
     * page 1 with the new filter and relabels the total when the response arrives.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == GetResources.IdRes.tv_manage_course_total) {
            showFilterDialog();
        } else if (id == GetResources.IdRes.tv_my_manage_all) {
            filterType = 0;
            if (bottomDialog != null) {
                bottomDialog.dismiss();
            }
            refreshLayout.autoRefresh();
        } else if (id == GetResources.IdRes.tv_my_manage_open) {
            if (bottomDialog != null) {
                bottomDialog.dismiss();
            }
            filterType = 1;
            refreshLayout.autoRefresh();
        } else if (id == GetResources.IdRes.tv_my_manage_none) {
            if (bottomDialog != null) {
                bottomDialog.dismiss();
            }
            filterType = 2;
            refreshLayout.autoRefresh();
        } else if (id == GetResources.IdRes.iv_manage_course_switch) {
            toggleAutoShow();
        }
    }

    private void toggleAutoShow() {
        GetCourseManageShowRequest request = new GetCourseManageShowRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("切换中...");
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> response) {
                if (response == null || !response.value.isSuccess()) {
                    return;
                }
                autoShowOn = !autoShowOn;
                updateSwitch();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.courseId = courseId;
        // The request asks for the opposite of the current state: 0 when on, 1 when off.
        // autoShowOn flips only after a successful response, so a failure leaves the switch image
        // as it was.
        request.type = autoShowOn ? 0 : 1;
        HttpLauncher.execute(request);
    }

    /**
     * The dialog rows use this activity as their click listener, so choices arrive in onClick. Any
     * earlier dialog is dismissed first so only one is on screen.
     */
    private void showFilterDialog() {
        View view = LayoutInflater.from(this).inflate(GetResources.LayoutRes.get_bottom_my_manage, null);
        view.findViewById(GetResources.IdRes.tv_my_manage_all).setOnClickListener(this);
        view.findViewById(GetResources.IdRes.tv_my_manage_open).setOnClickListener(this);
        view.findViewById(GetResources.IdRes.tv_my_manage_none).setOnClickListener(this);

        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
        bottomDialog = new BottomViewDialog(this, R.style.BottomViewTheme_Transparent, view);
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
        bottomDialog.show(true);
    }

    @Override
    protected void onDestroy() {
        // Releases the FeedMenuHelper that was bound to this activity in onCreate.
        super.onDestroy();
        if (feedHelper != null) {
            feedHelper.detach();
        }
    }

    @Override
    public void onTopped() {
        refreshAdapter();
    }

    /**
     * Showing a card moves it into the shown set. Under filter 2 it leaves the listed set, so the
     * total drops; under filter 1 it joins, so the total rises; filter 0 counts everything and
     * stays the same. For example, filter 2 with 4 cards becomes 未展示内容（3).
     */
    @Override
    public void onShown() {
        refreshAdapter();
        if (filterType == 2) {
            totalCount--;
            updateTotalText();
        } else if (filterType == 1) {
            totalCount++;
            updateTotalText();
        }
    }

    @Override
    public void onUntopped() {
        refreshAdapter();
    }

    /**
     * Mirrors onShown: hiding lowers the total under filter 1 and raises it under filter 2. The
     * card row is only redrawn, not removed from the list.
     */
    @Override
    public void onHidden() {
        refreshAdapter();
        if (filterType == 1) {
            totalCount--;
            updateTotalText();
        } else if (filterType == 2) {
            totalCount++;
            updateTotalText();
        }
    }

    /**
     * Redraws every row from the adapter's current data. The guard covers a callback that arrives
     * before initAdapter has run.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The media callbacks and the feed callbacks from here down have empty bodies or return fixed
     * values. On this screen, playback and those feed events do nothing, and getPlayer and
     * getAudioPlayer return null.
     */
    @Override
    public void stopMedia(GetMediaPlayer.Media media) {

    }

    @Override
    public void playMedia(GetMediaPlayer.Media media) {

    }

    @Override
    public int getCurrentPosition() {
        return 7;
    }

    @Override
    public GetMediaPlayer getPlayer() {
        return null;
    }

    @Override
    public GetMediaPlayer getAudioPlayer() {
        return null;
    }

    @Override
    public void onHolderAttached(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onFeedHide(GetFeed feed) {

    }

    @Override
    public void onFeedTouchedAt(int position, GetFeed feed, MotionEvent event) {

    }

    @Override
    public void onFeedClick(GetFeed feed) {

    }

    @Override
    public void onCountClick(String feedId, int type) {

    }

    @Override
    public void onTextClick(String text) {

    }

    @Override
    public void onLinkClick(String linkUrl, int type) {

    }

    @Override
    public void onGetAnim(View view) {

    }

    @Override
    public void onVoteOption(String feedId, VoteOptionBean option) {

    }

    @Override
    public void onFeedRefresh(GetFeed feed) {

    }

    @Override
    public void confirmAction(String action, String tip, Runnable positiveAction) {

    }

    @Override
    public int getVisibleCount() {
        return 10;
    }

    @Override
    public void onPageSelected(int page) {

    }

    @Override
    public void onRangeChanged(int positionStart, int itemCount) {

    }

    @Override
    public void onPositionChanged(int newPosition) {

    }
}
