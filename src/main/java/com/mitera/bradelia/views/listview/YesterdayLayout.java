/*
 * Wraps an inflated notice that starts hidden. When tapped, it opens the yesterday-contact screen
 * and logs a click event. showUnrepliedCount reveals the notice with the count, but only when it
 * is attached and its context is an Activity that is not finishing.
 */
package com.mitera.bradelia.views.listview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.contacts.activity.YesterdayContactActivity;
import com.mitera.bradelia.views.MTextView;

public class YesterdayLayout extends LinearLayout {
    private View rootView;

    private MTextView descView;

    public YesterdayLayout(Context context) {
        super(context);
        initView(context);
    }

    public YesterdayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public YesterdayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the layout's root params are dropped and the notice takes
        // this LinearLayout's default child params.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_yesterday_contact_notice, null);
        descView = rootView.findViewById(R.id.mDesc);
        rootView.setOnClickListener(v -> onNoticeClick(context, v));
        rootView.setVisibility(GONE);
        addView(rootView);
    }

    private static void onNoticeClick(Context context, View v) {
        YesterdayContactActivity.start(context);
        AnalyticsTracker.create().setAction("action-chat-doublechat-click").send();
    }

    public void showUnrepliedCount(int count) {
        // Calls made before the notice is in a window are ignored rather than deferred, and it
        // stays hidden until the method is called again.
        if (!ViewCompat.isAttachedToWindow(rootView)) return;
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            rootView.setVisibility(VISIBLE);
            descView.setText("主动沟通的人有" + count + "人还未回复");
        }
    }
}
