/*
 * Renders the result step of an interview flow and sends the request for its outcome. setData
 * picks one of four display states from the flow's result status. In the ready state the button
 * calls queryInterviewResult; its success switches the view to the same pending-inquiry state as
 * status 2, and one specific failure code triggers a follow-up question request that opens a
 * dialog. The final state shows a title and newline-joined tips, cut to two lines with a tappable
 * expand label by setCollapsibleText, which measures after layout through a one-shot pre-draw
 * listener.
 */
package com.mitera.bradelia.interviews.views;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.InterviewQuestionDialog;
import com.mitera.bradelia.module.interview.entity.detail.InterviewFlowInfoBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GeekCheckInterviewFlowRequest;
import net.bradelia.api.GeekCheckInterviewFlowResponse;
import net.bradelia.api.GeekInterviewGetResultRequest;
import net.bradelia.api.bean.ServerInterviewFlowBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class InterViewFlowResultView extends FrameLayout {

    private ImageView statusIcon;
    private MTextView statusText;
    private MTextView actionButton;
    private MTextView titleText;
    /**
     * Used for resource lookups and cast to Activity when the question dialog opens, so that path
     * needs an Activity context.
     */
    private Context context;
    private LinearLayout resultLayout;
    private MTextView resultText;
    private MTextView resultContentText;

    public InterViewFlowResultView(@NonNull Context context) {
        this(context, null);
    }

    public InterViewFlowResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterViewFlowResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_interview_result, this);
        statusIcon = view.findViewById(R.id.sign_in_iv);
        statusText = view.findViewById(R.id.sign_in_tv);
        actionButton = view.findViewById(R.id.sign_in_button);

        titleText = view.findViewById(R.id.sign_in_title);

        resultLayout = view.findViewById(R.id.get_result_ll);
        resultText = view.findViewById(R.id.result_tv);
        resultContentText = view.findViewById(R.id.result_content_tv);
    }

    /**
     * Statuses 0 to 3 each get their own branch. Any other value changes only the button's
     * background and text color.
     */
    public void setData(InterviewFlowInfoBean info) {
        ServerInterviewFlowBean flow = info.flow;

        actionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_sign_in_37c2bc));
        actionButton.setTextColor(ContextCompat.getColor(context, R.color.app_green_dark));
        if (flow.getResultStatus() == 0) {
            statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.inter_view_flow_gray_dian));
            statusText.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            titleText.setTextColor(ContextCompat.getColor(context, R.color.text_c3));

            // Not-yet-available state: the button stays tappable but is dimmed to 30% and only
            // shows a waiting hint instead of sending a request.
            actionButton.setAlpha(0.3f);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    T.ss("请面试开始1小时后再获取结果");
                }
            });
        } else if (flow.getResultStatus() == 1) {
            setActiveColors();
            actionButton.setAlpha(1f);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The interview id comes from the info passed to this setData call.
                    queryInterviewResult(info.params.interviewId);
                }
            });
        } else if (flow.getResultStatus() == 2) {
            setActiveColors();

            // The inquiry was already sent, so the button is hidden and the fixed pending message
            // is shown, matching what queryInterviewResult shows after a successful request.
            actionButton.setVisibility(GONE);
            resultLayout.setVisibility(VISIBLE);
            resultText.setText("正在询问结果…");

            resultContentText.setText("已向BOSS发出询问面试结果的请求，收到反馈后我们将通知您");
        } else if (flow.getResultStatus() == 3) {
            setActiveColors();

            actionButton.setVisibility(GONE);
            resultLayout.setVisibility(VISIBLE);
            // With no result object, the section is shown with whatever texts it already had.
            if (flow.getResult() != null) {
                resultText.setText(flow.getResult().getTitle());

                // An empty tip list returns before resultContentText is touched, so it keeps its
                // previous text.
                if (LList.isEmpty((flow.getResult().getTips()))) {
                    return;
                }
                // Non-empty tips are each preceded by a newline, and the first newline is dropped
                // afterwards; e.g. tips "a", "", "b" give "\na\nb" and then "a\nb".
                StringBuffer tips = new StringBuffer();
                for (String str : flow.getResult().getTips()) {
                    if (!TextUtils.isEmpty(str)) {
                        tips.append("\n");
                        tips.append(str);
                    }
                }
                String text = tips.toString();
                // Guards the substring when every tip was empty and the joined text is blank.
                if (text.length() > 0) {
                    text = text.substring(1);
                }

                resultContentText.setText(text, View.GONE);
                String finalText = text;
                // Collapses the text to two lines with the expand label once it is laid out. The
                // callback then decides whether a tap should reveal the full text.
                setCollapsibleText(resultContentText, text, 2, "展开", new CollapseCallback() {
                    @Override
                    public void onCollapsedCharSequenceCreate(CharSequence collapseCharSequence) {
                        bindExpandListener(tips, finalText, collapseCharSequence);
                    }
                });
            }
        }
    }

    /**
     * Binds a tap that puts back the full joined text, but only when the displayed text differs
     * from the tips buffer.
     */
    private void bindExpandListener(StringBuffer tips, String finalText, CharSequence collapseCharSequence) {
        if (!tips.toString().equals(collapseCharSequence.toString())) {
            resultContentText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultContentText.setText(finalText, View.GONE);
                }
            });
        }
    }

    /**
     * The id is set after the request is built and before HttpLauncher.execute sends it.
     */
    public void queryInterviewResult(long interviewId) {
        GeekInterviewGetResultRequest request = new GeekInterviewGetResultRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {
                // Success puts the view in the same pending state that setData shows for status 2.
                setActiveColors();
                actionButton.setVisibility(GONE);
                resultLayout.setVisibility(VISIBLE);
                resultText.setText("正在询问结果…");
                resultContentText.setText("已向BOSS发出询问面试结果的请求，收到反馈后我们将通知您");
            }

            @Override
            public void onFailed(HttpError error) {
                // Only this error code leads to a second request for the feedback question flow.
                // Every other failure shows a toast with the server's reason.
                if (error.getErrorCode() == 100135) {
                    GeekCheckInterviewFlowRequest detailRequest = new GeekCheckInterviewFlowRequest(new ApiRequestCallback<GeekCheckInterviewFlowResponse>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(RequestExtras<GeekCheckInterviewFlowResponse> extras) {
                            GeekCheckInterviewFlowResponse response = extras.value;
                            // The dialog opens only when the response carries at least one
                            // question; otherwise nothing is shown.
                            if (response != null && response.questionFlow != null && !LList.isEmpty(response.questionFlow.getQuestions())) {
                                InterviewQuestionDialog dialog = new InterviewQuestionDialog((Activity) context, response.questionFlow, response.title, 2);
                                dialog.show();
                            }
                        }

                        @Override
                        public void onFailed(HttpError error) {
                            T.ss("未获取到反馈问题：" + error.getErrorReason());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

                    detailRequest.interviewId = interviewId;
                    // The follow-up uses the same interview id as the failed request, with
                    // inquireResult set to 1.
                    detailRequest.inquireResult = 1;
                    HttpLauncher.execute(detailRequest);
                } else {
                    T.ss("服务器繁忙，请重新获取面试结果：" + error.getErrorReason());
                }
            }

            @Override
            public void onComplete() {

            }
        });
        request.interviewId = interviewId;
        HttpLauncher.execute(request);
    }

    /**
     * Green dot and darker texts, shared by statuses 1 to 3 and by a successful query; status 0
     * uses the gray dot instead.
     */
    private void setActiveColors() {
        statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.inter_view_flow_green_dian));
        statusText.setTextColor(ContextCompat.getColor(context, R.color.text_c6));

        titleText.setTextColor(ContextCompat.getColor(context, R.color.text_c6_light));
    }


    /**
     * Receives the text that setCollapsibleText finally displays, whether collapsed or not.
     */
    private interface CollapseCallback {
        void onCollapsedCharSequenceCreate(CharSequence collapseCharSequence);
    }

    /**
     * Sets the full text first so the TextView can lay it out, then trims it on the next pre-draw
     * if it wraps past maxLines.
     */
    private static void setCollapsibleText(@NonNull final TextView textView, @Nullable final String text, final int maxLines, final String expandText, @Nullable final CollapseCallback callback) {
        textView.setText(text);
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // A layout exists at pre-draw, so the line count reflects the real wrapping.
                if (textView.getLineCount() > maxLines) {
                    int endIndex = textView.getLayout().getLineEnd(maxLines - 1) - 4 - expandText.length();
                    if (endIndex < 0) {
                        // 没有足够的空间放置...和展开键，则直接在maxLines结尾添加展开键
                        endIndex = maxLines + 1;
                    }

                    // Keeps text up to endIndex, then appends "... " and the label, colored
                    // through an HTML font tag.
                    final SpannableStringBuilder ssb = new SpannableStringBuilder(text, 0, endIndex)
                            .append("...").append(" ")
                            .append(Html.fromHtml("<font color=#12ADA9>" + expandText + "</font>"));
                    textView.setText(ssb);
                    if (callback != null) {
                        callback.onCollapsedCharSequenceCreate(ssb);
                    }
                } else if (callback != null) {
                    callback.onCollapsedCharSequenceCreate(textView.getText());
                }
                // The listener is removed after the first pass, so the new layout caused by the
                // setText above does not trim again. Returning true lets this frame draw.
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }
}
