/*
 * Builds a bottom popup menu from FeedbackOptions and turns a tap into one network request. show
 * lays out custom Feedback entries first, then the dislike, report, block and delete items enabled
 * in the options. Each item dismisses the popup before running its action. Report items send
 * GetReportRequest with the item's code, the target and topic ids and the params reason. Delete
 * sends GetDeletePostRequest with the source type. Both requests use callback, which toasts on
 * success and notifies the listener, or toasts the error. The ids are read when a request is
 * built, so they may change until an item is tapped.
 */
package com.mitera.bradelia.get.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.get.net.bean.PostUserInfoBean;
import com.mitera.bradelia.get.net.request.GetDeletePostRequest;
import com.mitera.bradelia.get.net.request.GetReportRequest;
import com.zalsara.lbase.util.Scale;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * 内容的反馈菜单：不感兴趣、举报、屏蔽、删除（按 FeedbackOptions 显示），选中后提交并回调 onFeedback。
 */
public class FeedbackPopupWindow {

    public interface OnFeedbackListener {
        void onFeedback();
    }

    /** 反馈原因编号 */
    private static final int CODE_DISLIKE = 1;
    private static final int CODE_REPORT = 2;
    private static final int CODE_BLOCK = 3;

    private final BaseActivity activity;
    private final FeedbackOptions options;
    /**
     * Sent as contentId by both report and delete.
     */
    private String targetId;
    private String topicId;
    private OnFeedbackListener listener;
    /**
     * Assigned by show; items only exist after show, so their click handlers always see a popup. A
     * second show replaces the reference.
     */
    private PopupWindow popupWindow;

    public FeedbackPopupWindow(BaseActivity activity, FeedbackOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setOnFeedbackListener(OnFeedbackListener listener) {
        this.listener = listener;
    }

    public void show() {
        // When the options forbid feedback, no popup is built.
        if (!options.allowed) return;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        if (options.feedbacks != null) {
            for (Feedback feedback : options.feedbacks) {
                // Each lambda captures its own entry, so a tap reports that entry's code.
                layout.addView(newItem(feedback.text, () -> report(feedback.code)));
            }
        }
        if (options.dislike) {
            // The built-in items report the fixed codes declared above rather than a Feedback
            // entry.
            layout.addView(newItem("不感兴趣", () -> report(CODE_DISLIKE)));
        }
        if (options.report) {
            layout.addView(newItem("举报", () -> report(CODE_REPORT)));
        }
        if (options.block) {
            layout.addView(newItem("屏蔽", () -> report(CODE_BLOCK)));
        }
        if (options.delete) {
            // Delete sends no reason code; it uses the options' source type instead.
            layout.addView(newItem("删除", this::delete));
        }
        // Full width, content height and focusable, so the popup receives key events such as back.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private TextView newItem(String text, Runnable action) {
        TextView item = new TextView(activity);
        item.setText(text);
        int padding = Scale.dip2px(activity, 14);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(v -> {
            // The menu closes before the asynchronous request is sent, so it disappears
            // immediately whatever the outcome.
            popupWindow.dismiss();
            action.run();
        });
        return item;
    }

    private void report(int code) {
        GetReportRequest request = new GetReportRequest(callback("感谢反馈"));
        request.contentId = targetId;
        request.topicId = topicId;
        request.code = code;
        // Params are optional; only their reason travels with the report.
        if (options.params != null) {
            request.addition = options.params.reason;
        }
        HttpLauncher.execute(request);
    }

    private void delete() {
        GetDeletePostRequest request = new GetDeletePostRequest(callback("已删除本条"));
        request.contentId = targetId;
        // sourceType is 0 unless setSourceType was called.
        request.sourceType = options.sourceType;
        HttpLauncher.execute(request);
    }

    /**
     * Shared by report and delete; only the success toast text differs. The listener is read at
     * success time, so it can be set after show.
     */
    private ApiRequestCallback<HttpResponse> callback(final String doneText) {
        return new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {
                ToastUtils.showText(doneText);
                if (listener != null) {
                    listener.onFeedback();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure only the error is shown and the listener is not notified.
                ToastUtils.showText(error.getErrorReason());
            }
        };
    }

    /** 随反馈上报的来源页与内容 */
    public static class FeedbackParams {
        /**
         * Sent as the report's addition text.
         */
        public String reason;
        public String lid;
        public String contentId;
    }

    /**
     * 菜单里显示哪些项，以及内容的来源
     */
    public static class FeedbackOptions {
        /**
         * Defaults: the menu is allowed and shows dislike and report; block and delete stay hidden
         * until enabled.
         */
        boolean allowed = true;
        boolean self;
        boolean anonymous;
        String coverUrl;
        PostUserInfoBean userInfo;
        FeedbackParams params;
        List<Feedback> feedbacks;
        boolean dislike = true;
        boolean report = true;
        boolean share;
        boolean block;
        boolean delete;
        boolean superManager;
        int isReal;
        int sourceType;

        /**
         * Every setter returns this, so options are built by chaining from here.
         */
        public static FeedbackOptions create() {
            return new FeedbackOptions();
        }

        public FeedbackOptions showDislike(boolean show) {
            dislike = show;
            return this;
        }

        public FeedbackOptions showReport(boolean show) {
            report = show;
            return this;
        }

        public FeedbackOptions showShare(boolean show) {
            share = show;
            return this;
        }

        public FeedbackOptions showBlock(boolean show) {
            block = show;
            return this;
        }

        public FeedbackOptions showDelete(boolean show) {
            delete = show;
            return this;
        }

        public FeedbackOptions setSuperManager(boolean superManager) {
            this.superManager = superManager;
            return this;
        }

        public FeedbackOptions setIsReal(int isReal) {
            this.isReal = isReal;
            return this;
        }

        public FeedbackOptions setSourceType(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        /** 为 false 时不弹出菜单 */
        public FeedbackOptions setAllowed(boolean allowed) {
            this.allowed = allowed;
            return this;
        }

        public FeedbackOptions setSelf(boolean self) {
            this.self = self;
            return this;
        }

        public FeedbackOptions setAnonymous(boolean anonymous) {
            this.anonymous = anonymous;
            return this;
        }

        public FeedbackOptions setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
            return this;
        }

        public FeedbackOptions setUserInfo(PostUserInfoBean userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public FeedbackOptions setParams(FeedbackParams params) {
            this.params = params;
            return this;
        }

        /** 菜单上方逐项列出的反馈原因，点哪项就以它的编号上报 */
        public FeedbackOptions setFeedbacks(List<Feedback> feedbacks) {
            this.feedbacks = feedbacks;
            return this;
        }
    }
}
