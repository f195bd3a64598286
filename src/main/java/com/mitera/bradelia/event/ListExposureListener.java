/*
 * Wraps an AbsListView scroll listener, forwarding every callback to an optional delegate, and
 * reports list items that became visible once scrolling stops. On each idle pass it reads adapter
 * items in the visible range and handles only those absent from the previous pass. Items with an
 * "exposureAction" field are tracked through AnalyticsTracker.trackUrlEncoded, and items whose
 * class carries ExposureKeys become ListAnalyticsBean records. The records go to
 * AnalyticsDispatcher by batch, batch-and-report or report, chosen by the flags given to the
 * constructor.
 */
package com.mitera.bradelia.event;

import android.text.TextUtils;
import android.widget.AbsListView;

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

public class ListExposureListener implements AbsListView.OnScrollListener {

    // scroll state
    private int scrollState = 0;
    private Set<Object> currentItems = new HashSet<>();
    // pre list data
    private Set<Object> previousItems = new HashSet<>();
    // scroll listener
    private AbsListView.OnScrollListener delegate;

    /**
     * Records each exposure action string found on a newly visible item.
     */
    private ExposureTracker exposureTracker;
    // report info
    private String pageName;
    private boolean batched;
    /**
     * Merged into every bean after the annotation values, overriding same-named keys including
     * "identity".
     */
    private Map<String, String> extraParams;
    /**
     * Only consulted when batched is true.
     */
    private boolean immediate;


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stored before the synthetic onScroll call below so that call passes the idle check.
        this.scrollState = scrollState;
        if (delegate != null) {
            delegate.onScrollStateChanged(view, scrollState);
        }
        // Reports the settled range even if no later onScroll arrives; e.g. first 5 and last 9
        // give a count of 5, so positions 5..9 are read.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            int startIndex = view.getFirstVisiblePosition();
            int itemVisibleCount = view.getLastVisiblePosition() - view.getFirstVisiblePosition() + 1;
            int totalItemCount = view.getAdapter().getCount();
            onScroll(view, startIndex, itemVisibleCount, totalItemCount);
        }
    }

    /**
     * @param delegateListener              接口实现
     * @param pageName                      名称
     * @param extraParams                   附加参数
     * @param batched                       分批
     * @param rightAwayReport               立即上报
     */
    public ListExposureListener(AbsListView.OnScrollListener delegateListener, String pageName, Map<String, String> extraParams, boolean batched, boolean rightAwayReport) {
        this.delegate = delegateListener;
        this.batched = batched;
        this.pageName = pageName;
        this.immediate = rightAwayReport;
        this.extraParams = extraParams;
        exposureTracker = new ExposureTracker();
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (delegate != null) {
            delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Nothing is reported while touching or flinging; a second pass over the same idle range
        // finds no new items and reports nothing.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && totalItemCount > 0) {
            reportItems(view, firstVisibleItem, firstVisibleItem + visibleItemCount - 1, totalItemCount);
        }
    }

    private void reportItems(AbsListView view, int firstVisibleItem, int lastVisibleItem, int totalItemCount) {
        // Any exception ends the whole pass, so items found before it are not dispatched.
        try {
            List<ListAnalyticsBean> list = new ArrayList<>();
            List<Object> datal = new ArrayList<>();
            Set<Object> curItems = new HashSet<>();
            Object o = null;
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                o = null;
                try {
                    o = view.getAdapter().getItem(i);
                } catch (Exception e) {
                    L.d("list", "======list====get o error:" + e.toString());
                }
                if (null != o) {
                    // Items are matched by equals/hashCode; one that stays visible between idle
                    // passes is skipped, but one that scrolls out and back in is reported again.
                    if (!previousItems.contains(o)) {
                        datal.add(o);
                    }
                    curItems.add(o);
                } else {
                    L.d("list", "======list====o is null  i:" + i + " type:" + view.getAdapter().getItemViewType(i));
                }
            }
            // The previous set becomes exactly the current visible items, even when nothing new is
            // found.
            previousItems.clear();
            previousItems.addAll(curItems);
            if (datal.size() <= 0) {
                L.d("list", "======list====new data is null");
                return;
            }

            for (int i = 0; i < datal.size(); i++) {
                o = datal.get(i);
                L.d("list", "======list====position:" + i + " type:" + view.getAdapter().getItemViewType(i));

                Object action = ReflectUtil.getFieldValue(o, "exposureAction");
                if (null != action) {
                    String actionStr = String.valueOf(action);
                    if (!TextUtils.isEmpty(actionStr)) {
                        exposureTracker.record(actionStr);
                        L.d("list", "=====exposureAction:" + actionStr);
                        Map<String, String> deprecatedParams = new HashMap<>();
                        // p3 is the index among newly visible items, not the adapter position;
                        // e.g. the third new item gets "2".
                        deprecatedParams.put("p3", "" + i);
                        AnalyticsTracker.trackUrlEncoded(actionStr, deprecatedParams);
                    }

                }
                L.d("list", "=====list=====position:" + i + " o" + o.toString());
                // Items without ExposureKeys contribute only the exposureAction event above.
                ExposureKeys ek = o.getClass().getAnnotation(ExposureKeys.class);

                if (null == ek) {
                    continue;
                }
                String[] allk = ek.keys();
                if (null == allk) {
                    continue;
                }
                int len = allk.length;
                String key = "";
                // Joins key field values with "_": fields id and type holding 12 and "a" give
                // "12_a"; a null value appears as the text null.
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
                // "1" for the BOSS role, otherwise "0"; written first so annotation params or
                // extraParams of the same name override it.
                bean.params.put("identity", UserManager.getUserRole() == ROLE.BOSS ? "1" : "0");

                if (null != params) {
                    for (String param : params) {
                        // Each entry is "outputName:fieldName"; entries that do not split into
                        // exactly two parts are skipped.
                        String[] ps = param.split(":");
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

            // batched plus immediate uses batchAndReport, batched alone uses batch, and unbatched
            // uses report.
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
        } catch (Exception e) {
            L.d("list", "======list====dealAnalytics error:" + e.toString());
        }
    }

}
