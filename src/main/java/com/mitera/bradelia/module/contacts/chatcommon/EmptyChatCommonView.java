/*
 * Placeholder shown when there are no quick replies; it inflates its layout to fill itself and
 * wires the add button to open the editor.
 */
package com.mitera.bradelia.module.contacts.chatcommon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;

public class EmptyChatCommonView extends LinearLayout {
    public EmptyChatCommonView(Context context) {
        super(context);
        initView(context);
    }

    public EmptyChatCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyChatCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the fill-both layout params are supplied through addView
        // instead.
        View myView = LayoutInflater.from(context).inflate(R.layout.view_empty_chat_common, null);
        addView(myView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        myView.findViewById(R.id.mAddCommonWord).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes no reply bean, unlike the adapter's edit button, which passes the row's
                // existing one.
                ChatCommonEditActivity.start(getContext(),
                        null);
            }
        });
    }
}
