/*
 * Shows a popup menu at the touch point whose options depend on the feed's top and shown flags.
 * The chosen option sends a top-state or show-state request. A progress dialog is shown while the
 * request runs. On success, the feed's flags are updated and the listener is told. detach drops
 * the listener, after which successful responses no longer change the feed or notify anyone.
 */
package com.mitera.bradelia.get.helper;

import android.view.MotionEvent;
import android.view.View;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.request.GetCourseShowRequest;
import com.mitera.bradelia.get.net.request.GetCourseTopRequest;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import zpui.lib.ui.popup.PopupList;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class FeedMenuHelper {
    public interface FeedActionListener {
        void onTopped();
        void onShown();
        void onUntopped();
        void onHidden();
    }

    private FeedActionListener listener;

    public FeedMenuHelper(FeedActionListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing without an event or activity, but feed must be non-null. isTop 1 gives the top
     * menu. isTop 0 with isShowed 1 gives the visible menu. Any other combination, such as isTop 0
     * with isShowed 0, gives the hidden menu.
     */
    public void showMenu(BaseActivity activity, GetFeed feed, MotionEvent event) {
        if (event == null) return;
        if (activity == null) return;

        if (feed.getIsTop() == 1) {
            showTopMenu(activity, feed, event);
        } else if (feed.getIsTop() == 0 && feed.getIsShowed() == 1) {
            showVisibleMenu(activity, feed, event);
        } else {
            showHiddenMenu(activity, feed, event);
        }
    }

    private void showTopMenu(BaseActivity activity, GetFeed feed, MotionEvent event) {
        // Items are hide and cancel-top, placed at the raw screen coordinates of the touch.
        new PopupList.Builder(activity)
                .addItem("隐藏", v -> hideFeedFromMenu(activity, feed, v))
                .addItem("取消置顶", v -> cancelTop(activity, feed, v))
                .setPosition(event.getRawX(), event.getRawY())
                .build()
                .show();
    }

    private void hideFeedFromMenu(BaseActivity activity, GetFeed feed, View v) {
        // Hiding sends show-state 0, just as the visible menu's hide does.
        requestShowState(activity, 0, feed);
    }

    private void cancelTop(BaseActivity activity, GetFeed feed, View v) {
        requestTopState(activity, 0, feed);
    }

    private void showVisibleMenu(BaseActivity activity, GetFeed feed, MotionEvent event) {
        new PopupList.Builder(activity)
                .addItem("隐藏", v -> hideFeedFromVisibleMenu(activity, feed, v))
                .addItem("置顶", v -> topFeed(activity, feed, v))
                .setPosition(event.getRawX(), event.getRawY())
                .build()
                .show();
    }

    private void hideFeedFromVisibleMenu(BaseActivity activity, GetFeed feed, View v) {
        requestShowState(activity, 0, feed);
    }

    private void topFeed(BaseActivity activity, GetFeed feed, View v) {
        requestTopState(activity, 1, feed);
    }

    private void showHiddenMenu(BaseActivity activity, GetFeed feed, MotionEvent event) {
        new PopupList.Builder(activity)
                .addItem("展示", v -> showFeed(activity, feed, v))
                .setPosition(event.getRawX(), event.getRawY())
                .build()
                .show();
    }

    private void showFeed(BaseActivity activity, GetFeed feed, View v) {
        requestShowState(activity, 1, feed);
    }

    /**
     * type 1 pins the feed and type 0 unpins it; the request is keyed by the feed's card id.
     */
    private void requestTopState(BaseActivity activity, int type, GetFeed feed) {
        if (feed == null) return;

        GetCourseTopRequest request = new GetCourseTopRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                if (activity != null) {
                    activity.showProgressDialog("修改中...");
                }
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> args) {
                // The flag and listener updates happen only when the server reports success. The
                // flag is set only while a listener is attached, so after detach the local feed
                // keeps its old state.
                if (args != null && args.value.isSuccess()) {
                    if (type == 0) {
                        if (listener != null) {
                            feed.setIsTop(0);
                            listener.onUntopped();
                        }
                    } else {
                        if (listener != null) {
                            feed.setIsTop(1);
                            listener.onTopped();
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                // Runs after both success and failure, so the dialog opened in onStart is closed
                // either way.
                if (activity != null) {
                    activity.dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.type = type;
        request.cardId = feed.getCardId();
        HttpLauncher.execute(request);
    }

    private void requestShowState(BaseActivity activity, int type, GetFeed feed) {
        if (feed == null) return;

        GetCourseShowRequest request = new GetCourseShowRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                if (activity != null) {
                    activity.showProgressDialog("修改中...");
                }
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> args) {
                if (args != null && args.value.isSuccess()) {
                    if (type == 0) {
                        if (listener != null) {
                            feed.setIsShowed(0);
                            // Hiding also clears the top flag. The next menu for this feed then
                            // sees isTop 0 and isShowed 0 and offers only the show option.
                            feed.setIsTop(0);
                            listener.onHidden();
                        }
                    } else {
                        if (listener != null) {
                            feed.setIsShowed(1);
                            listener.onShown();
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                if (activity != null) {
                    activity.dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.type = type;
        request.cardId = feed.getCardId();
        HttpLauncher.execute(request);
    }

    /**
     * Call when the host goes away; requests already in flight still run, but their success no
     * longer touches the feed or a listener.
     */
    public void detach() {
        this.listener = null;
    }
}
