/*
 * Wraps a header/footer grid in a SwipeRefreshLayout and overlays a loading view pinned to the
 * bottom centre. Pull-to-refresh is enabled only while a pull listener is set, and the layout's
 * refresh callback is forwarded to that listener. The grid's scroll callbacks record whether its
 * end is in view. When scrolling settles there, the loading view is shown and the auto-load
 * listener is called, gated by loadState. A main-looper handler can start or stop the refresh
 * spinner by message code.
 */
package com.mitera.bradelia.views.swipe.listview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.HeaderFooterGridView;

@Deprecated
public class SwipeRefreshGridView extends RelativeLayout implements AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Spinner colours, applied only when a pull listener is set.
     */
    private static final int[] colorSchemes = new int[]{
            android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light};

    /**
     * 0 means no auto-load in progress and 1 means one was started; startAutoLoad acts only while
     * it is 0 and then sets it to 1.
     */
    private int loadState = 0;
    private Context context;

    private HeaderFooterGridView gridView;
    private SwipeRefreshLayout refreshLayout;
    private View autoLoadView;
    /**
     * Written by onScroll and read by onScrollStateChanged, so the auto-load decision uses the
     * position from the last scroll callback.
     */
    private boolean reachedBottom;
    private OnPullRefreshListener pullRefreshListener;
    private OnAutoLoadingListener autoLoadingListener;

    public SwipeRefreshGridView(Context context) {
        super(context);
        this.context = context;
        initViews(null);
    }

    public SwipeRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        refreshLayout = new SwipeRefreshLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        refreshLayout.setLayoutParams(params);
        // The constructor's attributes are passed to the inner grid, so XML attributes configure
        // the grid and not just this wrapper.
        gridView = new HeaderFooterGridView(context, attrs);
        gridView.setOverScrollMode(OVER_SCROLL_NEVER);
        gridView.setOnScrollListener(this);
        refreshLayout.addView(gridView);
        addView(refreshLayout);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        autoLoadView = inflater.inflate(R.layout.view_auto_load, null);
        addView(autoLoadView);
        // The cast works because addView gave the view default RelativeLayout params, since it was
        // inflated without a parent.
        LayoutParams layoutParams = (LayoutParams) autoLoadView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        autoLoadView.setLayoutParams(layoutParams);
        // Hidden until startAutoLoad shows it.
        autoLoadView.setVisibility(GONE);
    }

    public HeaderFooterGridView getRefreshableView() {
        return gridView;
    }

    public void setAdapter(ListAdapter adapter) {
        gridView.setAdapter(adapter);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener pullRefreshListener) {
        this.pullRefreshListener = pullRefreshListener;
        // A null listener disables the pull gesture entirely, so the spinner cannot be dragged out
        // without someone to notify.
        if (this.pullRefreshListener != null) {
            refreshLayout.setColorSchemeResources(colorSchemes);
            refreshLayout.setEnabled(true);
            refreshLayout.setOnRefreshListener(this);
        } else {
            refreshLayout.setEnabled(false);
            refreshLayout.setOnRefreshListener(null);
        }
    }

    public void setOnAutoLoadingListener(OnAutoLoadingListener autoLoadingListener) {
        this.autoLoadingListener = autoLoadingListener;
        // Clearing the listener also hides the loading view, since no load will follow.
        if (this.autoLoadingListener == null) {
            autoLoadView.setVisibility(GONE);
        }
    }

    @Override
    public void onRefresh() {
        if (pullRefreshListener != null) {
            pullRefreshListener.onPullRefresh();
        }
    }

    /**
     * Callers must have checked autoLoadingListener for null; onScrollStateChanged does.
     */
    private void startAutoLoad() {
        if (loadState == 0) {
            loadState = 1;
            autoLoadView.setVisibility(VISIBLE);
            autoLoadingListener.onAutoLoad();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading starts only once scrolling comes to rest, not on every scroll frame.
        if (autoLoadingListener != null && scrollState == SCROLL_STATE_IDLE) {
            if (reachedBottom) {
                startAutoLoad();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 在判断是否滚到最后一行时， 添加list不为空的判断，不然的话，空的时候，会出现加载更多的页面。
        if (null != autoLoadingListener) {
            // Example: 20 items, first visible 12, 7 visible gives 19 >= 19, so the end counts as
            // reached even while the last item is still off screen.
            reachedBottom = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
        }
    }

    public interface OnPullRefreshListener {
        void onPullRefresh();
    }

    public interface OnAutoLoadingListener {
        void onAutoLoad();
    }

    /**
     * Message 1 shows the spinner and notifies the pull listener; message 2 hides the spinner.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    refreshLayout.setRefreshing(true);
                    // Setting refreshing from code does not fire the layout's refresh listener, so
                    // onRefresh is called directly.
                    onRefresh();
                    break;
                case 2:
                    refreshLayout.setRefreshing(false);
                    break;
            }
            // Returning true marks every message as handled.
            return true;
        }
    });
}
