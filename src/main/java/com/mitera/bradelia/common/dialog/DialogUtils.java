package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用提示对话框：由 DialogBuilder 配置标题、正文、图片与一个或两个按钮，show 时按按钮数用
 * SingleButtonDialog / TwoButtonDialog 显示
 */
public class DialogUtils {

    private final DialogBuilder builder;
    private SingleButtonDialog singleDialog;
    private TwoButtonDialog twoDialog;

    private DialogUtils(DialogBuilder builder) {
        this.builder = builder;
    }

    public void show() {
        Activity activity = builder.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (builder.buttonCount == 2) {
            twoDialog = new TwoButtonDialog(activity)
                    .setTitle(builder.title)
                    .setContents(builder.contents)
                    .setImages(builder.imageParams)
                    .setExtraText(builder.extraText)
                    .setPositiveButton(builder.positiveText, builder.positiveListener)
                    .setNegativeButton(builder.negativeText, builder.negativeListener)
                    .setCancelable(builder.cancelable);
            twoDialog.show();
        } else {
            singleDialog = new SingleButtonDialog(activity)
                    .setTitle(builder.title)
                    .setContents(builder.contents)
                    .setImages(builder.imageParams)
                    .setExtraText(builder.extraText)
                    .setConfirmText(builder.positiveText)
                    .setConfirmListener(builder.positiveListener)
                    .setCancelable(builder.cancelable);
            singleDialog.show();
        }
    }

    public void dismiss() {
        if (twoDialog != null) {
            twoDialog.dismiss();
            twoDialog = null;
        }
        if (singleDialog != null) {
            singleDialog.dismiss();
            singleDialog = null;
        }
    }

    /**
     * 对话框顶部图片：type 1 为顶部背景图（宽高比 1:ratioHtW），2 为标题上方的图标
     */
    public static class ImageParams {
        public int type;
        public Uri uri;
        public float ratioHtW;

        public ImageParams(int type, Uri uri, float ratioHtW) {
            this.type = type;
            this.uri = uri;
            this.ratioHtW = ratioHtW;
        }
    }

    public static class DialogBuilder {
        private final Activity activity;
        private int buttonCount = 1;
        private String title;
        private final List<CharSequence> contents = new ArrayList<>();
        private String extraText;
        private ImageParams imageParams;
        private String positiveText;
        private String negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private boolean cancelable = true;

        public DialogBuilder(Activity activity) {
            this.activity = activity;
        }

        private String text(int resId) {
            Context context = activity;
            return context == null || resId == 0 ? "" : context.getString(resId);
        }

        // ---------------- 按钮数 ----------------

        public DialogBuilder setSingleButton() {
            buttonCount = 1;
            return this;
        }

        public DialogBuilder setSingleButton(int textRes) {
            buttonCount = 1;
            positiveText = text(textRes);
            return this;
        }

        public DialogBuilder setDoubleButton() {
            buttonCount = 2;
            return this;
        }

        // ---------------- 标题与正文 ----------------

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title == null ? null : title.toString();
            return this;
        }

        public DialogBuilder setTitle(int titleRes) {
            return setTitle(text(titleRes));
        }

        public DialogBuilder setTitleRes(int titleRes) {
            return setTitle(titleRes);
        }

        /**
         * 添加一段正文（空文字不添加）
         */
        public DialogBuilder setDesc(CharSequence desc) {
            if (!TextUtils.isEmpty(desc)) {
                contents.add(desc);
            }
            return this;
        }

        public DialogBuilder setDesc(int descRes) {
            return setDesc(text(descRes));
        }

        public DialogBuilder setDescRes(int descRes) {
            return setDesc(descRes);
        }

        public DialogBuilder setDescText(CharSequence desc) {
            return setDesc(desc);
        }

        public DialogBuilder setContent(CharSequence content) {
            return setDesc(content);
        }

        public DialogBuilder setContentRes(int contentRes) {
            return setDesc(contentRes);
        }

        public DialogBuilder setMessage(CharSequence message) {
            return setDesc(message);
        }

        public DialogBuilder setExtraText(String extraText) {
            this.extraText = extraText;
            return this;
        }

        public DialogBuilder setImageParams(ImageParams params) {
            this.imageParams = params;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        // ---------------- 确定按钮 ----------------

        public DialogBuilder setPositiveAction(CharSequence text, View.OnClickListener listener) {
            positiveText = text == null ? null : text.toString();
            positiveListener = listener;
            return this;
        }

        public DialogBuilder setPositiveAction(int textRes, View.OnClickListener listener) {
            return setPositiveAction(text(textRes), listener);
        }

        public DialogBuilder setPositiveAction(CharSequence text) {
            return setPositiveAction(text, positiveListener);
        }

        public DialogBuilder setPositiveAction(int textRes) {
            return setPositiveAction(text(textRes), positiveListener);
        }

        public DialogBuilder setPositiveActionRes(int textRes, View.OnClickListener listener) {
            return setPositiveAction(textRes, listener);
        }

        public DialogBuilder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            return setPositiveAction(text, listener);
        }

        public DialogBuilder setPositiveButton(int textRes, View.OnClickListener listener) {
            return setPositiveAction(textRes, listener);
        }

        public DialogBuilder setPositiveText(CharSequence text) {
            return setPositiveAction(text);
        }

        public DialogBuilder setPositiveText(int textRes) {
            return setPositiveAction(textRes);
        }

        public DialogBuilder setSingleButtonText(CharSequence text) {
            buttonCount = 1;
            return setPositiveAction(text);
        }

        // ---------------- 取消按钮 ----------------

        public DialogBuilder setNegativeAction(CharSequence text, View.OnClickListener listener) {
            negativeText = text == null ? null : text.toString();
            negativeListener = listener;
            return this;
        }

        public DialogBuilder setNegativeAction(int textRes, View.OnClickListener listener) {
            return setNegativeAction(text(textRes), listener);
        }

        public DialogBuilder setNegativeAction(CharSequence text) {
            return setNegativeAction(text, negativeListener);
        }

        public DialogBuilder setNegativeAction(int textRes) {
            return setNegativeAction(text(textRes), negativeListener);
        }

        public DialogBuilder setNegativeActionRes(int textRes) {
            return setNegativeAction(textRes);
        }

        public DialogBuilder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            return setNegativeAction(text, listener);
        }

        public DialogBuilder setNegativeButton(int textRes, View.OnClickListener listener) {
            return setNegativeAction(textRes, listener);
        }

        public DialogBuilder setNegativeButton(CharSequence text) {
            return setNegativeAction(text);
        }

        public DialogBuilder setNegativeButton(int textRes) {
            return setNegativeAction(textRes);
        }

        public DialogBuilder setNegativeText(CharSequence text) {
            return setNegativeAction(text);
        }

        public DialogBuilder setNegativeText(int textRes) {
            return setNegativeAction(textRes);
        }

        public DialogBuilder setSecondButton(CharSequence text, View.OnClickListener listener) {
            buttonCount = 2;
            return setNegativeAction(text, listener);
        }

        public DialogBuilder setSecondButton(int textRes, View.OnClickListener listener) {
            return setSecondButton(text(textRes), listener);
        }

        public DialogBuilder setSecondButton(CharSequence text) {
            return setSecondButton(text, negativeListener);
        }

        public DialogUtils build() {
            return new DialogUtils(this);
        }
    }

    public static class Builder extends DialogBuilder {
        public Builder(Activity activity) {
            super(activity);
        }
    }
}
