/*
 * Shows existing questions similar to the title being typed; tapping a row opens that question's
 * link through ProtocolHandler. showSuggestions stores the title as the latest keyword and starts
 * a lookup. When the reply arrives it is bound only if its title still matches the latest keyword,
 * so a slow reply for an older title cannot overwrite newer results. bind rebuilds the rows from
 * scratch and hides the whole view when there is nothing to show. Failed lookups are ignored and
 * leave the previous rows as they were.
 */
package com.mitera.bradelia.get.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.get.net.bean.QuestionInfoBean;
import com.mitera.bradelia.get.net.request.GetQuestionHelperRequest;
import com.mitera.bradelia.get.net.request.GetQuestionHelperResponse;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

/**
 * 提问时输入标题下方的相似问题：按标题查询已有问题，点击打开问题详情；没有结果时隐藏。
 */
public class PostQuestionHelperView extends FrameLayout {

    /**
     * Vertical container of suggestion rows, exposed through getPqhv and refilled by bind.
     */
    private final LinearLayout pqhv;
    /** 最后一次查询的标题，较早查询的结果到达时丢弃 */
    private String keyword;

    public PostQuestionHelperView(Context context) {
        super(context);
        pqhv = new LinearLayout(context);
        pqhv.setOrientation(LinearLayout.VERTICAL);
        pqhv.setBackgroundColor(Color.WHITE);
        addView(pqhv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getPqhv() {
        return pqhv;
    }

    public void showSuggestions(String title) {
        // The keyword is updated before the empty check, so clearing the title also makes any
        // reply still pending for the previous title be dropped.
        keyword = title;
        if (LText.empty(title)) {
            setVisibility(GONE);
            return;
        }
        GetQuestionHelperRequest request = new GetQuestionHelperRequest(new ApiRequestCallback<GetQuestionHelperResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetQuestionHelperResponse> extras) {
                // Example: typing "Ja" and then "Java" sends two requests; if the "Ja" reply
                // arrives last, "Ja" no longer equals the keyword "Java" and the reply is dropped.
                if (LText.equal(title, keyword)) {
                    bind(extras.value);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
            }
        });
        request.keyWord = title;
        HttpLauncher.execute(request);
    }

    private void bind(GetQuestionHelperResponse data) {
        // Old rows are removed first, so repeated replies never stack, even when the view is then
        // hidden.
        pqhv.removeAllViews();
        if (data == null || LList.isEmpty(data.questionList)) {
            setVisibility(GONE);
            return;
        }
        // 12dp converted to pixels, e.g. 36px on a screen with density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (final QuestionInfoBean question : data.questionList) {
            TextView item = new TextView(getContext());
            // The answer count is appended only when it is positive; zero shows the bare question
            // text.
            item.setText(question.answerCount > 0 ? question.content + "（" + question.answerCount + "个回答）" : question.content);
            item.setTextColor(Color.parseColor("#333333"));
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ProtocolHandler(getContext(), question.linkUrl).handle();
                }
            });
            pqhv.addView(item);
        }
        setVisibility(VISIBLE);
    }
}
