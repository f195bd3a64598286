/*
 * A frame view that inflates a filter layout holding a reset button and a RecyclerView, then shows
 * the filter groups given to setData through a new ChatFilterAdapter. Pressing reset asks the
 * current adapter to restore each group's default selection. Before setData runs there is no
 * adapter, so reset does nothing.
 */
package com.mitera.bradelia.views.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;

import java.util.ArrayList;
import java.util.List;

public class BossChatFilterView extends FrameLayout implements View.OnClickListener {

    //data
    protected List<ChatFilterBean> data = new ArrayList<>();

    //view
    protected RecyclerView recyclerView;

    ChatFilterAdapter adapter;

    public BossChatFilterView(Context context) {
        this(context, null);
    }

    public BossChatFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossChatFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        // Inflates with attachToRoot true, so the layout's children join this frame and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.boss_chat_filter_layout, this, true);
        findViewById(R.id.reset).setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
    }

    public void setData(List<ChatFilterBean> data) {
        this.data = data;
        // Each call builds a fresh adapter. Selection state lives in the beans passed in, not in
        // the adapter.
        adapter = new ChatFilterAdapter(recyclerView);
        adapter.setItems(data);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.reset) {
            resetFilter();
        }
    }


    protected void resetFilter() {
        // The adapter is null until setData has been called.
        if (this.adapter != null) {
            this.adapter.resetSelection();
        }
    }
}
