/*
 * Runs a branching interview feedback questionnaire inside a bottom sheet. The constructor indexes
 * the flow's questions by id and renders the first one into a shared LinearLayout, and show()
 * wraps that layout in a BottomViewDialog. Each tapped option records an answer in the answers
 * JSON object. It then either loads the question its next id points to or, when QuestionFlowUtils
 * reports a positive end type, sends all answers with CommitInterviewAnswerRequest. A successful
 * send shows a success page, or, if a chosen option was flagged as a complaint, closes the sheet
 * and offers a report confirmation; a failed send shows a failure page.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.report.ReportSubmitter;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.contacts.activity.ReportEvidenceActivity;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.bradelia.api.CommitInterviewAnswerRequest;
import net.bradelia.api.bean.OptionsBean;
import net.bradelia.api.bean.QuestionFlowBean;
import net.bradelia.api.bean.QuestionsBean;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class InterviewQuestionDialog {
    private Activity activity;
    private BottomViewDialog dialog;
    private LinearLayout container;
    /**
     * Starts at 0 and is only ever increased. It is the number printed before each title, and
     * highlightTitle uses its digit count to size that prefix.
     */
    private int questionIndex = 0;
    /**
     * Set when any chosen option has isComplain == 1 and never cleared in this class, so one such
     * choice anywhere along the path sends handleComplain to the report prompt.
     */
    private boolean isComplain;
    /**
     * The page currently shown in the container; each loadQuestion or showResultView call replaces
     * it.
     */
    private View contentView;
    private int scene;
    /**
     * editText and countText are bound only when a text question is rendered; the text page's
     * buttons and watcher read them.
     */
    private MEditText editText;
    private MTextView countText;
    QuestionFlowBean flowBean;
    private ServerInterviewDetailBean interviewDetail;
    /**
     * Question id to question, filled once by initAnswers; loadQuestion looks up the first id and
     * every next id here.
     */
    private Map<Integer, QuestionsBean> questionMap = new HashMap<>();

    /**
     * Answers collected so far, sent as the request's answer string. Select pages store question
     * id to option id, and text pages store option id to typed text. addProperty replaces an
     * existing key, so a repeated key keeps only the last value.
     */
    JsonObject answers = new JsonObject();
    private String positionName;

    /**
     * Halves the length StringUtils2.getCharLength reports, rounds up and compares with 500. A
     * reported length of 1000 gives 500 and passes; 1001 gives 501 and is over the limit.
     */
    private boolean isOverLimit(String content) {
        return (int) Math.ceil(StringUtils2.getCharLength((CharSequence) content) / 2D) > 500;
    }

    /**
     * Writes the rounded length over a fixed /500 as HTML, with a different colour for the number
     * once isOverLimit holds. It uses the same halving as isOverLimit, so the counter and the
     * button check always agree.
     */
    private void updateCount(String input) {
        int length = (int) Math.ceil(StringUtils2.getCharLength((CharSequence) input) / 2D);
        if (isOverLimit(input)) {
            countText.setText(Html.fromHtml("<font color=#fa716a>" + length + "</font><font color=#aaaaaa>/500</font>"));
        } else {
            countText.setText(Html.fromHtml("<font color=#37C2BC>" + length + "</font><font color=#aaaaaa>/500</font>"));
        }
    }

    /**
     * Sets the numbered title and colours the range given by the question's highlight offsets.
     */
    private void highlightTitle(MTextView textView, String title, int highlightColorStart, int highlightColorEnd) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(title);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#12ADA9"));
        // The title passed in carries a "N." prefix, but the highlight offsets refer to the bare
        // question title, so both ends are shifted by the prefix length. For example, with index 3, title "abc"
        // and a highlight of 0..1, the text is "3.abc" and the span 2..3 colours the "a".
        int prefixLength = String.valueOf(questionIndex).length() + 1;
        // Both shifted ends must fall inside the built text, with start not after end, or
        // SpannableStringBuilder.setSpan throws.
        ssb.setSpan(foregroundColorSpan, highlightColorStart + prefixLength, highlightColorEnd + prefixLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
    }

    /**
     * Everything, including rendering the first page, happens here before show() is called.
     * activity and flowBean are assigned before initAnswers because it reads both. With a null
     * flowBean nothing is rendered, and show() later returns false.
     */
    public InterviewQuestionDialog(Activity activity, QuestionFlowBean flowBean, String positionName, int scene) {
        this.activity = activity;
        this.positionName = positionName;
        this.flowBean = flowBean;
        container = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.view_interview_question_container_dialog, null);
        initAnswers();
        this.scene = scene;
        if (this.flowBean != null) {
            loadQuestion(this.flowBean.getFirstQuestId());
        }

    }

    /**
     * Renders one question by its type (select, text or selectVertical) and installs it as the
     * container's only child. Option handlers call back into this method, so the flow is driven
     * entirely by clicks. An id missing from questionMap returns early, leaving both the current
     * page and the counter unchanged.
     */
    private void loadQuestion(final int questionId) {
        // Questions are numbered in the order they are shown, starting at 1. The counter advances
        // on every page shown, not by the question's id.
        final QuestionsBean question = this.questionMap.get(questionId);
        if (question == null) return;
        ++questionIndex;
        if (question.getType().equals("select")) {
            // submit answer id
            contentView = LayoutInflater.from(activity).inflate(R.layout.view_interview_question_boss_select_dialog_new, container, false);
            // The first two options are used without a null check, so a select question needs at
            // least two; the third button is filled and made visible only when a third option
            // exists.
            final OptionsBean firstOption = LList.getElement(question.getOptions(), 0);
            final OptionsBean secondOption = LList.getElement(question.getOptions(), 1);
            //第三个选项是可选的
            final OptionsBean thirdOption = LList.getElement(question.getOptions(), 2);
            ((MTextView) contentView.findViewById(R.id.btn_action_first)).setText(firstOption.getName());
            ((MTextView) contentView.findViewById(R.id.btn_action_first)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records the choice, then either ends the flow or moves on. The second and
                    // third handlers take the same steps with their own option.
                    if (firstOption.isComplain == 1) isComplain = true;
                    int ret = firstOption.getNext();
                    answers.addProperty(String.valueOf(question.getQuestionId()), String.valueOf(firstOption.getOptionId()));
                    // A positive end type submits everything collected so far; otherwise getNext
                    // supplies the following question id.
                    int endType = QuestionFlowUtils.getEndType(firstOption);
                    if (endType > 0) {
                        submitAnswers(firstOption, endType);
                    } else {
                        loadQuestion(ret);
                    }
                }
            });
            ((MTextView) contentView.findViewById(R.id.btn_action_second)).setText(secondOption.getName());
            ((MTextView) contentView.findViewById(R.id.btn_action_second)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (secondOption.isComplain == 1) isComplain = true;
                    int ret = secondOption.getNext();
                    answers.addProperty(String.valueOf(question.getQuestionId()), String.valueOf(secondOption.getOptionId()));
                    int endType = QuestionFlowUtils.getEndType(secondOption);
                    if (endType > 0) {
                        submitAnswers(secondOption, endType);
                    } else {
                        loadQuestion(ret);
                    }
                }
            });
            if (thirdOption != null) {
                ((MTextView) contentView.findViewById(R.id.btn_action_third)).setText(thirdOption.getName());
                ((MTextView) contentView.findViewById(R.id.btn_action_third)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (thirdOption.isComplain == 1) isComplain = true;
                        int ret = thirdOption.getNext();
                        answers.addProperty(String.valueOf(question.getQuestionId()), String.valueOf(thirdOption.getOptionId()));
                        int endType = QuestionFlowUtils.getEndType(thirdOption);
                        if (endType > 0) {
                            submitAnswers(thirdOption, endType);
                        } else {
                            loadQuestion(ret);
                        }
                    }
                });
                ((MTextView) contentView.findViewById(R.id.btn_action_third)).setVisibility(View.VISIBLE);
            }

        }

        // Text page: a hinted input with up to two buttons, each of which validates the input
        // before recording it.
        if (question.getType().equals("text")) {

            contentView = LayoutInflater.from(activity).inflate(R.layout.view_interview_question_text_dialog, container, false);
            editText = contentView.findViewById(R.id.et_input);
            countText = contentView.findViewById(R.id.ed_input_count);
            editText.requestFocus();
            editText.setFocusable(true);
            editText.isFocusableInTouchMode();

            editText.setHint(question.getPlaceHolder());
            final OptionsBean leftOption = LList.getElement(question.getOptions(), 0);
            final OptionsBean rightOption = LList.getElement(question.getOptions(), 1);

            if (leftOption != null) {
                ((MTextView) contentView.findViewById(R.id.btn_action_left)).setText(leftOption.getName());

                contentView.findViewById(R.id.btn_action_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int ret = leftOption.getNext();
                        // Blank input is refused with a toast only when the option's isEmpty() is
                        // false; an option whose isEmpty() is true lets the user go on with
                        // nothing typed.
                        if (!leftOption.isEmpty() && TextUtils.isEmpty(editText.getTextContent())) {
                            T.ss("输入内容不能为空");
                            return;
                        }
                        // The limit check measures the trimmed text, the same string the counter
                        // measures.
                        if (isOverLimit(editText.getText().toString().trim())) {
                            ErrorTipUtils.showError(editText, "请输入500个字以内");
                            return;
                        }
                        // Unlike select pages, the key here is the option id and the value is the
                        // typed text.
                        answers.addProperty(String.valueOf(leftOption.getOptionId()), editText.getTextContent());
                        int endType = QuestionFlowUtils.getEndType(leftOption);
                        if (endType > 0) {
                            submitAnswers(leftOption, endType);
                        } else {
                            loadQuestion(ret);
                        }
                    }
                });
            }

            if (rightOption != null) {
                ((MTextView) contentView.findViewById(R.id.btn_action_right)).setText(rightOption.getName());
                contentView.findViewById(R.id.btn_action_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same steps as the left button, using the right option.
                        int ret = rightOption.getNext();
                        if (!rightOption.isEmpty() && TextUtils.isEmpty(editText.getTextContent())) {
                            T.ss("输入内容不能为空");
                            return;
                        }
                        if (isOverLimit(editText.getText().toString().trim())) {
                            ErrorTipUtils.showError(editText, "请输入500个字以内");
                            return;
                        }
                        answers.addProperty(String.valueOf(rightOption.getOptionId()), editText.getTextContent());
                        int endType = QuestionFlowUtils.getEndType(rightOption);
                        if (endType > 0) {
                            submitAnswers(rightOption, endType);
                        } else {
                            loadQuestion(ret);
                        }
                    }
                });

            }

            // Only afterTextChanged acts. It refreshes the counter from the trimmed text after
            // each edit, so the counter is first updated on the first change.
            TextWatcher nickNameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s == null) return;
                    String input = s.toString().trim();
                    updateCount(input);
                }
            };
            editText.addTextChangedListener(nickNameWatcher);
        }

        if (question.getType().equals("selectVertical")) {
            // Vertical layout with three stacked options. Unlike the select page, all three
            // options are used directly, so this type needs three.
            contentView = LayoutInflater.from(activity).inflate(R.layout.view_interview_question_boss_select_dialog3, container, false);
            ((MTextView) contentView.findViewById(R.id.question_title)).setText(question.getTitle());
            final OptionsBean firstOption = LList.getElement(question.getOptions(), 0);
            final OptionsBean secondOption = LList.getElement(question.getOptions(), 1);
            final OptionsBean thirdOption = LList.getElement(question.getOptions(), 2);
            ((MTextView) contentView.findViewById(R.id.btn_action_first)).setText(firstOption.getName());
            ((MTextView) contentView.findViewById(R.id.btn_action_first)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (firstOption.isComplain == 1) isComplain = true;
                    int ret = firstOption.getNext();
                    answers.addProperty(String.valueOf(question.getQuestionId()), String.valueOf(firstOption.getOptionId()));
                    int endType = QuestionFlowUtils.getEndType(firstOption);
                    if (endType > 0) {
                        submitAnswers(firstOption, endType);
                    } else {
                        loadQuestion(ret);
                    }
                }
            });

            ((MTextView) contentView.findViewById(R.id.btn_action_second)).setText(secondOption.getName());
            ((MTextView) contentView.findViewById(R.id.btn_action_second)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (secondOption.isComplain == 1) isComplain = true;
                    int ret = secondOption.getNext();
                    answers.addProperty(String.valueOf(question.getQuestionId()), String.valueOf(secondOption.getOptionId()));
                    int endType = QuestionFlowUtils.getEndType(secondOption);
                    if (endType > 0) {
                        submitAnswers(secondOption, endType);
                    } else {
                        loadQuestion(ret);
                    }
                }
            });
            ((MTextView) contentView.findViewById(R.id.btn_action_third)).setText(thirdOption.getName());
            ((MTextView) contentView.findViewById(R.id.btn_action_third)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (thirdOption.isComplain == 1) isComplain = true;
                    int ret = thirdOption.getNext();
                    answers.addProperty(String.valueOf(question.getQuestionId()), String.valueOf(thirdOption.getOptionId()));
                    int endType = QuestionFlowUtils.getEndType(thirdOption);
                    if (endType > 0) {
                        submitAnswers(thirdOption, endType);
                    } else {
                        loadQuestion(ret);
                    }
                }
            });
        }

        ((MTextView) contentView.findViewById(R.id.position_title)).setText(positionName);
        // Runs for every type: it sets the position name, the numbered and highlighted title, and
        // the close button. For selectVertical this replaces the plain title set above. Example:
        // the second page shown, with title "abc", reads "2.abc".
        highlightTitle(((MTextView) contentView.findViewById(R.id.question_title)), String.format(Locale.getDefault(), "%d.%s", questionIndex, question.getTitle()), question.highLightStart, question.highLightEnd);
        contentView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        // Clearing before adding keeps exactly one page in the container, which is the view the
        // bottom dialog holds, so the open sheet shows the new page.
        container.removeAllViews();
        container.addView(contentView);
    }

    /**
     * Ends the flow for the option that was chosen. End type 4 closes the sheet without sending
     * anything. Any other positive type sends all answers, then routes to handleComplain on
     * success or to the failure page on error.
     */
    private void submitAnswers(final OptionsBean optionsBean, final int resultCode) {

        if (resultCode == 4) {
            dismissDialog();
            return;
        }
        // Hides the keyboard, which a text page may have opened, 500 ms later through the main
        // thread handler.
        App.get().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.hideSoftInput(activity);
            }
        }, 500);

        CommitInterviewAnswerRequest request = new CommitInterviewAnswerRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onFailed(HttpError error) {
                // A failed request still ends on a page, the failure layout, rather than leaving
                // the last question in place.
                showResultView(false);
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> response) {
                // Only a successful response reaches handleComplain, together with the option and
                // end type that ended the flow.
                handleComplain(scene, optionsBean, resultCode);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onStart() {

            }
        });

        // The request carries the interview id, every answer collected along the path as one JSON
        // string, and a feedbackWindow of 2.
        request.interviewId = flowBean.getInterviewId();
        request.answer = answers.toString();
        request.feedbackWindow = 2;
        // scene is copied only when positive; zero or a negative value leaves the request's own
        // default.
        if (scene > 0) {
            request.scene = scene;
        }
        HttpLauncher.execute(request);
    }

    /**
     * When the path held a complaint choice, closes the questionnaire and asks whether to report;
     * otherwise shows the success page. The sheet is dismissed before the confirmation dialog is
     * shown, so the two are never open together.
     */
    private void handleComplain(int scene, final OptionsBean optionsBean, final int resultCode) {
        if (isComplain) {

            final String securityId = flowBean.securityId;
            //投诉
            DialogUtils dialog = new DialogUtils.DialogBuilder(activity).setup()
                    .setTitle(R.string.interview_qa_report_title)
                    .setDesc(R.string.interview_qa_report_content)
                    .setNegativeAction(R.string.string_cancel)
                    .setPositiveAction(R.string.interview_qa_report_ensure, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirming builds a report of type 7 with securityId as the reason
                            // and the flow's ids. When interviewDetail is null, the target id
                            // falls back to 0.
                            ReportSubmitter.ReportBuilder builder = new ReportSubmitter.ReportBuilder().setGeekId(flowBean.bossId)
                                    .setJobId(flowBean.jobId)
                                    .setTargetId(interviewDetail == null ? 0L : interviewDetail.expectId)
                                    .setReportType(7)
                                    .setReason(securityId)
                                    .setCallback(new ReportDialog.LevelPickListener() {

                                        // Once a level is picked, the evidence screen opens with
                                        // the same ids, type 7 and securityId.
                                        @Override
                                        public void onLevelPicked(int whichPage, long geekId, long jobId, long expectId, long bossId, String reason) {
                                            ReportEvidenceActivity.start(activity, geekId, jobId, expectId, bossId, 7, securityId);
                                        }
                                    });
                            ReportSubmitter submitter = builder.build(activity);
                            submitter.submit();
                            // The complaint event is logged only when the user confirms, while the
                            // suggest event below is logged as soon as the prompt appears.
                            AnalyticsTracker.create().setAction("system-feedback-interview-complaint")
                                    .put("p", String.valueOf(flowBean.getInterviewId()))
                                    .put("p2", String.valueOf(flowBean.bossId))
                                    .send();
                        }
                    }).build();

            dismissDialog();
            dialog.show();

            AnalyticsTracker.create().setAction("system-feedback-interview-suggest")
                    .put("p", String.valueOf(flowBean.getInterviewId()))
                    .put("p2", String.valueOf(flowBean.bossId))
                    .send();
        } else {
            showResultView(true);
        }
    }

    /**
     * Replaces the current page with the success or failure layout, showing the position name and
     * a close button. No option buttons remain, so the flow ends here.
     */
    private void showResultView(boolean success) {
        if (success)
            contentView = LayoutInflater.from(activity).inflate(R.layout.view_interview_question_success, container, false);
        else
            contentView = LayoutInflater.from(activity).inflate(R.layout.view_interview_question_fail, container, false);
        ((MTextView) contentView.findViewById(R.id.position_title)).setText(positionName);
        contentView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        container.removeAllViews();
        container.addView(contentView);
    }

    /**
     * Maps each question by id for loadQuestion; if two questions share an id, the later one wins.
     * Skipped when the activity is finishing or the flow is null, which leaves the map empty so no
     * question can load.
     */
    private void initAnswers() {
        if (activity == null || activity.isFinishing() || flowBean == null) return;
        for (QuestionsBean questionsBean : flowBean.getQuestions()) {
            questionMap.put(questionsBean.getQuestionId(), questionsBean);
        }
    }

    /**
     * Wraps the container, which already holds the first page, in a new bottom dialog and shows
     * it. Returns false without showing anything under the same conditions that skip initAnswers.
     * Cancelling the dialog logs a close event with p2 set to 2.
     */
    public boolean show() {
        if (activity == null || activity.isFinishing() || flowBean == null) return false;

        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Defalut, container);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                AnalyticsTracker.create().setAction("close-interview-feedback")
                        .put("p2", "2")
                        .send();
            }
        });
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);

        return true;
    }

    /**
     * Clearing the field after dismiss makes a second call, from a close button or from
     * handleComplain, do nothing.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
