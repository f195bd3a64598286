/*
 * Keeps a root view and the RecyclerView found under it by id, so whoever holds this object can
 * attach the comment list adapter.
 */
package com.mitera.bradelia.live.bluecollar.audience.mvp.b;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.R;

public class CommentListHolder implements BaseView {
    private View rootView;
    private RecyclerView recyclerView;

    public CommentListHolder(View rootView) {
        this.rootView = rootView;
        recyclerView = rootView.findViewById(R.id.rv_list);
    }

    public View getRootView() {
        return rootView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
