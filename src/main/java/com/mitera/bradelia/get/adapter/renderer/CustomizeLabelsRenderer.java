/*
 * Renders a card of personalized labels as a grid that shows at most seven labels followed by a
 * fixed MORE entry. A tap on any label or on the card hands the full label list to the listener
 * and logs "enter". The close button reports the card's position and logs "close", and each bind
 * logs an exposure event. The page type sent with every event is 1 for cards bound at adapter
 * position below 10 and 2 otherwise.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.ItemRenderer;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.LabelSelectListener;
import com.mitera.bradelia.get.adapter.model.LabelListModel;
import com.mitera.bradelia.get.net.bean.Label;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bradelia.views.decoration.GridSpacingItemDecoration;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * 个性化标签Renderer
 */
public class CustomizeLabelsRenderer extends ItemRenderer<LabelListModel, LabelSelectListener> {
    /**
     * Built once per renderer so the same instance can be removed and re-added on each bind.
     */
    private final GridSpacingItemDecoration itemDecoration;

    public CustomizeLabelsRenderer(Context context) {
        super(context);
        itemDecoration = new GridSpacingItemDecoration(4, Scale.dip2px(context, 10), false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.get_item_customize_labels;
    }

    @Override
    public void bindLabels(final LabelListModel model, final RecyclerView.ViewHolder holder) {
        final RecyclerView labelsView = findView(holder, R.id.labelsRv);
        // Removing before adding keeps rebinds from stacking several copies of the spacing on the
        // same RecyclerView.
        labelsView.removeItemDecoration(itemDecoration);
        labelsView.addItemDecoration(itemDecoration);
        List<Label> labels = new ArrayList<>();
        List<Label> labelList = model.labelList;
        // Example: 10 labels show the first 7 plus MORE, so 8 cells; 3 labels give 4 cells; an
        // empty list shows only MORE. The listener still receives the untruncated model.labelList.
        if (labelList.size() > 7) {
            labels.addAll(labelList.subList(0, 7));
        } else {
            labels.addAll(labelList);
        }
        // 增加一个“MORE”入口
        labels.add(Label.MORE);

        final LabelSelectListener listener = getListener();
        // The position is read once at bind time, so the page type stays fixed even if the card
        // moves later.
        final int pageTypeCopy = holder.getAdapterPosition() < 10 ? 1 : 2;
        SingleClickListener labelClick = new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.setLabels(model.labelList);
                    AnalyticsTracker.create().setAction("extension-get-label-click")
                            .putInt("p", pageTypeCopy)
                            .put("p2", "enter")
                            .send();
                }
            }
        };
        // An existing adapter is reused with new labels and this bind's click handler.
        RecyclerView.Adapter adapter = labelsView.getAdapter();
        // Replacing the listener field of a reused adapter also affects rows it already bound,
        // because their wrappers read the field at click time.
        if (adapter instanceof LabelsAdapter) {
            ((LabelsAdapter) adapter).clickListener = labelClick;
            ((LabelsAdapter) adapter).setLabels(labels);
        } else {
            labelsView.setAdapter(new LabelsAdapter(labels, labelClick));
        }
        findView(holder, R.id.closeCard).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    // Here the position is read when the button is tapped, so it matches the
                    // card's current place in the list.
                    listener.setSelectedIndex(holder.getAdapterPosition());
                    AnalyticsTracker.create().setAction("extension-get-label-click")
                            .putInt("p", pageTypeCopy)
                            .put("p2", "close")
                            .send();
                }
            }
        });
        holder.itemView.setOnClickListener(labelClick);
        AnalyticsTracker.create().setAction("extension-get-label-expose")
                .putInt("p", pageTypeCopy)
                .send();
    }

    /**
     * Holds its own copy of the labels, so later changes to the caller's list don't reach it until
     * setLabels is called.
     */
    private static class LabelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Label> labels = new ArrayList<>();
        private SingleClickListener clickListener;

        public LabelsAdapter(List<Label> labels, SingleClickListener clickListener) {
            this.labels.addAll(labels);
            this.clickListener = clickListener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.get_item_customize_label, parent, false)) {
                @Override
                public String toString() {
                    return super.toString();
                }
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ZPUIRoundButton) holder.itemView).setText(labels.get(position).name);
            // The wrapper looks up clickListener on every tap instead of capturing it, so a
            // listener swapped in by bindLabels takes effect at once.
            holder.itemView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    clickListener.onSingleClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return labels.size();
        }

        public void setLabels(List<Label> labels) {
            this.labels.clear();
            this.labels.addAll(labels);
            notifyDataSetChanged();
        }
    }
}
