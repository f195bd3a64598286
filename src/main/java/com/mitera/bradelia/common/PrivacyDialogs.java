/*
 * Builds and shows a first-use privacy statement dialog and a follow-up exit dialog for one
 * activity. Both builders are created in the constructor. Declining the statement opens the exit
 * dialog, which can either reopen the statement or exit the app, so the user moves between the two
 * until confirming or quitting. Confirming runs the listener the caller supplied.
 */
package com.mitera.bradelia.common;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.module.launcher.ProtocolWebviewActivity;

import java.util.ArrayList;
import java.util.List;

public class PrivacyDialogs {
    private Activity activity;
    private DialogUtils.DialogBuilder firstUseDialog, exitDialog;
    private View.OnClickListener confirmListener;

    public PrivacyDialogs(Activity activity, View.OnClickListener confirmListener) {
        this.activity = activity;
        this.confirmListener = confirmListener;

        firstUseDialog = createFirstUseDialog();
        exitDialog = createExitDialog();
    }

    private DialogUtils.DialogBuilder createFirstUseDialog() {
        List<CharSequence> messages = new ArrayList<>();
        messages.add(activity.getString(R.string.string_app_first_use_statement_1));
        messages.add(activity.getString(R.string.string_app_first_use_statement_2));
        messages.add(activity.getString(R.string.string_app_first_use_statement_3));
        String message = "点击“确定”，视为您已阅读并同意示例应用平台《用户协议及隐私政策》及上述内容。";
        SpannableStringBuilder spb = new SpannableStringBuilder(message);
        // The color span and the click span both run from offset 22 to the length of the quoted
        // prefix string. Editing message therefore requires keeping that prefix string and the
        // start offset in step with it.
        spb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.app_green_dark)),
                22,
                "点击“确定”，视为您已阅读并同意示例应用平台《用户协议及隐私政策》".length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        // Tapping the span opens the protocol web page and sets the TextView's highlight color to
        // transparent, so the tap leaves no highlight. updateDrawState repeats the green color
        // without an underline.
        spb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
                            ProtocolWebviewActivity.start(activity);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(activity, R.color.app_green_dark));
                            ds.setUnderlineText(false);
                        }
                    }, 22,
                "点击“确定”，视为您已阅读并同意示例应用平台《用户协议及隐私政策》".length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        messages.add(spb);

        DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(activity);
        builder.setDoubleButton();
        builder.setCancelable(false);
        builder.setTitle("欢迎使用示例应用平台");
        builder.setContentList(messages);
        // Declining does not end the flow; it switches to the exit dialog.
        builder.setNegativeAction(R.string.string_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });
        // Confirming runs the caller's listener directly; this class does nothing else on confirm.
        builder.setPositiveAction(R.string.string_confirm, confirmListener
        );
        return builder;
    }

    /**
     * Shows the first-use dialog; the exit dialog's "我再看看" button also uses it to return to the
     * statement. It does nothing once the activity is finishing.
     */
    public void showFirstUseDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (firstUseDialog != null) {
            firstUseDialog.build().show();
        }
    }

    private DialogUtils.DialogBuilder createExitDialog() {
        DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(activity);
        builder.setDoubleButton();
        builder.setCancelable(false);
        builder.setTitle(R.string.warm_prompt);
        builder.setDesc("我们非常重视对您个人信息的保护，值得您的信赖。如不同意该政策，很遗憾我们将无法为您提供服务。");
        builder.setNegativeAction("退出应用", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exits the whole app through App.exit.
                App.get().exit(true);
            }
        });
        builder.setPositiveAction("我再看看", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the statement, which showFirstUseDialog builds again from the stored
                // builder.
                showFirstUseDialog();
            }
        });

        return builder;
    }

    /**
     * Like showFirstUseDialog, this does nothing once the activity is finishing.
     */
    private void showExitDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (exitDialog != null) {
            exitDialog.build().show();
        }
    }
}
