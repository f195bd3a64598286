/*
 * Reports RecyclerView items that became visible while the list is idle, for layout managers that
 * are LinearLayoutManager or subclasses. onScrolled (when the current state is idle) and
 * onScrollStateChanged (on reaching idle) both read the visible position range. markNewExposure
 * remembers reported positions and forgets those outside the range, so a position is reported
 * again only after it scrolls out and back in. For each new position the item view's tag must be
 * an object whose class has ExposureKeys; it becomes a ListAnalyticsBean sent to
 * AnalyticsDispatcher according to the batched and immediate flags.
 */
package com.mitera.bradelia.event;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.utils.ReflectUtil;
import com.zalsara.lbase.util.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecyclerViewAnalyticsChangeListener extends RecyclerView.OnScrollListener {

    // scroll state
    private int scrollState = 0;

    // report info
    private String pageName;
    private boolean batched;
    private Map<String, String> extraParams;
    private boolean immediate;
    /**
     * Reported positions stored as strings; every check prunes positions outside the current
     * visible range.
     */
    private Set<String> reportedPositions = new HashSet<>();

    /**
     * @param pageName     名称
     * @param extraParams  附加参数
     * @param batched      分批
     * @param rightAwayReport 立即上报
     */
    public RecyclerViewAnalyticsChangeListener(String pageName, Map<String, String> extraParams, boolean batched, boolean rightAwayReport) {
        this.batched = batched;
        this.pageName = pageName;
        this.immediate = rightAwayReport;
        this.extraParams = extraParams;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // RecyclerView also calls onScrolled with zero deltas after a layout changes the visible
        // range, so items shown before any scroll are reported too.
        super.onScrolled(recyclerView, dx, dy);
        int state = recyclerView.getScrollState();
        if (state == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getAdapter().getItemCount() > 0) {
            reportVisibleItems(recyclerView);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            reportVisibleItems(recyclerView);
        }
    }

    private void reportVisibleItems(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers produce no reports.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int firstVisiblePosition = manager.findFirstVisibleItemPosition();
            int lastVisiblePosition = manager.findLastVisibleItemPosition();
            int totalItemCount = recyclerView.getAdapter().getItemCount();

            reportItems(recyclerView, firstVisiblePosition, lastVisiblePosition, totalItemCount);
        }
    }

    private void reportItems(RecyclerView recyclerView, int firstVisiblePosition, int lastVisiblePosition, int totalItemCount) {
        List<ListAnalyticsBean> list = new ArrayList<>();

        for (int position = firstVisiblePosition; position <= lastVisiblePosition; position++) {
            // The position is marked before its tag is checked, so a position without a usable tag
            // is not retried until it leaves the range.
            if (markNewExposure(position, firstVisiblePosition, lastVisiblePosition, totalItemCount)) {
                L.d("rlist", "======recyclerview====position:" + position + " type:" + recyclerView.getAdapter().getItemViewType(position));
                Object o = null;
                try {
                    // A missing view or tag leaves o null and the position is skipped.
                    o = recyclerView.getLayoutManager().findViewByPosition(position).getTag();
                } catch (Exception e) {
                }
                if (null != o) {
                    L.d("rlist", "=====recyclerview=====position:" + position + " o" + o.toString());
                    ExposureKeys ek = o.getClass().getAnnotation(ExposureKeys.class);

                    if (null == ek) {
                        continue;
                    }
                    String[] allk = ek.keys();
                    if (null == allk) {
                        continue;
                    }
                    // Joins key field values with "_", e.g. 12 and "a" give "12_a".
                    int len = allk.length;
                    String key = "";
                    for (int j = 0; j < len; j++) {
                        key += ReflectUtil.getFieldValue(o, allk[j]);
                        if (j != len - 1) {
                            key += "_";
                        }
                    }

                    ListAnalyticsBean bean = new ListAnalyticsBean();
                    bean.key = key;

                    String[] params = ek.params();

                    bean.params = new HashMap<>();
                    // "1" for the BOSS role, otherwise "0"; annotation params or extraParams of
                    // the same name override it.
                    bean.params.put("identity", UserManager.getUserRole() == ROLE.BOSS ? "1" : "0");

                    if (null != params) {
                        for (String param : params) {
                            String[] ps = param.split(":");
                            // Entries are "outputName:fieldName"; others are skipped.
                            if (ps.length == 2) {
                                bean.params.put(ps[0], ReflectUtil.getFieldValue(o, ps[1]) + "");
                            }
                        }
                    }
                    if (extraParams != null && extraParams.size() > 0) {
                        bean.params.putAll(extraParams);
                    }

                    bean.viewCount = 1;
                    bean.updatetime = System.currentTimeMillis();
                    list.add(bean);
                }
            }
        }

        // batched plus immediate uses batchAndReport, batched alone uses batch, and unbatched uses
        // report.
        if (list.size() > 0) {
            if (batched) {
                if (immediate) {
                    AnalyticsDispatcher.getInstance().batchAndReport(list);
                } else {
                    AnalyticsDispatcher.getInstance().batch(list);
                }
            } else {
                AnalyticsDispatcher.getInstance().report(list);
            }
        }

    }

    /**
     * Example: after range 0..4, a call for range 3..7 drops 0, 1 and 2, returns false for 3 and
     * 4, and returns true for 5, 6 and 7, marking each.
     */
    private boolean markNewExposure(int position, int startIndex, int endIndex, int totalItemCount) {
        for (int i = 0; i < startIndex; i++) {
            reportedPositions.remove(String.valueOf(i));
        }
        for (int i = endIndex + 1; i < totalItemCount; i++) {
            reportedPositions.remove(String.valueOf(i));
        }
        if (reportedPositions.contains(String.valueOf(position))) {
            return false;
        }
        reportedPositions.add(String.valueOf(position));
        return true;
    }
}
