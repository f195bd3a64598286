/*
 * Shows a bottom dialog where the user types a short reason and sends it as the reason of a
 * GeekGarbageResumeNoProblemRequest. show inflates the layout, wires the submit, close and
 * text-change handlers and opens the dialog. submitAppeal reads the same input field, so it can
 * only run after show has created it. On submit the dialog closes first, then the request is
 * launched with the trimmed text under "reason", and an analytics event records the same text.
 */
package com.mitera.bradelia.module.resume.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import net.bradelia.api.GeekGarbageResumeNoProblemRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class GarbageResumeDialog {
    private Activity activity;
    private EditText contentInput;
    private TextView countText;
    private InputLimiter lengthLimiter;
    private BottomViewDialog dialog;

    public GarbageResumeDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        View view = View.inflate(activity, R.layout.layout_my_resume_edit_garbage_dialog, null);

        // One limiter instance drives both the live counter and the submit-time length check, so
        // both use the limit of 150.
        lengthLimiter = new InputLimiter(activity, 150);
        view.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAppeal();
            }
        });
        contentInput = view.findViewById(R.id.edt_content);
        countText = view.findViewById(R.id.txt_count);
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null == s) {
                    return;
                }
                // The trimmed text is what gets counted, so leading and trailing spaces never
                // count toward the limit; submitAppeal trims the same way before checking.
                String content = s.toString().trim();
                lengthLimiter.updateCount(countText, content);
            }
        });
        // Seeds the counter with an empty string so it shows a value before the first keystroke.
        lengthLimiter.updateCount(countText, "");
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is only assigned further down in show, so the guard covers a click that
                // arrives before it exists.
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Defalut, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
        ResumeDialogHelper.onDialogCreated();
    }

    private void submitAppeal() {
        final String content = contentInput.getText().toString().trim();
        // Over-limit input stops here with a toast and leaves the dialog open, so the user can
        // shorten the text and submit again.
        if (lengthLimiter.isOverLimit(content)) {
            ToastUtils.showText("输入不能超过150个字符");
            return;
        }
        // The dialog is closed before the request starts, so the outcome is reported only by the
        // toasts in the callback.
        if (null != dialog) {
            dialog.dismiss();
        }
        Map<String, String> params = new HashMap<>();
        // An empty reason is still sent; nothing above rejects zero-length text.
        params.put("reason", content);
        GeekGarbageResumeNoProblemRequest request = new GeekGarbageResumeNoProblemRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
                ToastUtils.showText("上报成功");
            }

            @Override
            public void onFailed(HttpError topError) {
                T.ss(topError.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        // The reason travels in extra_map, not as a constructor argument.
        request.extra_map = params;
        HttpLauncher.execute(request);
        // The event is sent right after the request is handed to HttpLauncher, whether or not the
        // request later succeeds, and carries the trimmed text under "p".
        AnalyticsTracker.create().setAction("resume-notrash-appeal").put("p", content).send();
    }
}
