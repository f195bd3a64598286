/*
 * Shows a horizontal chart of counts with labels for the selected point's count and reference
 * count, plus an optional action button. bind indexes the response's chart items in place. When
 * the serialized list matches the cache it keeps the old selection; otherwise it adopts the new
 * list and selects its last item. It then refreshes both labels. Adapter taps go through
 * selectChartItem into the same selectedItem field. The response's own item objects are indexed
 * and cached, without copying.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.main.adapter.LineChatAdapter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.lordera.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetF3ItemCardResponse;
import net.bradelia.api.bean.ServerChartItemBean;

public class F3ChartHolder {

    /**
     * Holds the same item references as the last changed response, kept for comparison on the next
     * bind.
     */
    private List<ServerChartItemBean> chartItems = new ArrayList<>();
    private ServerChartItemBean selectedItem;

    private LineChatAdapter chartAdapter;
    private MTextView countView;
    private MTextView refCountView;
    private MTextView checkMeView;

    public F3ChartHolder(View itemView) {
        countView = itemView.findViewById(R.id.tv_count);
        refCountView = itemView.findViewById(R.id.tv_ref_count);
        checkMeView = itemView.findViewById(R.id.tv_check_me);

        RecyclerView chartRecyclerView = itemView.findViewById(R.id.rv_chart);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        chartRecyclerView.setLayoutManager(linearLayoutManager);
        chartRecyclerView.setNestedScrollingEnabled(false);

        chartAdapter = new LineChatAdapter(itemView.getContext());
        chartAdapter.setListener(bean -> selectChartItem(bean));
        chartRecyclerView.setAdapter(chartAdapter);
    }

    private void selectChartItem(ServerChartItemBean bean) {
        this.selectedItem = bean;
        updateCountText();
    }

    public void bind(final Context context, GetF3ItemCardResponse response) {
        List<ServerChartItemBean> responseChartItems = response.chartList;
        // Null entries stay in the list and get no index, but their positions still count, so a
        // later entry's index skips over them.
        if (!LList.isEmpty(responseChartItems)) {
            int chartLen = responseChartItems.size();
            for (int i = 0; i < chartLen; i++) {
                ServerChartItemBean bean = responseChartItems.get(i);
                if (bean != null) {
                    bean.index = i;
                }
            }
            // Equal serialized content keeps the cached list and the current selection and only
            // asks for a redraw.
            if (isChartUnchanged(responseChartItems)) {
                chartAdapter.setSelectedItem(selectedItem);
                chartAdapter.notifyDataSetChanged();
            } else {
                chartItems.clear();
                chartItems.addAll(responseChartItems);
                // Changed data selects the last position, e.g. index 29 for 30 entries.
                selectedItem = LList.getElement(chartItems, chartLen - 1);

                chartAdapter.setItems(chartItems);
                chartAdapter.setSelectedItem(selectedItem);
                chartAdapter.notifyDataSetChanged();
            }
        }
        // With a null or empty chart list the chart keeps its previous data, and the labels show
        // the previous selection.
        updateCountText();

        // Without a URL the button is hidden; otherwise each bind installs a new listener bound to
        // this response.
        if (TextUtils.isEmpty(response.buttonUrl)) {
            checkMeView.setVisibility(View.GONE);
        } else {
            checkMeView.setVisibility(View.VISIBLE);
            checkMeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap first sends an analytics action carrying the response's guideType
                    // and then hands the URL to ProtocolHandler.
                    AnalyticsTracker.obtain().setAction("more-bosstouch").put("", String.valueOf(response.guideType)).send();
                    new ProtocolHandler(context, response.buttonUrl).handle();
                }
            });
        }
    }

    private void updateCountText() {
        // The zero defaults make both labels read "0" while nothing is selected, so stale numbers
        // are not left on screen.
        int count = 0;
        int refCount = 0;
        if (selectedItem != null) {
            count = selectedItem.count;
            refCount = selectedItem.referenceCount;
        }
        countView.setText("" + count);
        // Both values are written as plain decimal text, e.g. count 8 and reference count 5 show
        // "8" and "5".
        refCountView.setText("" + refCount);
    }

    // Compares the serialized lists so an unchanged chart keeps the current selection
    private boolean isChartUnchanged(List<ServerChartItemBean> newChartItems) {
        // On the first bind the cache is empty and serializes to an empty array, so any non-empty
        // response counts as changed.
        String cached = GsonUtils.getGson().toJson(chartItems);
        String groupNew = GsonUtils.getGson().toJson(newChartItems);
        return TextUtils.equals(cached, groupNew);
    }
}
