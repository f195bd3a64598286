/*
 * Holds the reason texts, the click listener and the bottom sheet that ReasonAdapter reads from
 * this package. ReasonHolder binds each row's text view, and dismiss closes the sheet when one
 * exists.
 */
package com.mitera.bradelia.get.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;

import java.util.List;

public class UnlikeReasonDialog {
    private BottomViewDialog bottomDialog;
    /**
     * ReasonAdapter reads this list for the row count and texts, so it must be set before the list
     * is shown.
     */
    List<String> reasons;

    /**
     * This is a non-static inner class, which is why ReasonAdapter builds it with dialog.new.
     */
    class ReasonHolder extends RecyclerView.ViewHolder {
        MTextView reasonText;

        public ReasonHolder(View itemView) {
            super(itemView);
            reasonText = itemView.findViewById(GetResources.IdRes.tv_unlike);
        }
    }

    OnReasonClickListener listener;

    public interface OnReasonClickListener {
        /**
         * The position is 1-based: the first reason arrives as 1.
         */
        void onReasonClick(int position);
    }

    public void dismiss() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }
}
