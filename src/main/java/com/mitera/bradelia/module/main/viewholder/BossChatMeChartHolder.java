/*
 * Shows a horizontal chart of view counts, a label for the selected point and an optional action
 * button. bind turns each incoming boss chart entry into a new chart item and numbers the items by
 * position. It then either keeps the current selection, when the chart is unchanged, or selects
 * the last item, and finally refreshes the label. Taps in the adapter go through selectChartItem,
 * which writes the same selectedItem field and refreshes the label. chartItems and selectedItem
 * persist between bind calls, so repeated binds to the same views can detect unchanged data.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.main.adapter.LineChatAdapter2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.lordera.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.BossChatMeFormBean;
import net.bradelia.api.bean.ServerBossChartItemBean;
import net.bradelia.api.bean.ServerChartItemBean;

public class BossChatMeChartHolder {

    /**
     * Items last handed to the adapter, kept across binds so the next bind can compare against
     * them.
     */
    private List<ServerChartItemBean> chartItems = new ArrayList<>();
    /**
     * Holds the last item of the most recent changed chart, or the item the user tapped; null
     * until a non-empty chart is bound.
     */
    private ServerChartItemBean selectedItem;

    private LineChatAdapter2 chartAdapter;
    private MTextView countView;
    private MTextView checkMeView;

    public BossChatMeChartHolder(View itemView) {
        countView = itemView.findViewById(R.id.tv_count);
        checkMeView = itemView.findViewById(R.id.tv_check_me);
        MTextView refCountView = (MTextView) itemView.findViewById(R.id.tv_ref_count);
        // This layout shows no reference count, so that label is hidden once at construction.
        refCountView.setVisibility(View.GONE);

        RecyclerView chartRecyclerView = itemView.findViewById(R.id.rv_chart);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        chartRecyclerView.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the horizontal chart does not take part in the parent's
        // nested scroll handling.
        chartRecyclerView.setNestedScrollingEnabled(false);

        chartAdapter = new LineChatAdapter2(itemView.getContext());
        // The adapter reports a tapped item here, and that item becomes the selection shown in the
        // count label.
        chartAdapter.setListener(bean -> selectChartItem(bean));
        chartRecyclerView.setAdapter(chartAdapter);
    }

    private void selectChartItem(ServerChartItemBean bean) {
        this.selectedItem = bean;
        updateCountText();
    }

    public void bind(final Context context, BossChatMeFormBean formBean) {
        List<ServerBossChartItemBean> chartList = formBean.chartList;
        // New item objects are built on every bind, so the cached list never shares objects with
        // the server bean.
        List<ServerChartItemBean> bossChartItems = new ArrayList<>();
        if (chartList != null) {
            for (ServerBossChartItemBean bossChartItemBean : chartList) {
                // Null entries are dropped before indexing, so indexes stay contiguous, e.g.
                // entries [a, null, b] become items 0 and 1.
                if (bossChartItemBean == null) {
                    continue;
                }
                ServerChartItemBean serverChartItemBean = new ServerChartItemBean();
                serverChartItemBean.date = bossChartItemBean.date;
                // viewedCount is carried in the count field, which the adapter and updateCountText
                // read.
                serverChartItemBean.count = bossChartItemBean.viewedCount;
                serverChartItemBean.dateDesc = bossChartItemBean.dateDesc;
                bossChartItems.add(serverChartItemBean);
            }
        }
        if (!LList.isEmpty(bossChartItems)) {
            int chartLen = bossChartItems.size();
            for (int i = 0; i < chartLen; i++) {
                ServerChartItemBean bean = bossChartItems.get(i);
                if (bean != null) {
                    // Indexes are assigned before the comparison below, so both compared lists
                    // carry positions.
                    bean.index = i;
                }
            }
            // When the content matches, the cached objects and the user's current selection stay
            // in place and only a redraw is requested.
            if (isChartUnchanged(bossChartItems)) {
                chartAdapter.setSelectedItem(selectedItem);
                chartAdapter.notifyDataSetChanged();
            } else {
                chartItems.clear();
                chartItems.addAll(bossChartItems);
                // A changed chart selects its last entry, e.g. seven days of data select index 6.
                selectedItem = LList.getElement(chartItems, chartLen - 1);

                chartAdapter.setItems(chartItems);
                chartAdapter.setSelectedItem(selectedItem);
                chartAdapter.notifyDataSetChanged();
            }
        }
        // With a null or empty chart list the chart is left as it was, and the label shows the
        // previous selection or is left untouched if there is none.
        updateCountText();

        checkMeView.setText(formBean.buttonText);
        // Without a URL the button is hidden; otherwise a tap hands the URL to ProtocolHandler
        // with the context passed to this bind.
        if (TextUtils.isEmpty(formBean.buttonUrl)) {
            checkMeView.setVisibility(View.GONE);
        } else {
            checkMeView.setVisibility(View.VISIBLE);
            // A new listener replaces the old one on each bind, so a tap uses the URL of the
            // latest bind.
            checkMeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ProtocolHandler(context, formBean.buttonUrl).handle();
                }
            });
        }
    }

    private void updateCountText() {
        if (selectedItem != null) {
            // Writes the date description and the count separated by a space, e.g. "Mon" and 12
            // give "Mon 12"; with no selection nothing is written.
            countView.setText(selectedItem.dateDesc + " " + selectedItem.count + "");
        }
    }

    // Compares the serialized lists so an unchanged chart keeps the current selection
    private boolean isChartUnchanged(List<ServerChartItemBean> newChartItems) {
        // On the first bind the cache is empty and serializes to an empty array, so any non-empty
        // new list counts as changed.
        String cached = GsonUtils.getGson().toJson(chartItems);
        String groupNew = GsonUtils.getGson().toJson(newChartItems);
        return TextUtils.equals(cached, groupNew);
    }

}
