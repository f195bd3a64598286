/*
 * Shows at most one greeting banner above the contacts list. The choice depends on the server's
 * chase-chat reply and the local count of new quick-handle contacts. The reply is requested once
 * at construction, and again each time the refresh broadcast arrives while the layout is attached.
 * A successful reply is stored, and refreshViews rebuilds the children from it.
 */
package com.mitera.bradelia.views.listview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.quickhandle.PagedContactLoader;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.ChaseChatRequest;
import net.bradelia.api.ChaseChatRespone;
import net.bradelia.base.ApiRequestCallback;

public class YesterdayGreetingManagerLayout extends LinearLayout {
    private YesterdayLayout yesterdayLayout;
    private NewGreetingLayout newGreetingLayout;

    /**
     * Registered only between attach and detach, so broadcasts sent while detached are not
     * received.
     */
    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LText.equal(intent.getAction(), ACTION)) loadChaseChat();
        }
    };

    /**
     * Any code can call this to make every attached instance reload its reply.
     */
    public static void sendRefreshBroadcast() {
        Intent intent = new Intent(ACTION);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    private static final String ACTION="REFRESH_YESTERDAY_GREETING_ACTION";


    public YesterdayGreetingManagerLayout(Context context) {
        super(context);
        init();
    }

    public YesterdayGreetingManagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YesterdayGreetingManagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        loadChaseChat();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BroadcastUtils.registerReceiver(getContext(), receiver, ACTION);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BroadcastUtils.unregisterReceiver(getContext(),receiver);
    }

    /** 加载追招呼列表*/
    private void loadChaseChat() {
        ChaseChatRequest request = new ChaseChatRequest(new ApiRequestCallback<ChaseChatRespone>() {
            @Override
            public void onSuccess(RequestExtras<ChaseChatRespone> extras) {
                // A failed request leaves any earlier reply in place, so the banner keeps its last
                // state.
                chaseChatRespone=extras.value;
                refreshViews();
            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onComplete() {

            }
        });
        // The request is keyed by the current user's id, read at send time.
        request.bossId = String.valueOf(UserManager.getUid());
        HttpLauncher.execute(request);
    }

    private ChaseChatRespone chaseChatRespone;

    public void refreshViews() {
        // Children are removed first so that repeat calls swap the banner instead of stacking it.
        removeAllViews();
        // The yesterday notice takes priority: it needs a reply with show set and a count above
        // zero. Only otherwise is the new-greeting banner considered, and when neither qualifies,
        // both stay out.
        if (chaseChatRespone != null && chaseChatRespone.geekCount>0 && chaseChatRespone.show) {
            addView(getYesterdayView());
            getYesterdayView().showUnrepliedCount(chaseChatRespone.geekCount);
        } else if (shouldShowNewGreeting()) {
            addView(getNewGreetingLayout());
            getNewGreetingLayout().updateCount();
        }
    }

    public static boolean shouldShowNewGreeting() {
        // Loads the quick-handle contact list on every call just to count it. A boss with 3 or
        // more such contacts qualifies; one with 2 does not.
        int geekNumber = LList.getCount(new PagedContactLoader.QuickHandleNewCallLoader().loadContacts());
        return UserManager.isBoss() && geekNumber >= 3;
    }

    /**
     * Both child views are created lazily and reused across refreshes.
     */
    private YesterdayLayout getYesterdayView() {
        if (yesterdayLayout == null) {
            yesterdayLayout = new YesterdayLayout(getContext());
        }
        return yesterdayLayout;
    }

    private NewGreetingLayout getNewGreetingLayout() {
        if (newGreetingLayout == null)
            newGreetingLayout = new NewGreetingLayout(getContext());
        return newGreetingLayout;
    }
}
