/*
 * Backs a RecyclerView list of unlike reasons that lives inside an UnlikeReasonDialog. The adapter
 * reads the reason texts and the click listener from that dialog, creates its row holders through
 * it, and closes it once a reason is picked.
 */
package com.mitera.bradelia.get.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.get.GetResources;

class ReasonAdapter extends RecyclerView.Adapter<UnlikeReasonDialog.ReasonHolder> {
    /**
     * This must be set before the adapter is attached. The item count, the row texts, the listener
     * and holder creation all go through it, so a null value fails on the first getItemCount call.
     */
    UnlikeReasonDialog dialog;

    @Override
    public void onBindViewHolder(UnlikeReasonDialog.ReasonHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public UnlikeReasonDialog.ReasonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public UnlikeReasonDialog.ReasonHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(GetResources.LayoutRes.get_item_unlike, parent, false);
        // ReasonHolder is a non-static inner class, so it needs the enclosing dialog as its outer
        // instance.
        return dialog.new ReasonHolder(v);
    }

    public void bindHolder(final UnlikeReasonDialog.ReasonHolder holder, int position) {
        holder.reasonText.setText(dialog.reasons.get(position));
        holder.reasonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives 1-based positions
                int pos = holder.getAdapterPosition() + 1;
                // Tapping the first row sends 1 to the listener. getAdapterPosition returns
                // RecyclerView.NO_POSITION (-1) for a detached holder, and that reaches the
                // listener as 0.
                dialog.listener.onReasonClick(pos);
                // The listener runs before the dialog closes, so it still sees the dialog's state.
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dialog.reasons.size();
    }
}
