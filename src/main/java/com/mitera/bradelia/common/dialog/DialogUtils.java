/*
 * Collects dialog settings in DialogBuilder and shows them as either a TwoButtonDialog or a
 * SingleButtonDialog. The builder is filled through chained setters. build wraps it in a
 * DialogUtils that holds the builder by reference. show picks the dialog type at that moment and
 * keeps the created dialog so dismiss can close it. InputDialogBuilder does the same job for
 * InputDialog, and Builder is a subclass of DialogBuilder that adds nothing.
 */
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

    /**
     * Held by reference, so builder changes made after build still affect a later show.
     */
    private final DialogBuilder builder;
    private SingleButtonDialog singleDialog;
    private TwoButtonDialog twoDialog;

    private DialogUtils(DialogBuilder builder) {
        this.builder = builder;
    }

    public void show() {
        Activity activity = builder.activity;
        // Nothing is created for a missing or finishing activity, which leaves dismiss with
        // nothing to close.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Two buttons are used when buttonCount is 2, or when setup() was called and negativeText
        // is non-null, even if it is empty. For example, setup() followed by
        // setNegativeAction((CharSequence) null) leaves negativeText null and falls through to one
        // button.
        if (builder.buttonCount == 2 || (builder.autoButtons && builder.negativeText != null)) {
            twoDialog = new TwoButtonDialog(activity)
                    .setTitle(builder.title)
                    .setContents(builder.contents)
                    .setImages(builder.imageParams)
                    .setExtraText(builder.extraText)
                    .setPositiveButton(builder.positiveText, builder.positiveListener)
                    .setNegativeButton(builder.negativeText, builder.negativeListener)
                    .setDismissListener(builder.closeListener)
                    .setCancelable(builder.cancelable);
            twoDialog.show();
        } else {
            // The single-button path passes on neither the negative text and listener nor the
            // close listener. The positive listener is its only click hook.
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
        // Both fields are checked because show may have created either dialog. Nulling them makes
        // a repeated dismiss harmless.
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
        /**
         * Defaults to one button. cancelable defaults to true.
         */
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
        /**
         * Set only by setup(). Once it is true, show treats any non-null negativeText as a second
         * button.
         */
        private boolean autoButtons;
        private View.OnClickListener closeListener;

        public DialogBuilder(Activity activity) {
            this.activity = activity;
        }

        private String text(int resId) {
            Context context = activity;
            // A missing activity or resource id 0 gives an empty string rather than throwing. So
            // setTitle(0) produces an empty title, not the null that hideTitle sets.
            return context == null || resId == 0 ? "" : context.getString(resId);
        }

        // ---------------- 按钮数 ----------------

        /**
         * 按设置的按钮决定：设了取消按钮为双按钮，否则单按钮
         */
        public DialogBuilder setup() {
            autoButtons = true;
            return this;
        }

        public DialogBuilder setSingleButton() {
            buttonCount = 1;
            return this;
        }

        public DialogBuilder setSingleButton(int textRes) {
            buttonCount = 1;
            // Sets only the text and leaves any positive listener already set.
            positiveText = text(textRes);
            return this;
        }

        public DialogBuilder setDoubleButton() {
            buttonCount = 2;
            return this;
        }

        // ---------------- 标题与正文 ----------------

        public DialogBuilder setTitle(CharSequence title) {
            // Stored as a String, so styling spans in the title are dropped. null means no title.
            this.title = title == null ? null : title.toString();
            return this;
        }

        public DialogBuilder setTitle(int titleRes) {
            return setTitle(text(titleRes));
        }

        /** 不显示标题 */
        public DialogBuilder hideTitle() {
            this.title = null;
            return this;
        }

        /**
         * 添加一段正文（空文字不添加）
         */
        public DialogBuilder setDesc(CharSequence desc) {
            // Empty or null text is skipped. Each other call appends a paragraph, and nothing in
            // the builder removes earlier ones.
            if (!TextUtils.isEmpty(desc)) {
                contents.add(desc);
            }
            return this;
        }

        public DialogBuilder setDesc(int descRes) {
            return setDesc(text(descRes));
        }

        public DialogBuilder setContentList(List<CharSequence> contentList) {
            if (contentList != null) {
                for (CharSequence content : contentList) {
                    // Each entry goes through setDesc, so empty entries are filtered the same way.
                    setDesc(content);
                }
            }
            return this;
        }

        public DialogBuilder setExtraText(String extraText) {
            this.extraText = extraText;
            return this;
        }

        public DialogBuilder setImageParams(ImageParams params) {
            this.imageParams = params;
            return this;
        }

        /**
         * 标题上方的图标，0 表示不显示
         */
        public DialogBuilder setTitleIcon(int iconRes) {
            // Replaces any earlier image params. A non-zero id becomes a type 2 icon with ratio 1;
            // 0 removes the image entirely.
            this.imageParams = iconRes == 0 ? null
                    : new ImageParams(2, com.mitera.bradelia.utils.StringUtils2.getResourceUri(iconRes), 1f);
            return this;
        }

        public DialogBuilder setCancelable() {
            return setCancelable(true);
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        // ---------------- 确定按钮 ----------------

        public DialogBuilder setPositiveAction(CharSequence text, View.OnClickListener listener) {
            // Like the title, the text is flattened to a String; null stays null.
            positiveText = text == null ? null : text.toString();
            positiveListener = listener;
            return this;
        }

        public DialogBuilder setPositiveAction(int textRes, View.OnClickListener listener) {
            return setPositiveAction(text(textRes), listener);
        }

        public DialogBuilder setPositiveAction(CharSequence text) {
            // Keeps the listener already set, so text and listener can be set in either order.
            return setPositiveAction(text, positiveListener);
        }

        public DialogBuilder setPositiveAction(int textRes) {
            return setPositiveAction(text(textRes), positiveListener);
        }

        /**
         * Also forces single-button mode. Whichever of this, setDoubleButton or setSecondButton is
         * called last decides the button count.
         */
        public DialogBuilder setSingleButtonText(CharSequence text) {
            buttonCount = 1;
            return setPositiveAction(text);
        }

        // ---------------- 取消按钮 ----------------

        /**
         * 双按钮对话框右上角的关闭按钮
         */
        public DialogBuilder setCloseAction(View.OnClickListener listener) {
            // Only passed to TwoButtonDialog, as its dismiss listener; a single-button dialog
            // never receives it.
            closeListener = listener;
            return this;
        }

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

        public DialogBuilder setSecondButton(CharSequence text, View.OnClickListener listener) {
            // Unlike setNegativeAction, this also forces the two-button layout regardless of
            // setup().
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

        /**
         * Returns the wrapper so the caller can dismiss it later.
         */
        public DialogUtils show() {
            DialogUtils dialog = build();
            dialog.show();
            return dialog;
        }
    }

    /**
     * 文本输入对话框（InputDialog）的配置，build 后 show
     */
    public static class InputDialogBuilder {
        private final Activity activity;
        private String title;
        private String hint;
        /**
         * Starts empty and no setter changes it. build passes it along with the length bounds.
         */
        private String input = "";
        private int minLength;
        /**
         * The defaults of 0 and Integer.MAX_VALUE mean no length limit unless one is set.
         */
        private int maxLength = Integer.MAX_VALUE;
        private String positiveText;
        private String negativeText;
        private InputDialog.InputConfirmListener positiveListener;
        /**
         * -1 keeps InputDialog's own input type. build applies any value of 0 or above.
         */
        private int inputType = -1;
        private boolean cancelable = true;

        public InputDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public InputDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public InputDialogBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public InputDialogBuilder setMinLength(int minLength) {
            this.minLength = minLength;
            return this;
        }

        public InputDialogBuilder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public InputDialogBuilder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        /** false 时返回键不关闭对话框 */
        public InputDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public InputDialogBuilder setCancelText(String text) {
            negativeText = text;
            return this;
        }

        public InputDialogBuilder setNegativeAction(int textRes) {
            // A missing activity leaves the cancel text null.
            negativeText = activity == null ? null : activity.getString(textRes);
            return this;
        }

        public InputDialogBuilder setPositiveAction(String text, InputDialog.InputConfirmListener listener) {
            // Empty or null text falls back to 确定.
            positiveText = TextUtils.isEmpty(text) ? "确定" : text;
            positiveListener = listener;
            return this;
        }

        public InputDialog build() {
            InputDialog dialog = new InputDialog(activity);
            // For a missing or finishing activity, a bare and unconfigured InputDialog is
            // returned, so callers always get a non-null object.
            if (activity == null || activity.isFinishing()) {
                return dialog;
            }
            if (inputType >= 0) {
                dialog.setInputType(inputType);
            }
            // The negative button is always given a null listener here.
            return dialog.setCancelable(cancelable)
                    .setTitle(title)
                    .setHint(hint)
                    .setInput(input, minLength, maxLength)
                    .setPositiveButton(positiveText, positiveListener)
                    .setNegativeButton(negativeText, null);
        }
    }

    public static class Builder extends DialogBuilder {
        public Builder(Activity activity) {
            super(activity);
        }
    }
}
