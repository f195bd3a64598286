/*
 * Base fragment for a page whose app bar uses a parallax behavior; subclasses supply the layout,
 * app bar, view setup, user binding and view refresh. Refresh state flows through one message
 * handler that a broadcast receiver also feeds, so start, finish, bar-item and user-info updates
 * all arrive as numbered messages on a single callback. A pull on the app bar starts a refresh
 * through the login helper, whose callbacks report success and completion, and completion posts
 * the finish message half a second later. The refreshing flag blocks a second start until that
 * finish message clears it, and dataReady gates extra update requests on pull.
 */
package com.mitera.bradelia.module.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.login.entity.BottomButtons;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.login.userinfo.LoginHelper;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.main.behavior.ParallaxAppBarLayoutBehavior;
import com.mitera.bradelia.module.main.behavior.listener.OnPullDownListener;
import com.mitera.bradelia.module.main.fragment.manager.DynamicBarManager;
import com.mitera.bradelia.module.main.fragment.updater.F3RefreshHandler;
import com.mitera.bradelia.module.main.fragment.updater.RefreshF3Receiver;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import java.util.List;

public abstract class MyFragment extends BaseFragment
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ProgressView, LoginHelper.LoginCallback {

    /**
     * Its callbacks reach this fragment only after initBehavior registers it with setCallback;
     * onRefresh starts it through builder().
     */
    private final LoginHelper presenter = new LoginHelper();

    private UserBean userBean;

    private final DynamicBarManager barManager = new DynamicBarManager();
    public UserBean getUserBean() { return userBean; }
    public DynamicBarManager getBarManager() { return barManager; }

    /**
     * dataReady follows the last onResult and is cleared when user info is bound at the top;
     * refreshing stays true from startRefresh until the delayed finish message.
     */
    private volatile boolean dataReady, refreshing;
    
    protected void startRefresh() {
        // A second start while one is in flight is dropped; onRefresh runs first and the flag is
        // set after it returns.
        if (refreshing) return;
        onRefresh();
        refreshing = true;
    }

    protected void finishRefresh() {
        refreshing = false;
    }

    private BroadcastReceiver refreshReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // updateHandler is set by a field initializer, so it already exists here although it is
        // declared below; the receiver feeds it until onDestroy unregisters it.
        refreshReceiver = new RefreshF3Receiver(updateHandler);
        activity.registerReceiver(refreshReceiver, RefreshF3Receiver.intentFilter);
    }

    // 0: start refresh, 1: refresh finished, 3: bar items changed, 4: user info loaded
    private final F3RefreshHandler updateHandler = new F3RefreshHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    startRefresh();
                    break;
                case 1:
                    finishRefresh();
                    break;
                case 3:
                    Bundle arg = msg.getData();
                    String boardItems = arg.getString("bar_items");
                    barManager.updateFromJson(boardItems);
                    break;
                case 4:
                    userBean = (UserBean) msg.obj;
                    // User data is bound only while the app bar sits fully expanded (offset 0),
                    // and then dataReady is cleared so a pull requests no further update until the
                    // next successful result; tabs and subclass views refresh either way.
                    if (isAtTop()) {
                        bindUser(userBean);
                        dataReady = false;
                    }
                    refreshMainTab();
                    updateView();
                    break;
            }
            return true;
        }
    });

    @Override
    public void onRefresh() {
        presenter.builder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // initViews runs before initBehavior, which reads the app bar through getAppBarLayout.
        initViews(v);
        initBehavior(v);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshOnStart();
    }

    protected abstract int getLayoutId();
    protected abstract AppBarLayout getAppBarLayout();

    private void refreshOnStart() {
        // The first load posts an update request and starts the login refresh together.
        requestUpdate();
        startRefresh();
    }

    private boolean isAtTop() {
        ParallaxAppBarLayoutBehavior behavior = getParallaxBehavior();
        // A missing behavior counts as not at top, so message 4 then skips bindUser.
        return behavior != null && behavior.getTopAndBottomOffset() == 0;
    }

    protected void initBehavior(View v) {
        presenter.setCallback(this);
        ParallaxAppBarLayoutBehavior behavior = getParallaxBehavior();
        if (behavior != null) {
            behavior.setOnPullDownListener(new OnPullDownListener() {
                @Override
                public void onPullDownSettled(boolean pullDown) {
                    // Only a settled pull with pullDown true starts a refresh, and startRefresh
                    // still drops it if one is running.
                    if (pullDown) startRefresh();
                }

                @Override
                public void onPullDownTriggered() {
                    // An update is requested here only after a successful result that has not yet
                    // been followed by user info bound at the top.
                    boolean ready = isDataReady();
                    if (ready) requestUpdate();
                }
            });
        }
    }

    @Override
    public void onFinish() {
        // Message 1 reaches finishRefresh after 500 ms, keeping the refreshing guard up for that
        // time.
        updateHandler.sendEmptyMessageDelayed(1, 500);
    }

    public abstract void updateView();

    @Override
    public void onResult(boolean success, String msg) {
        // A failed result clears dataReady, which blocks pull-triggered updates, and hands msg to
        // T.ss.
        dataReady = success;
        if (success) {
            requestUpdate();
            updateView();
        } else {
            T.ss(msg);
        }
    }

    protected abstract void initViews(View v);

    public final void requestUpdate() {
        updateHandler.refreshAsync();
    }

    private boolean isDataReady() {
        return dataReady;
    }

    protected abstract void bindUser(UserBean user);

    private void refreshMainTab() {
        ((MainActivity) activity).refreshTabs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages, a delayed finish included, are dropped before the receiver is
        // unregistered.
        updateHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(activity, refreshReceiver);
    }

    /**
     * The activity parameter shadows the fragment's field and is the Context used for inflation
     * and protocol handling.
     */
    public void addBottomButtons(UserBean u, FlexboxLayout flexboxLayout, final Context activity) {
        BottomButtons btns = u.buttons;
        // Missing button data leaves the current views in place, showBtns false clears them, and
        // an empty list also leaves them untouched.
        if (btns == null) return;
        if (!btns.showBtns) {
            flexboxLayout.removeAllViews();
            return;
        }
        List<BottomButtons.Button> list = btns.btnList;
        int count = LList.getCount(list);
        if (count == 0) return;
        flexboxLayout.removeAllViews();
        // Entries that are null or have an empty name are skipped: a list [A, null, ""] yields one
        // button labelled A.
        for (int i = 0, s = list.size(); i < s; i++) {
            final BottomButtons.Button b = list.get(i);
            if (b == null || TextUtils.isEmpty(b.name)) {
                continue;
            }
            MTextView v = (MTextView) LayoutInflater.from(activity).inflate(R.layout.item_bottom_button, flexboxLayout, false);
            v.setText(b.name);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each click handles the clicked entry's url with the Context passed to this
                    // method.
                    new ProtocolHandler(activity, b.url).handle();
                }
            });
            flexboxLayout.addView(v);
        }
    }

    public ParallaxAppBarLayoutBehavior getParallaxBehavior() {
        AppBarLayout layout = getAppBarLayout();
        // The cast requires the app bar to sit in a CoordinatorLayout; any other behavior type
        // yields null.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        return (behavior instanceof ParallaxAppBarLayoutBehavior) ?
                (ParallaxAppBarLayoutBehavior) behavior : null;
    }

}
