/*
 * Keeps one text view looked up in the given layout and lets the caller attach its click handler;
 * each setData call replaces the previous listener.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

public class EnsureViewHolder {
    private MTextView ensureView;

    public EnsureViewHolder(View view) {
        ensureView = view.findViewById(R.id.tv_ensure);
    }

    public void setData(View.OnClickListener listener) {
        ensureView.setOnClickListener(listener);
    }
}
