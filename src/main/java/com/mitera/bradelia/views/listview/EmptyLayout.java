/*
 * A LinearLayout that inflates an empty-contact layout, gives its RecyclerView a vertical
 * LinearLayoutManager, and lets callers set the message through setText.
 */
package com.mitera.bradelia.views.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

public class EmptyLayout extends LinearLayout {

    private MTextView textView;
    public EmptyLayout(Context context) {
        super(context);
        initView(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // Inflated with no parent, so the root's own layout params are dropped, and addView below
        // supplies match-parent params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.view_contact_empty, null);
        RecyclerView recyclerView = view.findViewById(R.id.mRecycleView);
        // The RecyclerView gets a layout manager here, but this class gives it no adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        textView = view.findViewById(R.id.mTextView);

        addView(view,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
    }

    /**
     * textView is always set here, because every constructor calls initView.
     */
    public void setText(String text){
        textView.setText(text);
    }

}
