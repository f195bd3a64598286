/*
 * Shows knowledge search results for the text held in a shared search-text model. requestLoading
 * starts a refresh. The refresh listener resets the view model to page 1 and searches, and
 * load-more advances the page before searching again. LiveData observers replace the adapter rows
 * for the first list and append rows for further pages, tagging each feed with the current search
 * text, while other observers drive the refresh indicators, the empty view, scroll-to-top and the
 * super-manager flag. An audio player and a video player, built from the hosting activity, report
 * state changes back here so visible rows and a bottom audio bar can redraw, and a scroll-fed
 * visibility tracker decides which rows are active.
 */
package com.mitera.bradelia.get.search;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.base.LazyLoadFragment;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.CommonDecoration;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.GetFeedCommonAdapter;
import com.mitera.bradelia.get.adapter.model.FeedItemModel;
import com.mitera.bradelia.get.adapter.renderer.AudioRenderer;
import com.mitera.bradelia.get.adapter.renderer.VideoRenderer;
import com.mitera.bradelia.get.helper.AnalyticsExposeUtils;
import com.mitera.bradelia.get.helper.GetMediaPlayer;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.VoteOptionBean;
import com.mitera.bradelia.get.net.request.GetDeletePostRequest;
import com.mitera.bradelia.get.search.viewmodel.GetSearchKnowViewModel;
import com.mitera.bradelia.get.search.viewmodel.GetSearchTextModel;
import com.mitera.bradelia.get.visibility.item.ViewActiveListener;
import com.mitera.bradelia.get.visibility.scroll.LinearRecyclerScrollable;
import com.mitera.bradelia.get.visibility.scroll.ScrollItemSource;
import com.mitera.bradelia.get.visibility.tracker.VisibilityTracker;
import com.mitera.bradelia.get.widget.BottomAudioController;
import com.mitera.bradelia.get.widget.FeedbackPopupWindow;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.window.floatwindow.AudioFocusHelper;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * 搜索知识模块
 */
public class GetSearchKnowFragment extends LazyLoadFragment implements FeedActionListener, AudioFocusHelper.FocusChangeCallback {

    private static final String TAG = GetSearchKnowFragment.class.getSimpleName();

    private GetFeedCommonAdapter adapter;
    private RecyclerView recyclerView;
    private ZPUIRefreshLayout refreshLayout;
    private GetSearchKnowViewModel viewModel;
    private VisibilityTracker visibilityTracker;
    /**
     * True from showImages until the next onResume.
     */
    private boolean imagePreviewShown;
    private RelativeLayout emptyView;
    private GetSearchTextModel searchTextModel;
    /**
     * Query of the last refresh started by requestLoading; comparing against it lets a changed
     * query start a new refresh even though isLoading stays set.
     */
    private String lastSearchText = "";
    /**
     * Set to true by requestLoading and not cleared anywhere in this class, so after the first
     * search only a different query triggers another automatic refresh.
     */
    private boolean isLoading;
    /**
     * Copied from the view model's super-manager LiveData; isSuperManager compares it with 1 and
     * the feedback popup receives that result.
     */
    private int superManagerType = 0;
    private GetMediaPlayer videoPlayer;
    private GetMediaPlayer mediaPlayer;
    private AudioFocusHelper focusHelper;
    private ImageView emptyImage;
    private boolean wasVideoPlaying;
    /**
     * Media handed to stopMedia wait here; they are released, on both players, only when
     * removeItem runs flushPendingMedia.
     */
    private final List<GetMediaPlayer.Media> pendingMedia = new ArrayList<>();
    private BottomAudioController bottomAudioController;
    /**
     * Last state reported by onScrollStateChanged, forwarded to the visibility tracker on every
     * scroll step.
     */
    private int scrollState;
    LinearLayout backContainer;

    /**
     * Must run before onCreateView: initLiveData gives this model to the view model, and
     * requestLoading reads its searchText without a null check.
     */
    public void setSearchTextModel(GetSearchTextModel searchTextModel) {
        this.searchTextModel = searchTextModel;
    }

    /**
     * The fragment keeps a reference to the given model rather than a copy of its text, so text
     * changed on that object is picked up by the next requestLoading.
     */
    public static GetSearchKnowFragment newInstance(GetSearchTextModel searchTextModel) {
        GetSearchKnowFragment fragment = new GetSearchKnowFragment();
        fragment.setSearchTextModel(searchTextModel);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the same view model instance is returned while the views
        // below are rebuilt.
        viewModel = ViewModelProviders.of(this).get(GetSearchKnowViewModel.class);
        View root = inflater.inflate(GetResources.LayoutRes.get_search_know_fragment, container, false);
        refreshLayout = root.findViewById(GetResources.IdRes.get_search_know_refresh_layout);
        recyclerView = root.findViewById(GetResources.IdRes.get_search_know_rv);
        emptyView = root.findViewById(GetResources.IdRes.get_search_empty);
        emptyImage = root.findViewById(GetResources.IdRes.get_search_empty_img);
        backContainer = root.findViewById(GetResources.IdRes.llBacContainer);
        bottomAudioController = root.findViewById(GetResources.IdRes.bottomAudioController);
        recyclerView.addItemDecoration(new CommonDecoration(activity, GetResources.DrawableRes.get_drawable_itemdecoration, 0));
        // The adapter receives this fragment as its FeedActionListener, so item renderers call
        // back into the listener methods further down.
        adapter = new GetFeedCommonAdapter(activity, this);
        recyclerView.setAdapter(adapter);
        // The tracker reads rows through this source. A position yields a holder only when that
        // row is currently laid out and its holder implements ViewActiveListener; otherwise it
        // yields null and the row is skipped.
        visibilityTracker = new VisibilityTracker(new ScrollItemSource() {
            @Override
            public ViewActiveListener getItemAt(int position) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolder instanceof ViewActiveListener) {
                    return (ViewActiveListener) viewHolder;
                }
                return null;
            }

            @Override
            public int getItemCount() {
                return adapter.getItemCount();
            }
        }, new LinearRecyclerScrollable(recyclerView));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Stored so onScrolled can forward the current state, which onScrolled itself does
                // not receive.
                scrollState = newState;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Idle notifications are skipped while the list is empty, before any results
                    // have arrived.
                    if (adapter.getItemCount() > 0) {
                        visibilityTracker.onScrollIdle();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibilityTracker.onScrolled(scrollState);
            }
        });
        // Needs refreshLayout and adapter from the lines above, and registers its observers with
        // this fragment as the lifecycle owner.
        initLiveData();
        // Players exist only when the host is a BaseActivity; otherwise mediaPlayer and
        // videoPlayer stay null.
        if (activity instanceof BaseActivity) {
            initPlayers((BaseActivity) activity);
        }
        return root;
    }

    @Override
    public void onGetAnim(View rootView) {
    }

    @Override
    protected void onViewHidden(boolean firstShow) {

    }

    @Override
    protected void requestLoading() {
        // TextUtils.isEmpty treats null and "" alike, so neither starts a search.
        if (TextUtils.isEmpty(searchTextModel.searchText)) {
            return;
        }
        // Example: the first call with "cat" passes because isLoading is false, so it refreshes
        // and records "cat". A second call with "cat" fails both tests and does nothing. A call
        // with "dog" passes the text test and refreshes again.
        if (!isLoading || !searchTextModel.searchText.equals(lastSearchText)) {
            isLoading = true;
            lastSearchText = searchTextModel.searchText;
            // autoRefresh shows the refresh header and fires the OnRefreshListener set in
            // initLiveData, which performs the actual request.
            refreshLayout.autoRefresh();
        }
    }

    private void initLiveData() {
        // The view model receives the same search-text object, so its requests read the current
        // query.
        viewModel.setSearchTextModel(searchTextModel);
        refreshLayout.f(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page index advances before the request so the view model fetches the
                // following page.
                viewModel.nextPage();
                viewModel.requestSearch();
            }
        });
        // hasMore toggles the load-more footer, the loading state closes both indicators, and the
        // failed state decides between the list and the empty view.
        viewModel.getHasMore().observe(this, this::onHasMoreChanged);
        viewModel.getLoadingState().observe(this, this::onLoadingFinished);
        viewModel.getFailedState().observe(this, this::updateEmptyState);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Called before every first-page request with the same event key that onFeedHide
                // reports under and onDestroy flushes.
                AnalyticsExposeUtils.startExpose("get-search-result-content-expose", searchTextModel.getSearchText());
                // Going back to page 1 means both a pull and an automatic refresh start from the
                // first page, whatever page load-more had reached.
                viewModel.setPageIndex(1);
                viewModel.requestSearch();
            }
        });
        // 更多
        viewModel.getKnowledgeMoreList().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // The raw Observer delivers an Object; the cast expects the LiveData to carry an
                // ArrayList of GetFeed.
                onMoreFeeds((ArrayList<GetFeed>) o);
            }

            public void onMoreFeeds(ArrayList<GetFeed> feeds) {
                // Each feed is tagged with the query current at arrival, which onFeedHide later
                // reports as the search key.
                for (GetFeed feed : feeds) {
                    feed.searchKey = searchTextModel.searchText;
                }
                List<FeedItemModel> data = FeedItemModel.fromFeeds(feeds);
                // appendItems keeps the existing rows, so each further page adds to the end.
                adapter.appendItems(data);
            }
        });
        // 首页
        viewModel.getKnowledgeList().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onFeeds((ArrayList<GetFeed>) o);
            }

            public void onFeeds(ArrayList<GetFeed> feeds) {
                for (GetFeed feed : feeds) {
                    feed.searchKey = searchTextModel.searchText;
                }
                List<FeedItemModel> data = FeedItemModel.fromFeeds(feeds);
                // setData replaces every row, so a new first page drops the results of the
                // previous query.
                adapter.setData(data);
            }
        });
        viewModel.getSuperManagerLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onSuperManagerChanged((Integer) o);
            }

            public void onSuperManagerChanged(Integer superManger) {
                // Auto-unboxing into the int field requires the LiveData value to be non-null.
                superManagerType = superManger;
            }
        });
        viewModel.getFinishedState().observe(this, this::onRequestFinished);
    }

    private void onHasMoreChanged(Boolean hasMore) {
        // With hasMore false the footer is disabled, so onLoadMore stops firing after the last
        // page.
        refreshLayout.setEnableLoadMore(hasMore);
    }

    private void onLoadingFinished(Boolean isFinished) {
        // Only a false value closes the refresh and load-more indicators; a true value leaves them
        // as they are.
        if (!isFinished) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    private void updateEmptyState(Boolean b) {
        // Only a true value acts. An empty adapter swaps the list for the empty view; otherwise
        // the list stays shown and the empty view is hidden. False values are ignored.
        if (b) {
            if (adapter.getItemCount() <= 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void onRequestFinished(Boolean isFinished) {
        // The view model reports a finished request for the first page only, so load-more pages
        // keep the position.
        scrollToTop();
    }

    public void scrollToTop() {
        // Guards against a call before onCreateView has set the list and against an empty list,
        // where position 0 does not exist.
        if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onFeedTouchedAt(final int position, final GetFeed feed, MotionEvent event) {
        // Own posts (isSelf 1) get a delete dialog and return early. Other posts get a feedback
        // popup when the host is a BaseActivity, and only that path sends the analytics event at
        // the end.
        if (feed.getIsSelf() == 1) {
            View dialogView = LayoutInflater.from(activity).inflate(GetResources.LayoutRes.get_dialog_delete, null);
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.setView(dialogView);
            dialogView.findViewById(GetResources.IdRes.tvDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Progress shows in onStart and hides in onComplete. On success the row is
                    // removed and the dialog dismissed. On failure only the error reason is shown,
                    // and the dialog stays open.
                    GetDeletePostRequest request = new GetDeletePostRequest(new ApiRequestCallback<HttpResponse>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showProgressDialog("删除中…");
                        }

                        @Override
                        public void onSuccess(RequestExtras<HttpResponse> extras) {
                            ToastUtils.showText("已删除本条");
                            // Uses the position captured when the dialog opened.
                            removeItem(position);
                            dialog.dismiss();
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
                    request.contentId = feed.getContentId();
                    // getCurrentPosition returns 11 in this class, so this check sets sourceType
                    // to 2.
                    if (getCurrentPosition() == 1) {
                        request.sourceType = 1;
                    } else {
                        request.sourceType = 2;
                    }
                    HttpLauncher.execute(request);
                }
            });
            // The transparent window background leaves only the inflated layout's own background
            // visible.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(GetResources.ColorRes.transparent);
            }
            dialog.show();
            return;
        } else if (activity instanceof BaseActivity) {
            // Block, report and delete are turned off; the super-manager flag, the feed's isReal
            // value and getCurrentPosition as source type are passed in.
            FeedbackPopupWindow.FeedbackOptions options = FeedbackPopupWindow.FeedbackOptions.create()
                    .showBlock(false)
                    .showReport(false)
                    .setSuperManager(isSuperManager())
                    .setIsReal(feed.getIsReal())
                    .setSourceType(getCurrentPosition())
                    .showDelete(false);
            FeedbackPopupWindow popupWindow = new FeedbackPopupWindow((BaseActivity) activity, options);
            popupWindow.setTargetId(feed.getContentId());
            popupWindow.setTopicId(feed.getTopicId());
            popupWindow.setOnFeedbackListener(new FeedbackPopupWindow.OnFeedbackListener() {
                @Override
                public void onFeedback() {
                    // Removes the row at the position captured when the popup opened.
                    removeItem(position);
                }
            });
            popupWindow.show();
        }
        AnalyticsTracker.create().setAction("get-feedback-show").put("p", "1").put("p3", feed.getContentId()).put("p4", feed.getLid()).send();
    }

    @Override
    public void onRangeChanged(int start, int count) {

    }

    @Override
    public int getCurrentPosition() {
        // Passed as source type to the feedback popup and compared with 1 when building the delete
        // request.
        return 11;
    }

    @Override
    public int getVisibleCount() {
        return 12;
    }

    @Override
    public void onPositionChanged(int pos) {
    }

    @Override
    public void onHolderAttached(RecyclerView.ViewHolder holder) {

    }

    @Override
    public GetMediaPlayer getPlayer() {
        // Returns the player built with the focus helper, whose listener refreshes AudioHolder
        // rows; it is null when the host is not a BaseActivity.
        return mediaPlayer;
    }

    @Override
    public void onFeedClick(GetFeed feed) {
        // Binds the clicked feed to the bottom bar with this fragment as its listener, then shows
        // the bar.
        bottomAudioController.bind(feed, this);
        bottomAudioController.setVisibility(View.VISIBLE);
    }

    @Override
    public void playMedia(GetMediaPlayer.Media media) {
        // Playing the media that the bottom bar already shows hides the bar; any other media
        // leaves the bar unchanged.
        if (bottomAudioController.isCurrentMedia(media)) {
            bottomAudioController.setVisibility(View.GONE);
        }
    }

    @Override
    public GetMediaPlayer getAudioPlayer() {
        // Returns the player whose listener refreshes VideoHolder rows.
        return videoPlayer;
    }

    @Override
    public void showImages(List<Image> imageList, int index) {
        // The images are copied into a new list, and the start index travels in ExtraParams.
        ImagePreviewActivity.start(activity, ImagePreviewBuilder.with(activity)
                .enableIndicator(true)
                .setFlag(true)
                .setImages(new ArrayList<>(imageList))
                .setExtraParams(new ExtraParams(index, null))
                .build());
        imagePreviewShown = true;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void stopMedia(GetMediaPlayer.Media media) {
        // Media are not released here; they stay queued until flushPendingMedia runs after the
        // next row removal.
        pendingMedia.add(media);
    }


    @Override
    public void onFeedTouched(GetFeed mQuestionItem, MotionEvent event) {

    }

    @Override
    public void onFeedHide(GetFeed feed) {
        if (feed == null) {
            return;
        }
        // Feeds carrying question info are reported with type "answer", all others with type
        // "content".
        String p = feed.getQuestionInfo() == null ? "content" : "answer";
        // ConcurrentHashMap rejects null values, so searchKey and lid must be non-null; the two
        // list observers set searchKey on every feed they deliver.
        ConcurrentHashMap<String, Object> prop = new ConcurrentHashMap<>();
        AnalyticsExposeUtils.KvData kv = new AnalyticsExposeUtils.KvData();
        kv.id = feed.getContentId();
        kv.type = p;
        prop.put("p", kv);
        prop.put("p2", feed.searchKey);
        prop.put("p4", feed.getLid());

        AnalyticsExposeUtils.expose("get-search-result-content-expose", feed.getContentId(), prop);
    }

    @Override
    public void onTextClick(String s) {

    }

    @Override
    public void onCountClick(String type, int position) {

    }

    @Override
    public void onVoteOption(String contentId, VoteOptionBean option) {

    }

    @Override
    public void onFeedRefresh(GetFeed feed) {

    }

    @Override
    public void onLinkClick(String link, int feedId) {

    }

    @Override
    public void confirmAction(String title, String content, Runnable confirm) {

    }


    protected boolean isSuperManager() {
        // Only the value 1 counts; the initial 0 and any other value give false.
        return superManagerType == 1;
    }

    /**
     * Does nothing before the adapter exists. adapter.removeItem returns the removed model or
     * null, and only an actual removal is animated. Pending media are released in both cases.
     */
    private void removeItem(int position) {
        if (adapter == null) return;
        FeedItemModel target = adapter.removeItem(position);
        if (target != null) {
            adapter.notifyItemRemoved(position);
        }
        flushPendingMedia();
    }

    private void initPlayers(BaseActivity activity) {
        // The audio player is the only one given the focus helper, and this fragment receives its
        // focus changes through onFocusChanged.
        focusHelper = new AudioFocusHelper(activity);
        focusHelper.setOnAudioFocusChangeListener(this);
        mediaPlayer = new GetMediaPlayer(activity, 2, focusHelper);
        mediaPlayer.setMediaStateListener(new GetMediaPlayer.MediaStateListener() {
            @Override
            public void onMediaStateChange(GetMediaPlayer.Media audio, int code) {
                L.d(TAG, "onMediaStateChange() called with: media = [" + audio + "], newState = [" + code + "]");
                // State code 3 hides a visible bottom bar; after that, every state change
                // refreshes the bar and the matching row.
                if (code == 3 && bottomAudioController.getVisibility() == View.VISIBLE) {
                    bottomAudioController.setVisibility(View.GONE);
                }
                updateBottomAudio(audio);
                updateAudioHolder(audio);
            }

            @Override
            public void onRefreshUi(GetMediaPlayer.Media audio, int code) {
                L.d(TAG, "onRefreshUi() called with: media = [" + audio + "], currentStatus = [" + code + "]");
                updateBottomAudio(audio);
                updateAudioHolder(audio);
            }

            private void updateAudioHolder(GetMediaPlayer.Media audio) {
                // findMediaPosition only scans visible rows, so media playing off screen return -1
                // and no row is redrawn.
                int index = findMediaPosition(audio);
                if (index < 0 || index >= adapter.getItemCount()) {
                    return;
                }
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
                if (holder instanceof AudioRenderer.AudioHolder) {
                    ((AudioRenderer.AudioHolder) holder).refreshPlayState();
                }
            }

            private void updateBottomAudio(GetMediaPlayer.Media audio) {
                // The bar is refreshed only while visible, so a hidden bar keeps its last binding.
                if (bottomAudioController.getVisibility() == View.VISIBLE) {
                    bottomAudioController.updateForMedia(audio);
                }
            }
        });

        // Built without the focus helper, so focus changes never pause video.
        videoPlayer = new GetMediaPlayer(activity, 3);
        videoPlayer.setMediaStateListener(new GetMediaPlayer.MediaStateListener() {
            @Override
            public void onMediaStateChange(GetMediaPlayer.Media video, int code) {
                L.d(TAG, "VIDEO: onMediaStateChange() called with: media = [" + video + "], newState = [" + code + "]");
                updateVideoHolder(video);
            }

            @Override
            public void onRefreshUi(GetMediaPlayer.Media video, int code) {
                L.d(TAG, "onRefreshUi() called with: video = [" + video + "], currentStatus = [" + code + "]");
                // UI refreshes are skipped while the list is dragged or settling; state changes
                // above always redraw.
                if (isNotScrolling()) {
                    updateVideoHolder(video);
                }
            }

            boolean isNotScrolling() {
                return recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
            }

            private void updateVideoHolder(GetMediaPlayer.Media video) {
                int index = findMediaPosition(video);
                if (index < 0 || index >= adapter.getItemCount()) {
                    return;
                }
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
                if (holder instanceof VideoRenderer.VideoHolder) {
                    ((VideoRenderer.VideoHolder) holder).refreshPlayState();
                }
            }
        });
    }

    private int findMediaPosition(GetMediaPlayer.Media media) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // Rejects a list with no laid-out rows, where findFirstVisibleItemPosition returns -1, or
        // where first exceeds last.
        if (first > last || first < 0 || last > adapter.getItemCount()) {
            return -1;
        }
        for (int i = first; i <= last; i++) {
            FeedItemModel data = adapter.getItem(i);
            if (data == null) {
                continue;
            }
            GetFeed feed = data.getFeed();
            GetFeed.FileBean fileBean = feed.getFile();
            // A row matches only when both its file URL and its content id equal the media's URL
            // and id, and rows without a file never match. Example: with rows 4 to 7 visible and
            // the media in row 6, the loop returns 6.
            if (fileBean != null
                    && media.getMediaUrl().equals(fileBean.getUrl())
                    && media.getId().equals(feed.getContentId())) {
                return i;
            }
        }
        return -1;
    }


    private void flushPendingMedia() {
        // Each queued media is released on both players, since the queue records only the media
        // and not which player played it; the queue is then emptied.
        if (LList.getCount(pendingMedia) > 0) {
            for (GetMediaPlayer.Media video : pendingMedia) {
                mediaPlayer.releaseMedia(video);
                videoPlayer.releaseMedia(video);
            }
            pendingMedia.clear();
        }
    }

    @Override
    public void onFocusChanged(int focus) {
        // All three loss kinds, including transient and duckable losses, pause only the audio
        // player; a regained focus resumes nothing here.
        if (focus == AudioManager.AUDIOFOCUS_LOSS
                || focus == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                || focus == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Flushes exposure data collected under the search event key before the players are
        // released.
        AnalyticsExposeUtils.flush("get-search-result-content-expose");
        mediaPlayer.release();
        videoPlayer.release();
        if (focusHelper != null) {
            focusHelper.abandonFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // After an image preview was opened, pausing and resuming leave the audio player alone, so
        // audio keeps playing behind the preview. onResume resets imagePreviewShown, so later
        // pauses pause the audio again.
        if (!imagePreviewShown) {
            mediaPlayer.pause();
        }
        // Read before pausing so it records whether video was playing when the fragment paused;
        // onResume resumes video only in that case.
        wasVideoPlaying = videoPlayer.isPlaying();
        videoPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!imagePreviewShown) {
            mediaPlayer.resume();
        }
        // Cleared only after the check above, so exactly the first resume after a preview skips
        // the audio resume.
        imagePreviewShown = false;
        if (wasVideoPlaying) {
            videoPlayer.resume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 100 that carries data is handled.
        if (requestCode == 100
                && resultCode == Activity.RESULT_OK
                && data != null) {
            int position = data.getIntExtra("key_video_position", 0);
            // Positions outside 0 to the duration fall back to 0; for example, 90000 with a
            // duration of 60000 seeks to 0, while 30000 seeks to 30000. A missing extra also gives
            // 0.
            if (position < 0 || position > videoPlayer.getDuration()) {
                position = 0;
            }
            videoPlayer.seekTo(position);
        }
    }
}
