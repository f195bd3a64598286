/*
 * Reports list exposure through a single shared INSTANCE. bindList attaches a scroll listener to a
 * ListView or RecyclerView, and each time scrolling stops it sends one "list-exposure" event with
 * the caller's params plus the first and last visible positions. Separately, batch gathers
 * ListAnalyticsBean items in a pending map, merging items that share a key. batchAndReport drains
 * that map and sends one "list-item-exposure" event per item. Access to pending is synchronized.
 */
package com.mitera.bradelia.event;

import android.widget.AbsListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.exception.ListAnalyticsException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表曝光统计：列表停止滚动时上报当前可见的位置区间，带上业务参数
 */
public class AnalyticsDispatcher {

    private static final AnalyticsDispatcher INSTANCE = new AnalyticsDispatcher();

    public static AnalyticsDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * setOnScrollListener replaces any listener already set on the AbsListView. The RecyclerView
     * overload adds a listener instead.
     */
    public void bindList(AbsListView listView, final Map<String, String> params) throws ListAnalyticsException {
        if (listView == null) {
            throw new ListAnalyticsException("list view is null");
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    report(params, view.getFirstVisiblePosition(), view.getLastVisiblePosition());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void bindList(RecyclerView recyclerView, final Map<String, String> params) throws ListAnalyticsException {
        if (recyclerView == null) {
            throw new ListAnalyticsException("recycler view is null");
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Only LinearLayoutManager and its subclasses are reported; other layout managers
                // are ignored without an error.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && view.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager lm = (LinearLayoutManager) view.getLayoutManager();
                    report(params, lm.findFirstVisibleItemPosition(), lm.findLastVisibleItemPosition());
                }
            }
        });
    }

    private void report(Map<String, String> params, int first, int last) {
        // RecyclerView returns -1 (NO_POSITION) when nothing is visible. Skipping a negative first
        // position or an inverted range keeps empty lists from being reported.
        if (first < 0 || last < first) {
            return;
        }
        AnalyticsTracker.create().setAction("list-exposure")
                .putAll(params)
                .putInt("first", first)
                .putInt("last", last)
                .send();
    }

    // 攒批中的条目曝光，按 key 合并
    private final Map<String, ListAnalyticsBean> pending = new LinkedHashMap<>();

    /**
     * 攒批：同一 key 的曝光合并计数，等 batchAndReport 时一起上报
     */
    public synchronized void batch(List<ListAnalyticsBean> list) {
        // The incoming bean absorbs the stored bean's count and the later time, then replaces it.
        // For example, stored A with count 2 plus incoming A with count 1 leaves A with count 3.
        // The incoming bean object is changed, and a replaced key keeps its original place in the
        // LinkedHashMap.
        for (ListAnalyticsBean bean : list) {
            bean.merge(pending.get(bean.key));
            pending.put(bean.key, bean);
        }
    }

    /**
     * 加入本批后把攒下的全部上报并清空
     */
    public synchronized void batchAndReport(List<ListAnalyticsBean> list) {
        batch(list);
        // The values are copied before clear, so report works on a snapshot. The sends run while
        // the lock is still held.
        List<ListAnalyticsBean> all = new ArrayList<>(pending.values());
        pending.clear();
        report(all);
    }

    /**
     * 立即上报，每个条目一条事件
     */
    public void report(List<ListAnalyticsBean> list) {
        // Neither reads nor clears pending and is not synchronized; each bean becomes one event.
        for (ListAnalyticsBean bean : list) {
            AnalyticsTracker.create().setAction("list-item-exposure")
                    .putAll(bean.params)
                    .put("key", bean.key)
                    .putInt("count", bean.viewCount)
                    .put("time", bean.updatetime)
                    .send();
        }
    }
}
