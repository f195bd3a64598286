/*
 * Wraps a single F2ExpandedListView, created in initView, in a SwipeRefreshLayout. Most public
 * methods forward directly to that list. Pull-to-refresh is enabled only while a pull listener is
 * set, and onRefresh passes the gesture on to that listener. startRefreshDelayed and
 * stopRefreshDelayed post messages that, 500 ms later, show the spinner and fire the listener, or
 * hide the spinner.
 */
package com.mitera.bradelia.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;

/**
 * 下拉刷新组件
 */
public class F2SwipeRefreshListView extends SwipeRefreshLayout  implements SwipeRefreshLayout.OnRefreshListener {
    public static final int[] SCHEME_COLORS = new int[]{
            android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light
    };
    /**
     * The Handler binds to the looper of the thread that constructs this view, so the delayed
     * messages run on that thread.
     */
    private final Handler handler = new Handler(this::handleRefreshMessage);
    private F2ExpandedListView listView;
    private SwipeRefreshListView.OnPullRefreshListener pullListener;


    public  F2SwipeRefreshListView(Context context) {
        super(context);
        initView(context);
    }

    public  F2SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        listView = new F2ExpandedListView(context);
        listView.setCacheColorHint(ContextCompat.getColor(context, R.color.cache_Color_Hint));
        addView(listView);
    }

    public void setAdapter(BaseExpandableListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void expandGroup(int groupPosition) {
        listView.expandGroup(groupPosition);
    }


    /**
     * 平滑滚动到指定位置
     */
    public void scrollToPosition(int position) {
        if (listView != null) {
            listView.smoothScrollToPosition(position);
        }
    }

    /**
     * 定位列表
     */
    public void selectChild(int groupPosition, int childPosition, boolean doListScroll) {
        if (listView != null) {
            listView.setSelectedChild(groupPosition, childPosition, doListScroll);
        }
    }

    /**
     * Message 1 calls onRefresh directly, because setRefreshing(true) set from code does not
     * notify the OnRefreshListener the way a user pull does.
     */
    private boolean handleRefreshMessage(Message msg) {
        switch (msg.what) {
            case 1:
                setRefreshing(true);
                onRefresh();
                break;

            case 2:
                setRefreshing(false);
                break;
        }
        return false;
    }

    public void startRefreshDelayed() {
        // Each call queues its own message, so two quick calls trigger two refreshes 500 ms later.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    public void stopRefreshDelayed() {
        handler.sendEmptyMessageDelayed(2, 500);
    }


    public void setGroupIndicator(Drawable d) {
        if (listView != null) {
            listView.setGroupIndicator(d);
        }
    }

    /**
     * Sets the listener to be called when a child in this expandable list
     * has been clicked.
     *
     * @param onChildClickListener The callback that will be invoked.
     */
    public void setOnChildClickListener(ExpandableListView.OnChildClickListener onChildClickListener) {
        listView.setOnChildClickListener(onChildClickListener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        listView.setOnItemLongClickListener(onItemLongClickListener);
    }

    public void setCombineOrExpandListener(F2ExpandedListView.CombineOrExpandListener itemCombineOrExpandListener) {
        listView.setCombineOrExpandListener(itemCombineOrExpandListener);
    }

    /**
     * 设置下拉刷新监听
     */
    public void setOnPullRefreshListener(SwipeRefreshListView.OnPullRefreshListener listener) {
        pullListener = listener;
        // A non-null listener sets the spinner colours and enables the gesture; null disables the
        // gesture and removes this view as the refresh listener.
        if (pullListener != null) {
            setColorSchemeResources(SCHEME_COLORS);
            setEnabled(true);
            setOnRefreshListener(this);
        } else {
            setEnabled(false);
            setOnRefreshListener(null);
        }
    }

    /**
     * 添加 HeaderView
     */
    public void addHeader(View headerView) {
        listView.addHeaderView(headerView);
    }

    /**
     * 添加 FooterView
     */
    public void addFooter(View footerView) {
        listView.addFooterView(footerView);
    }

    @Override
    public void onRefresh() {
        // Does nothing when no pull listener is set, which can happen when a delayed message 1
        // arrives after the listener was cleared.
        if (pullListener != null) {
            pullListener.onRefresh();
        }
    }

}
