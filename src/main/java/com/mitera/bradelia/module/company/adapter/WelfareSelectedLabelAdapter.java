/*
 * Shows the chosen welfare entries as labels and passes the tapped entry to a BrandWelfareListener
 * through onWelfareSelected. The whole label container takes the tap.
 */
package com.mitera.bradelia.module.company.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.company.BrandWelfareListener;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.BrandWelfareBean;

public class WelfareSelectedLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled only by setSelectedList, which copies the caller's entries, so later edits to the
     * caller's list do not show here.
     */
    private final List<BrandWelfareBean> selectedList = new ArrayList<>();
    private BrandWelfareListener listener;

    public WelfareSelectedLabelAdapter(BrandWelfareListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label_with_delete, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BrandWelfareBean selected = LList.getElement(selectedList, position);
        // A position without an entry is left unbound.
        if (selected == null) {
            return;
        }
        ViewHolder vh = (ViewHolder) holder;
        vh.titleView.setText(selected.title);
        vh.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener may be null, in which case taps are ignored.
                if (listener != null) {
                    listener.onWelfareSelected(selected);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return LList.getCount(selectedList);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it is not tied to the entry.
        return position;
    }

    /**
     * A null list clears the labels; the view is not notified here.
     */
    public void setSelectedList(List<BrandWelfareBean> list) {
        selectedList.clear();
        if (list != null) {
            selectedList.addAll(list);
        }
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder from item_label_with_delete.
         */
        public ConstraintLayout container;
        public MTextView titleView;

        public ViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.cl_container);
            titleView = view.findViewById(R.id.tv_title);
        }
    }
}
