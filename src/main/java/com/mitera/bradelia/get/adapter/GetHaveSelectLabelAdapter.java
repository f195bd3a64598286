/*
 * Shows chosen guide labels as round buttons, one per GuideLabelBean, and passes a tapped label to
 * a LabelClickListener. onCreateViewHolder inflates the item and keeps the parent's context;
 * onBindViewHolder casts to the inner ViewHolder and sets the text and click handler.
 */
package com.mitera.bradelia.get.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.net.bean.GuideLabelBean;

import java.util.List;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class GetHaveSelectLabelAdapter extends RecyclerView.Adapter {


    /**
     * A null list counts as empty in getItemCount.
     */
    private List<GuideLabelBean> labels;
    /**
     * Read when a label is tapped, not when it is bound, so a listener set after binding still
     * receives clicks.
     */
    public LabelClickListener itemClickListener;
    private Context context;

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ZPUIRoundButton labelButton;

        ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            labelButton = itemView.findViewById(GetResources.IdRes.tv_anchor);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindLabel((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newLabelViewHolder(parent, viewType);
    }

    public ViewHolder newLabelViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent each time a holder is created; the item is inflated
        // without a parent view.
        context = parent.getContext();
        View view = View.inflate(context, GetResources.LayoutRes.get_guide_have_select_lable_item, null);
        return new ViewHolder(view);
    }

    public void bindLabel(final ViewHolder helper, int position) {
        // The label object is captured per bind, so a rebound holder reports its current label.
        final GuideLabelBean label = labels.get(position);
        helper.labelButton.setText(label.text);
        helper.labelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onLabelClick(label);
            }
        });
    }


    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.size();
    }

    public void setOnItemClickListener(LabelClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 自定义点击监听器
     */
    public interface LabelClickListener {
        void onLabelClick(GuideLabelBean label);
    }

}
