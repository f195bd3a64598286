/*
 * Shared base for feed screens. A host calls setUp, which binds the host and then runs initView;
 * initView finds the list, toolbar and error view and creates the adapter with this helper as its
 * action listener. load() then calls requestData, which subclasses implement. Most callbacks are
 * empty hooks. The base itself tracks toolbar collapse, previews images, redraws changed items,
 * and owns two lazily created media players that onPause pauses and onDestroy releases.
 */
package com.mitera.bradelia.get.helper;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.GetFeedCommonAdapter;
import com.mitera.bradelia.get.adapter.model.FeedItemModel;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.VoteOptionBean;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区内容列表的公共部分：由宿主（TopicFeedHost：页面或 Fragment）绑定，持有列表（rv_list）、
 * GetFeedCommonAdapter 与两个播放器，并作为各条目 renderer 的 FeedActionListener。
 * fromType 是列表所在页面的类型，条目用 getCurrentPosition() 读它来决定自己的样式。
 */
public abstract class BaseFeedHelper implements FeedActionListener, SwipeRefreshRecyclerView.OnAutoLoadListener {

    private final int fromType;
    protected int fromSource;

    protected TopicFeedHost host;
    /**
     * Starts empty so activity() returns null before bindHost; the weak reference does not keep
     * the activity from being collected.
     */
    protected WeakReference<BaseActivity> activityRef = new WeakReference<>(null);
    protected SwipeRefreshRecyclerView listView;
    protected GetFeedCommonAdapter feedAdapter;
    /** 布局里的 Toolbar（toolbar），随 AppBarLayout（appBarLayout）收起、展开回调 onToolbarCollapsed/onToolbarExpanded */
    protected Toolbar toolbar;
    /** 加载失败时显示的视图（fl_error） */
    protected View errorView;
    /** 开始时算作收起，头部第一次回调位置（展开）即按展开设置工具栏 */
    private boolean toolbarCollapsed = true;
    /**
     * Returned as is by getTrackParams, so callers add page parameters to this same map.
     */
    private final Map<String, Object> trackParams = new HashMap<>();

    /** 音频（带音频焦点） */
    private GetMediaPlayer player;
    /** 列表内的视频 */
    private GetMediaPlayer videoPlayer;

    public BaseFeedHelper(int fromType, int sourceType) {
        this.fromType = fromType;
        this.fromSource = sourceType;
    }

    /**
     * Has to run before initView, which builds the adapter from activity().
     */
    public void bindHost(TopicFeedHost host) {
        this.host = host;
        this.activityRef = new WeakReference<>(host.get());
    }

    protected void initView(View rootView) {
        listView = rootView.findViewById(GetResources.IdRes.rv_list);
        toolbar = rootView.findViewById(GetResources.IdRes.toolbar);
        errorView = rootView.findViewById(GetResources.IdRes.fl_error);
        AppBarLayout appBarLayout = rootView.findViewById(GetResources.IdRes.appBarLayout);
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (bar, offset) -> {
                // Collapsed only when fully scrolled: with a range of 300, offset -300 counts as
                // collapsed and -120 as expanded; a range of 0 never collapses.
                boolean collapsed = bar.getTotalScrollRange() > 0 && -offset >= bar.getTotalScrollRange();
                // The hooks fire only when the state flips, not on every offset callback.
                if (collapsed != toolbarCollapsed) {
                    toolbarCollapsed = collapsed;
                    if (collapsed) {
                        onToolbarCollapsed();
                    } else {
                        onToolbarExpanded();
                    }
                }
            });
        }
        // If no host was bound, activity() is null here and the adapter is built with null.
        feedAdapter = new GetFeedCommonAdapter(activity(), this);
        if (listView != null) {
            listView.setAdapter(feedAdapter);
            listView.setOnAutoLoadingListener(this);
            // 整表换数据（setData、appendItems）时刷新外层带底部加载条的 adapter；单项变化由调用方通知外层
            feedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    listView.notifyDataChanged();
                }
            });
        }
    }

    /**
     * 宿主视图创建后调用：绑定宿主、找视图
     */
    public void setUp(TopicFeedHost host) {
        bindHost(host);
        // Order matters: initView reads activity() and uses the root of the host that bindHost
        // stored.
        initView(host.getRoot());
    }

    /**
     * 请求第一页
     */
    public void load() {
        requestData();
    }

    protected void requestData() {
    }

    @Override
    public void onAutoLoad() {
    }

    protected void clearList() {
        if (feedAdapter != null) {
            // Clearing the backing list and calling notifyDataSetChanged triggers the onChanged
            // observer, so the outer list refreshes as well.
            feedAdapter.getData().clear();
            feedAdapter.notifyDataSetChanged();
        }
        // onClear runs even when there is no adapter.
        onClear();
    }

    protected void onToolbarCollapsed() {
    }

    protected void onToolbarExpanded() {
    }

    /**
     * 移除一项并刷新列表
     */
    protected void removeItem(int position) {
        // A non-null result means an item was removed; the outer list is then told directly,
        // because the observer only handles onChanged.
        if (feedAdapter != null && feedAdapter.removeItem(position) != null) {
            listView.notifyDataChanged();
        }
    }

    /**
     * 页面埋点的公共参数
     */
    public Map<String, Object> getTrackParams() {
        return trackParams;
    }

    /**
     * 列表清空后（刷新第一页前）调用，子类清自己的状态
     */
    protected void onClear() {
    }

    /**
     * 下拉刷新重新请求前调用，子类重置各自的屏蔽状态
     */
    protected void resetBlock() {
    }

    public void scrollToTop() {
        if (listView != null) {
            listView.getRecyclerView().scrollToPosition(0);
        }
    }

    public BaseActivity activity() {
        return activityRef.get();
    }

    public Intent intent() {
        BaseActivity activity = activity();
        // Never returns null: with no activity or no intent, a new empty Intent is returned.
        return activity != null && activity.getIntent() != null ? activity.getIntent() : new Intent();
    }

    public <T extends View> T findView(int id) {
        // Returns null before a host is bound.
        return host == null ? null : host.getRoot().findViewById(id);
    }

    public int getFromType() {
        return fromType;
    }

    public int getSourceType() {
        return fromSource;
    }

    /**
     * 需要确认的操作：子类弹出确认框，确认后执行 runnable
     */
    public void showConfirmDialog(String title, String subTitle, Runnable runnable) {
    }

    public void onVoteClick(String questionId, VoteOptionBean voteOptionBean) {
    }

    public void onCloseClick(String cardId) {
    }

    public void onInterestChanged(String topicId, int action) {
    }

    /**
     * 列表是否为问答列表
     */
    public boolean isQuestionType() {
        return false;
    }

    /**
     * 点击一条内容所属的问题
     */
    public void onQuestionClick(GetFeed feed) {
    }

    /**
     * 一条内容在列表中露出
     */
    public void onItemExposed(GetFeed getFeed) {
    }

    protected boolean isListMode() {
        return false;
    }

    protected String getPageName() {
        return "";
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 页面再次被打开（singleTop）时，intent() 已是新的 intent
     */
    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
        // Both players are created only on first use, so either may still be null.
        if (player != null) {
            player.pause();
        }
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    //<editor-fold desc="FeedActionListener">
    @Override
    public void playMedia(GetMediaPlayer.Media media) {
        // 同一时间只放一个：开始音频前停掉列表里的视频
        if (videoPlayer != null) {
            // This is the type-3 player created by getAudioPlayer.
            videoPlayer.pause();
        }
    }

    @Override
    public void stopMedia(GetMediaPlayer.Media media) {
        // getPlayer creates the type-2 player if needed; releaseMedia stops it only when media is
        // its current one.
        getPlayer().releaseMedia(media);
    }

    @Override
    public GetMediaPlayer getPlayer() {
        if (player == null) {
            // Type 2, built through the two-argument constructor, which passes no focus helper.
            player = new GetMediaPlayer(activity(), 2);
        }
        return player;
    }

    @Override
    public GetMediaPlayer getAudioPlayer() {
        if (videoPlayer == null) {
            // Type 3, also without a focus helper; playMedia pauses this one.
            videoPlayer = new GetMediaPlayer(activity(), 3);
        }
        return videoPlayer;
    }

    @Override
    public void onPageSelected(int page) {
    }

    @Override
    public void onPositionChanged(int currentPosition) {
    }

    @Override
    public void onFeedClick(GetFeed feed) {
    }

    @Override
    public void onFeedTouched(GetFeed feed, MotionEvent event) {
    }

    @Override
    public void onFeedTouchedAt(int position, GetFeed feed, MotionEvent event) {
        // The position is dropped here; a subclass that needs it overrides this method.
        onFeedTouched(feed, event);
    }

    @Override
    public void onTextClick(String text) {
    }

    @Override
    public void onCountClick(String objectId, int type) {
    }

    @Override
    public void onVoteOption(String objectId, VoteOptionBean voteOption) {
        // The object id is passed on as the question id.
        onVoteClick(objectId, voteOption);
    }

    /**
     * 条目每次绑定时调用：即内容露出
     */
    @Override
    public void onFeedHide(GetFeed feed) {
        if (feed != null) {
            onItemExposed(feed);
        }
    }

    @Override
    public void onLinkClick(String url, int type) {
    }

    @Override
    public void confirmAction(String confirmContent, String targetActionUrl, Runnable publishRunnable) {
        // Content, action url and runnable become the dialog's title, subtitle and confirm action.
        showConfirmDialog(confirmContent, targetActionUrl, publishRunnable);
    }

    @Override
    public void showImages(List<Image> images, int index) {
        BaseActivity activity = activity();
        // Nothing opens without an activity or without images.
        if (activity == null || images == null || images.isEmpty()) {
            return;
        }
        // The images are copied into a new ArrayList, and index selects the image shown first.
        ImagePreviewActivity.start(activity, ImagePreviewBuilder.with(activity)
                .setImages(new ArrayList<>(images))
                .setExtraParams(new ExtraParams(index, null))
                .build());
    }

    @Override
    public int getVisibleCount() {
        if (listView == null) {
            return 0;
        }
        RecyclerView.LayoutManager manager = listView.getRecyclerView().getLayoutManager();
        // Counts the children the layout manager has attached, roughly the rows on screen, not the
        // number of items.
        return manager == null ? 0 : manager.getChildCount();
    }

    @Override
    public void onFeedRefresh(GetFeed feed) {
        if (feed == null || feedAdapter == null) {
            return;
        }
        List<FeedItemModel> items = feedAdapter.getData();
        for (int i = 0; i < items.size(); i++) {
            // Compared by reference, not equals; every row holding that same object is redrawn.
            if (items.get(i).getFeed() == feed) {
                feedAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onHolderAttached(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onRangeChanged(int start, int count) {
    }

    /**
     * 列表所在页面的类型（fromType），条目按它决定样式
     */
    @Override
    public int getCurrentPosition() {
        return fromType;
    }

    @Override
    public void onGetAnim(View view) {
    }
    //</editor-fold>
}
