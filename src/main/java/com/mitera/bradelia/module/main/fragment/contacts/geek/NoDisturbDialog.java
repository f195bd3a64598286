/*
 * Runs the no-disturb switch dialogs and reports their use to analytics. Static show logs a show
 * event and then branches. If high-match is enabled it opens a close-confirmation dialog;
 * otherwise it builds a NoDisturbDialog and opens a custom dialog that offers to turn it on. Both
 * paths end in sendStatusRequest, whose success calls GeekContactsState.fetchStatus so the stored
 * flags and broadcasts match the new setting. Dialog texts are read from GeekContactsState, so
 * they come from the last fetch.
 */
package com.mitera.bradelia.module.main.fragment.contacts.geek;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fresco.lib.ImageLoader;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.InteractClosePoupRequest;
import net.bradelia.api.InteractHighGeekStatusRequest;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Boss版高匹牛人灰度与免打扰联系人状态
 */
public class NoDisturbDialog {
    /**
     * Used to build and inflate the dialog, and passed on to fetchStatus after a status change.
     */
    private Context context;
    /**
     * A value of 1 is reported to analytics as "1" and any other value as "2"; it is also sent
     * with the status request.
     */
    private int source;
    private Dialog dialog;

    public NoDisturbDialog(Context context) {
        this.context = context;
    }

    public void setSource(int source) {
        this.source = source;
    }

    private void showDialog() {
        // Captured once so that both buttons report how many milliseconds the dialog was open.
        final long startTime = System.currentTimeMillis();
        // 创建dialog
        dialog = new Dialog(context, R.style.common_dialog);
        // Touching outside the dialog does not dismiss it, which leaves the two buttons to decide.
        dialog.setCanceledOnTouchOutside(false);
        // 界面内容
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_technology_geek_silent, null);

        SimpleDraweeView lottieView = rootView.findViewById(R.id.mLottieView);
        View cancelView = rootView.findViewById(R.id.mCancel);
        View openView = rootView.findViewById(R.id.mOpen);
        MTextView titleView = rootView.findViewById(R.id.mTitle);
        MTextView contentView = rootView.findViewById(R.id.mContent);

        // 文案: 从服务器获取
        titleView.setText(GeekContactsState.getInstance().getWindowOpenTitle());
        contentView.setText(GeekContactsState.getInstance().getWindowOpenContent());

        // 事件绑定
        cancelView.setOnClickListener((view) -> {
            onCloseClick(startTime, view);
        });
        openView.setOnClickListener((view) -> {
            onConfirmClick(startTime, view);
        });

        // 资源（动画）
        ImageLoader.loadImage(lottieView,
                new Uri.Builder().scheme("res")
                        .path(String.valueOf(
                                R.drawable.bg_tech_banner
                        )).build().toString(), true);

        // dialog参数设置
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.addContentView(rootView, params);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.6f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // 显示dialog
        dialog.show();
    }

    private void onCloseClick(long startTime, View view) {
        // The current server type is sent as a string, for example "2".
        String type = "" + GeekContactsState.getInstance().getType();
        String p2 = source == 1 ? "1" : "2";
        long duration = System.currentTimeMillis() - startTime;
        AnalyticsTracker.create()
                .setAction("system-set-nodisturb-click")
                .put("p", p2)
                .put("p2", type)
                .put("p3", "0")
                .putLong("p4", duration)
                .send();

        // 通知后台关闭弹窗
        HttpLauncher.execute(new InteractClosePoupRequest());

        dialog.dismiss();
    }

    private void onConfirmClick(long startTime, View view) {
        // Dismissed before the request so the dialog does not wait on the network; status 1 asks
        // for the feature to be turned on.
        dialog.dismiss();
        long duration = System.currentTimeMillis() - startTime;
        // 开启信息数据源
        sendStatusRequest(context, 1, source, duration);

        String p2 = source == 1 ? "1" : "2";
        String type = "" + GeekContactsState.getInstance().getType();

        AnalyticsTracker.create()
                .setAction("system-set-nodisturb-click")
                .put("p", p2)
                .put("p2", type)
                .put("p3", "1")
                .putLong("p4", duration)
                .send();
    }

    /**
     * 更新信息源状态
     *
     * @param status 0不开启，1开启
     */
    private static void sendStatusRequest(final Context context, int status,
                                          int source, long openDuration) {
        // 发送状态变更给后台
        InteractHighGeekStatusRequest request = new InteractHighGeekStatusRequest(
                new ApiRequestCallback<SuccessBooleanResponse>() {
                    @Override
                    public void onSuccess(RequestExtras<SuccessBooleanResponse> result) {
                        // Refetching updates isHighGeekEnabled and sends the refresh broadcasts.
                        GeekContactsState.getInstance().fetchStatus(context);
                    }


                    @Override
                    public void onComplete() {
                    }

                    // On failure nothing is refetched, so the stored state stays as it was.
                    @Override
                    public void onFailed(HttpError error) {
                        T.ss(error.getErrorReason());
                    }
                });
        // The fields are set after the request is built but before it is executed.
        request.status = status;
        request.source = source;
        HttpLauncher.execute(request);
    }

    /**
     * 已开启高匹牛人时显示关闭确认窗口，否则显示开启弹窗
     *
     * @param page 页面名称，通过不同页面区分埋点
     */
    public static void show(Context context, String page, int source) {
        String p2 = source == 1 ? "1" : "2";
        String type = "" + GeekContactsState.getInstance().getType();
        AnalyticsTracker.create()
                .setAction("system-set-nodisturb-show")
                .put("p", p2)
                .put("p2", type)
                .save();
        // Chooses the dialog from the stored flag, so the choice is only as fresh as the last
        // fetch.
        if (GeekContactsState.getInstance().isHighGeekEnabled()) {
            // 关闭确认
            final long startTime = System.currentTimeMillis();
            // The context is cast to Activity, so callers must pass an Activity or this throws
            // ClassCastException.
            new DialogUtils.DialogBuilder((Activity) context)
                    .setTitle(GeekContactsState.getInstance().getWindowCloseTitle())
                    .setDesc(GeekContactsState.getInstance().getWindowCloseContent())
                    .setDoubleButton().setPositiveAction("确认关闭", (view) -> {
                        onCloseConfirmed(page, startTime, context, source, view);
                    }).setNegativeAction("我再想想").build().show();
        } else {
            // 未开启高匹牛人
            NoDisturbDialog dialog = new NoDisturbDialog(context);
            dialog.setSource(source);
            dialog.showDialog();
        }
    }

    private static void onCloseConfirmed(String page, long startTime, Context context, int source, View view) {
        AnalyticsTracker.create()
                .setAction("no-disturb-news-close")
                .put("p", page)
                .save();

        // 通知后台关闭
        long duration = System.currentTimeMillis() - startTime;
        // Status 0 asks the server to turn the feature off; a successful reply refetches state the
        // same way as turning it on.
        sendStatusRequest(context, 0, source, duration);
    }


}
