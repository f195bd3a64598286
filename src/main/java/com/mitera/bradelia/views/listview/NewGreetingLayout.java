/*
 * Shows a "new greetings" banner with the number of new-call contacts waiting for quick handling.
 * The root starts GONE, and updateCount makes it visible and reloads the count each time it is
 * called. A show event is logged only when the root goes from GONE to visible. Tapping the root
 * routes to the new-call quick-handle page and logs a click.
 */
package com.mitera.bradelia.views.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.contacts.quickhandle.PagedContactLoader;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.sankuai.waimai.router.Router;

/**
 * 新的招呼
 */

public class NewGreetingLayout extends LinearLayout {


    private RelativeLayout mRootView;
    private MTextView mMessage;

    public NewGreetingLayout(Context context) {
        super(context);
        initView(context);
    }

    public NewGreetingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewGreetingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View content = LayoutInflater.from(context).inflate(R.layout.view_new_greeting_view, null);
        mMessage = content.findViewById(R.id.mMessage);
        mRootView = content.findViewById(R.id.mRootView);
        mRootView.setVisibility(View.GONE);
        mRootView.setOnClickListener(v -> onRootClick(context, v));
        addView(content);
    }


    /**
     * Static, so it keeps no reference to the layout; it uses the context captured in initView.
     */
    private static void onRootClick(Context context, View v) {
        Router.startUri(context, "/boss_quick_handle_new_call");

        AnalyticsTracker
                .create()
                .setAction("new-addinterest-click")
                .put("", "1")
                .save();
    }

    //更新数字
    public void updateCount() {
        // The state is read before the root is made visible, so the show event below fires once
        // per GONE-to-visible change; within this class, only initView sets the root to GONE.
        boolean isInvisible = mRootView.getVisibility() == View.GONE;
        mRootView.setVisibility(View.VISIBLE);
        mMessage.setText(getCount() + "个新招呼等待处理");
        if (isInvisible) {
            AnalyticsTracker
                    .create()
                    .setAction("new-addinterest-show")
                    .put("", "1")
                    .save();
        }
    }


    private int getCount() {
        // The contacts are loaded again on every call, so the count always reflects the loader's
        // current result.
        return LList.getCount(new PagedContactLoader.QuickHandleNewCallLoader().loadContacts());
    }
}
