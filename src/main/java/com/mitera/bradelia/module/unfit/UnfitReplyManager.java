/*
 * Fetches reply reasons from the server and opens one of two dialogs with them, chosen by a source
 * code. A progress dialog covers the request except when source is 2. The item listener and
 * callback set on the manager are read only when the response arrives and are handed to the dialog
 * helper then. A static helper separately overlays a bottom toast on an activity's window at most
 * once per process and removes it after three seconds.
 */
package com.mitera.bradelia.module.unfit;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.views.listview.YesterdayGreetingManagerLayout;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.sankuai.waimai.router.Router;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.ResponseReplayRequest;
import net.bradelia.api.ResponseReplayResponse;
import net.bradelia.api.bean.ServerResponseReplayBean;
import net.bradelia.base.ApiRequestCallback;

public final class UnfitReplyManager {
    /**
     * Static, so it is shared by every instance; once true, each later showUnfitToast call returns
     * at once, and nothing here sets it back.
     */
    private static boolean toastShown = false;

    private Context context;
    private ContactBean contact;
    /**
     * Created once per manager and reused by every loadReplyReasons call.
     */
    private ProgressDialog progressDialog;

    private OnReplyItemClickListener itemClickListener;
    private ReplyCallback callback;

    public UnfitReplyManager(Context context, ContactBean contact) {
        this.context = context;
        this.contact = contact;
        this.progressDialog = new ProgressDialog(context);
    }

    public void setItemClickListener(OnReplyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCallback(ReplyCallback callback) {
        this.callback = callback;
    }

    public interface OnReplyItemClickListener {
        void onItemClickListener(ServerResponseReplayBean replayBean);
    }

    public interface ReplyCallback {
        void onConfirm();
    }

    /**
     * A source of 2 skips the progress dialog and opens StarUnfitDialogHelper; any other value
     * shows progress and opens UnfitReasonDialogHelper.
     */
    public void loadReplyReasons(final int source) {
        HttpLauncher.execute(new ResponseReplayRequest(new ApiRequestCallback<ResponseReplayResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                if (source != 2) {
                    progressDialog.show("加载中");
                }
            }

            @Override
            public void onSuccess(RequestExtras<ResponseReplayResponse> extras) {
                // The result is dropped unless the context is a BaseActivity that is not
                // destroyed, so a plain Context never gets a dialog.
                if (context instanceof BaseActivity && !((BaseActivity) context).isDestroy) {
                    BaseActivity activity = (BaseActivity) context;
                    List<ServerResponseReplayBean> datas = extras.value.reasonReplyList;

                    // An empty reason list ends here with no dialog.
                    if (LList.isEmpty(datas)) {
                        return;
                    }
                    // Only an autoReplyType of exactly 1 counts as true; 0, 2 or any other value
                    // gives false.
                    boolean autoReply = (extras.value.autoReplyType == 1);
                    boolean isAutoReply = extras.value.openAutoReply;
                    String autoReplyContent = extras.value.uniformContent;
                    if (source == 2) {
                        StarUnfitDialogHelper dialogHelper = new StarUnfitDialogHelper(activity);
                        dialogHelper.setListener(itemClickListener);
                        // Only the star dialog receives the callback, as its dismiss listener.
                        dialogHelper.setDismissListener(callback);
                        dialogHelper.setReplies(datas);
                        dialogHelper.setContact(contact);
                        dialogHelper.setSource(source);
                        dialogHelper.show(isAutoReply, autoReply, autoReplyContent, true);
                    } else {
                        UnfitReasonDialogHelper dialogHelper = new UnfitReasonDialogHelper(activity);
                        dialogHelper.setListener(itemClickListener);
                        dialogHelper.setReplies(datas);
                        dialogHelper.setContact(contact);
                        dialogHelper.setSource(source);
                        dialogHelper.show(isAutoReply, autoReply, autoReplyContent, true);
                    }
                }
            }

            @Override
            public void onComplete() {
                // Unlike onSuccess, this dismisses for any context that is not a destroyed
                // BaseActivity, plain contexts included.
                if (!(context instanceof BaseActivity && ((BaseActivity) context).isDestroy)) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }));
    }

    /**
     * Steps run in order: return if already shown, record and skip when there is no new greeting,
     * else build the overlay, schedule its removal, log the show event and set the flag.
     */
    public static void showUnfitToast(final Activity activity) {
        if (toastShown) {
            return;
        }

        // Setting the flag here means the greeting check is made once; later calls return at the
        // first test.
        if (!YesterdayGreetingManagerLayout.shouldShowNewGreeting()) {
            toastShown = true;
            return;
        }

        // Inflated without a parent; its placement comes from rootParams when it is added to the
        // wrapper.
        View root = LayoutInflater.from(activity).inflate(R.layout.view_unfit_toast, null);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.startUri(activity, "/boss_quick_handle_new_call");
                AnalyticsTracker.create().setAction("new-addinterest-click")
                        .put("p", "2")
                        .save();
            }
        });
        // The decor view is the window's top-level view, so the overlay sits above the activity's
        // content.
        final ViewGroup container = (ViewGroup) activity.getWindow().getDecorView();
        final LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams
                .WRAP_CONTENT);
        // Inside the full-window wrapper this puts the toast 60 dp above the bottom edge and 5 dp
        // in from each side, each converted to pixels by Scale.dip2px.
        rootParams.gravity = Gravity.BOTTOM;
        rootParams.bottomMargin = Scale.dip2px(activity, 60.0F);
        rootParams.leftMargin = Scale.dip2px(activity, 5.0F);
        rootParams.rightMargin = Scale.dip2px(activity, 5.0F);
        layout.addView(root, rootParams);

        // The wrapper covers the whole window.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(layout, containerParams);

        // The toast removes itself after three seconds
        App.get().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // container and layout are the ones captured above, so the delayed run removes
                // exactly this wrapper.
                removeToast(container, layout);
            }
        }, 3000);

        AnalyticsTracker.create().setAction("new-addinterest-show")
                .put("p", "2")
                .save();

        // Set only after the toast is shown, so only the first showing call in the process
        // displays one.
        toastShown = true;
    }

    private static void removeToast(final ViewGroup container, final ViewGroup layout) {
        container.removeView(layout);
    }

}
