/*
 * Swaps its content between an empty placeholder and the quick-reply list, depending on whether
 * UserManager holds any quick replies. The content is rebuilt at construction and again each time
 * the Activity passed as context resumes. This happens through a lifecycle callback registered on
 * the App, which removes itself when that Activity is destroyed. Both child views are created
 * lazily and kept, so later rebuilds reuse them.
 */
package com.mitera.bradelia.module.contacts.chatcommon;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.my.activity.geek.jobstatus.ActivityLifecycleAdapter;
import com.zalsara.lbase.util.LList;

public class ChatCommonRecycleView extends LinearLayout {

    private EmptyChatCommonView emptyView;
    private ChatCommonListView listView;

    public ChatCommonRecycleView(Context context) {
        super(context);
        init(context);
    }

    public ChatCommonRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatCommonRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        refreshContent();
        registerLifecycleCallbacks(context);
    }

    private void registerLifecycleCallbacks(final Context context) {
        App app = App.get();
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {

            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                // Reference comparison: refreshes happen only when the view was built with that
                // exact Activity instance as its context.
                if (context == activity) {
                    refreshContent();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                // Unregistering stops the App from holding this callback, and through it this
                // view, after the Activity is gone.
                if (context == activity) {
                    App.get().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    private EmptyChatCommonView getEmptyChatCommonView() {
        if (emptyView == null) {
            emptyView = new EmptyChatCommonView(getContext());
        }
        return emptyView;
    }

    public boolean isDisplayed() {
        // True only when visible and attached to a parent; ancestors' visibility is not checked.
        return getVisibility() == VISIBLE && getParent() != null;
    }

    private ChatCommonListView getChatCommonListView() {
        if (listView == null) {
            listView = new ChatCommonListView(getContext());
        }
        return listView;
    }

    private void refreshContent() {
        // Clearing first ensures exactly one of the two views is shown after each refresh; the
        // list is reloaded every time it is added.
        removeAllViews();
        if (LList.isEmpty(UserManager.getQuickReplyList())) {
            addView(getEmptyChatCommonView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            ChatCommonListView chatCommonListView = getChatCommonListView();
            addView(chatCommonListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            chatCommonListView.reload();
        }
    }

    public void setOnSelectQuickReply(OnSelectQuickReplyListener listener) {
        // Creates the list view if needed, so a listener set while the empty view is showing is
        // kept for when the list appears.
        getChatCommonListView().setOnItemClickCallBack(listener);
    }

    public interface OnSelectQuickReplyListener {
        public void onItemClickListener(String text);
    }
}
