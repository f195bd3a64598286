/*
 * Shows a plain vertical list of suggestion strings offered before the user has typed, inflating
 * one row per string and passing the tapped string to an OnStartItemClickListener. List storage
 * and the item count come from BaseRVAdapter; it differs from the on-input adapter only in its row
 * layout and in reporting the item alone, with no replacement range.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub.positiondescassociate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;

import java.util.List;

public class AssociateOnStartRvAdapter extends BaseRVAdapter {

    private OnStartItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * The list is kept as passed, not copied, and a null list gives an empty adapter.
     */
    public AssociateOnStartRvAdapter(Context context, List items) {
        super(context, items);
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_suggest_on_start, parent, false);
        return new MyViewHolder(view);
    }

    public void bindItem(MyViewHolder holder, int position) {
        // Items are stored untyped, so each one is cast to String; an element that is not a String
        // would throw ClassCastException here.
        String item = (String) items.get(position);
        holder.textView.setText(String.valueOf(item));
        // Each bind replaces the listener so that a recycled row reports its current item.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });
    }

    public void setOnItemClickListener(OnStartItemClickListener listener) {
        this.itemClickListener = listener;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_suggest);
        }
    }

    public interface OnStartItemClickListener {
        void onItemClick(String item);
    }
}
