/*
 * Shows one step of a resume-sync flow that compares a parsed personal-advantage description with
 * the user's current one and lets the user replace it, edit it or skip the step. The factory sets
 * the parse response and the ResumeParseView, onViewCreated binds the views and fills them from
 * the response's geekDesc, and clicks are then routed through onClick. Replacing passes through a
 * confirmation dialog to replaceAdvantage, which hands the trimmed text and parserId to the parse
 * view. Editing opens SyncEditAdvantageActivity with request code 103, and onActivityResult writes
 * the edited text back into originalView, which later replace and edit actions read.
 */
package com.mitera.bradelia.module.onlineresume.activity.sync;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.onlineresume.resumeparse.ResumeParseView;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

import net.bradelia.api.ResumeParserQueryDetailResponse;

public class SyncGeekAdvantageFragment extends SyncBaseFragment implements View.OnClickListener {

    private MTextView originalView, existAdvantageView, stepView, noHighlightStepView, checkView, highlightButton;
    /**
     * Copied from geekDesc in fillViews and sent back with the saved text; it stays 0 when
     * geekDesc is absent.
     */
    private long parserId;
    InputLimiter textLimiter;

    /**
     * Use this instead of the constructor so that detailResponse and parseView are set before
     * onViewCreated and onClick read them.
     */
    public static SyncGeekAdvantageFragment newInstance(ResumeParserQueryDetailResponse response, ResumeParseView parseView) {
        SyncGeekAdvantageFragment fragment = new SyncGeekAdvantageFragment();
        fragment.setResponse(response);
        fragment.setParseView(parseView);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sync_advantage, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        originalView = (MTextView) view.findViewById(R.id.et_original);
        existAdvantageView = (MTextView) view.findViewById(R.id.et_exist);
        noHighlightStepView = (MTextView) view.findViewById(R.id.tv_no_hightlight_step);
        highlightButton = (MTextView) view.findViewById(R.id.tv_highlight_btn);
        checkView = (MTextView) view.findViewById(R.id.check_tv);
        stepView = (MTextView) view.findViewById(R.id.step_tv);
        // Only these three views react to taps, and all of them are handled by onClick below.
        checkView.setOnClickListener(this);
        noHighlightStepView.setOnClickListener(this);
        highlightButton.setOnClickListener(this);
        fillViews();
    }

    /**
     * Leaves every view empty when the response or its geekDesc is null.
     */
    private void fillViews() {
        if(detailResponse != null && detailResponse.geekDesc != null) {
            parserId = detailResponse.geekDesc.parserId;
            // textLimiter is only set when geekDesc is present; without it the highlight button
            // does nothing when clicked.
            textLimiter =
                    new InputLimiter(activity, 2, 140);
            originalView.setText(detailResponse.geekDesc.userDescription);
            // The text shown for comparison is the logged-in user's current advantage title; it
            // stays blank when there is no user or geekInfo.
            UserBean userBean = UserManager.getLoginUser();
            if(userBean != null && userBean.geekInfo != null) {
                existAdvantageView.setText(userBean.geekInfo.advantageTitle);
            }
            // Step indicator: current step highlighted, followed by "/total"
            if(detailResponse.totalNum > 0 && detailResponse.currentNum > 0) {
                stepView.setText(Html.fromHtml("<font color=#37C2BC>" + currentStep + "</font><font color=#484848>" + "/" + totalSteps + "</font>"));
            }else {
                // Hidden when either count is zero or negative, for example totalNum 3 with
                // currentNum 0.
                stepView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {

        // The three ifs check the view id independently, and a click matches at most one of them.
        if(view.getId() == R.id.tv_highlight_btn) {
            // The tap is logged before validation, so it is recorded even when the checks below
            // stop the replace.
            AnalyticsTracker.create().setAction("sync-vjd-button").put("p", "2") .put("p3", "4").put("p4", currentStep + "").save();
            if(textLimiter == null) {
                return;
            }
            // The checks run on the text currently shown, which may be the edited text from
            // onActivityResult; a failed check shows a toast and skips the dialog.
            if(textLimiter.isOverLimit(originalView.getText().toString())) {
                com.zalsara.lbase.widget.T.ss("描述内容超出字数上限");
                return;
            }
            if(textLimiter.isUnderMin(originalView.getText().toString())) {
                com.zalsara.lbase.widget.T.ss("描述内容小于字数下限");
                return;
            }
            // Only the positive action leads to replaceAdvantage.
            new DialogUtils.Builder(activity).setDoubleButton().setTitle("温馨提示")
                    .setDesc((CharSequence) "确定用解析出的附件内容替换原来的个人优势描述吗")
                    .setPositiveAction("确定替换", v -> replaceAdvantage(v)).setNegativeAction("先算了").build().show();
        }

        if(view.getId() == R.id.tv_no_hightlight_step) {
            AnalyticsTracker.create().setAction("sync-vjd-button").put("p", "1").put("p3", "4").put("p4", currentStep + "").save();
            // Skipping asks the parse view to refresh and saves nothing from this screen.
            parseView.refresh();
        }

        if(view.getId() == R.id.check_tv) {
            AnalyticsTracker.create().setAction("sync-vjd-correct").save();
            Intent intent = new Intent(activity, SyncEditAdvantageActivity.class);
            // The current text goes out under "advantage", the same key that onActivityResult
            // reads back.
            intent.putExtra("advantage", originalView.getText().toString());
            SyncEditAdvantageActivity.startForResult(activity, intent, 103);
        }

    }

    /**
     * Saving is skipped when parseView is null, but the replace event is logged either way.
     */
    private void replaceAdvantage(View view) {
        if(parseView != null){
            parseView.saveAdvantageTitle(originalView.getText().toString().trim(), parserId);
        }
        AnalyticsTracker.create().setAction("sync-vjd-replace").put("p", "4").save();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or missing data leaves the text unchanged, and an empty returned
        // string is ignored too, so the field is never cleared here.
        if(resultCode == Activity.RESULT_OK && data != null) {
            if(requestCode == 103) {
                String content = data.getStringExtra("advantage");
                if(LText.empty(content)) return;
                originalView.setText(content);
            }
        }
    }
}
