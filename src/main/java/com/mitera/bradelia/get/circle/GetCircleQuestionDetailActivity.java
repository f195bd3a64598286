/*
 * Reuses the answer feed page for a company-circle question and changes its bottom action by role.
 * A boss gets the answer button hidden and an inline input row shown, whose send button posts an
 * answer and reloads the feed. Everyone else sees the button relabelled as "想了解", and
 * onAnswerClick sends a want-to-understand request for the question. When key_back_type is set,
 * pressing back first reopens the brand's company circle.
 */
package com.mitera.bradelia.get.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.get.GetAnswerFeedActivity;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.helper.PostRequestHelper;
import com.mitera.bradelia.get.net.request.GetPostResponse;
import com.mitera.bradelia.get.net.request.WantToSeeResponse;
import com.mitera.bradelia.get.net.request.WantUnderstandRequest;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.zalsara.lbase.util.LText;

import net.bradelia.base.ApiRequestCallback;

/**
 * 公司圈的问题详情（路由 /path/get_company_circle_question_detail）：问题与回答同问题详情；
 * Boss 在底部直接回答，牛人点“想了解”；key_back_type 为 true 时返回回到该品牌的公司圈
 */
public class GetCircleQuestionDetailActivity extends GetAnswerFeedActivity {

    /**
     * Looked up for every user but only read on the boss path, by sendAnswer.
     */
    private EditText answerInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        answerInput = findViewById(R.id.et_answer_feed_input);
        TextView actionView = findViewById(R.id.tv_answer_feed_answer);
        // The role is checked once at creation; the layout is not rebuilt later.
        if (UserManager.isBoss()) {
            actionView.setVisibility(View.GONE);
            findViewById(R.id.ll_answer_feed_input).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_answer_feed_send).setOnClickListener(v -> sendAnswer());
        } else {
            actionView.setText("想了解");
        }
    }

    /**
     * 牛人：想了解这个问题
     */
    @Override
    protected void onAnswerClick() {
        // The button is looked up again and captured as final for the callback.
        final TextView actionView = findViewById(R.id.tv_answer_feed_answer);
        // On success the button is relabelled and disabled, so it cannot be sent again from this
        // page; onComplete does nothing, so no progress dialog is involved.
        WantUnderstandRequest request = new WantUnderstandRequest(new ApiRequestCallback<WantToSeeResponse>() {
            @Override
            public void onSuccess(RequestExtras<WantToSeeResponse> extras) {
                actionView.setText("已想了解");
                actionView.setEnabled(false);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        // The question id is set on the request after construction and before execute.
        request.contentId = getQuestionId();
        HttpLauncher.execute(request);
    }

    private void sendAnswer() {
        String content = answerInput.getText().toString().trim();
        // Blank or whitespace-only input only shows a toast, and no request is sent.
        if (LText.empty(content)) {
            ToastUtils.showText("请输入回答内容");
            return;
        }
        // The same trimmed text is passed as both of the first two arguments, along with the
        // question id from the parent page.
        PostRequestHelper.publishCircleBossAnswer(content, content, getQuestionId(), new ApiRequestCallback<GetPostResponse>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<GetPostResponse> extras) {
                // The input is cleared and the parent's feed helper reloads the list.
                answerInput.setText("");
                ToastUtils.showText("回答成功");
                helper.onRefresh();
            }

            @Override
            public void onComplete() {
                // Dismissed in onComplete so the dialog closes after both success and failure.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When set, the brand's company circle is opened at index 0 with from 0 for the
        // key_brand_id string, and super then closes this page.
        if (getIntent().getBooleanExtra("key_back_type", false)) {
            GetRouter.openBrandTopicFeed(this, getIntent().getStringExtra("key_brand_id"), 0, 0);
        }
        super.onBackPressed();
    }
}
