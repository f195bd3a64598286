/*
 * Wraps another RecyclerView adapter and appends one footer row after its items, inflated from the
 * auto-load layout. The footer sits at the position equal to the wrapped adapter's item count and
 * has view type Integer.MAX_VALUE. All other positions, view types, holder creation and binding go
 * to the wrapped adapter. setFooterState picks how the footer is drawn and rebinds only that row.
 * Attach and detach events are forwarded as well.
 */
package com.mitera.bradelia.views.swipe.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;

public class SwipeRefreshRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.Adapter wrappedAdapter;
    private LayoutInflater inflater;
    private ViewGroup.LayoutParams visibleLayoutParams;
    private ViewGroup.LayoutParams hiddenLayoutParams;
    /**
     * 2 shows the footer at 30dp, 1 hides it but keeps 30dp of space, and any other value hides it
     * at 1px height.
     */
    private int footerState = 0;

    public SwipeRefreshRecyclerAdapter(Context context, RecyclerView.Adapter adapter) {
        wrappedAdapter = adapter;
        inflater = LayoutInflater.from(context);
        visibleLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dipToPx(context, 30));
        // The hidden footer is given a 1px height rather than zero.
        hiddenLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }

    private static int dipToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 30dp at density
        // 2.0 gives 60.5, which becomes 60.
        return (int) (dipValue * scale + 0.5f);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        wrappedAdapter = adapter;
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // The footer's position is the wrapped count, so with 10 items row 10 is rebound.
        notifyItemChanged(wrappedAdapter.getItemCount());
    }

    private boolean isFooterPosition(int position) {
        return position == wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            // The wrapped adapter must not use this value as one of its own view types, or its
            // rows would be created as footers.
            return Integer.MAX_VALUE;
        } else {
            return wrappedAdapter.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Integer.MAX_VALUE) {
            View view = inflater.inflate(R.layout.view_auto_load, parent, false);
            // Anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isFooterPosition(position)) {
            if (footerState == 2) {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.setLayoutParams(visibleLayoutParams);
            } else if (footerState == 1) {
                holder.itemView.setVisibility(View.GONE);
                holder.itemView.setLayoutParams(visibleLayoutParams);
            } else {
                holder.itemView.setVisibility(View.GONE);
                holder.itemView.setLayoutParams(hiddenLayoutParams);
            }
        } else {
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer; an empty wrapped adapter still yields one row, the footer
        // at position 0.
        return wrappedAdapter.getItemCount() + 1;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Called for every holder, the footer's included, so the wrapped adapter also receives
        // holders it did not create.
        wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        wrappedAdapter.onViewDetachedFromWindow(holder);
    }
}
