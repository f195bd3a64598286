/*
 * Shows the answer detail screen: a title bar with a back button, followed by a request for the
 * answer whose id came in the intent. start puts the id into the intent and onCreate reads it
 * back, so both rely on KEY_ANSWER_ID. A missing id shows a toast and closes the screen before any
 * request is sent. Otherwise the first page of 20 items is requested while a progress dialog is
 * shown. onComplete dismisses that dialog, and a failure shows the server's error reason as a
 * toast.
 */
package com.mitera.bradelia.module.company.answer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.CircleGeekAnswerDetailRequest;
import net.bradelia.api.CircleGeekAnswerDetailResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 公司圈回答详情
 */
public class AnswerDetailActivity718 extends BaseActivity {

    /**
     * Extra key that start writes and onCreate reads.
     */
    private static final String KEY_ANSWER_ID = "key_answer_id";

    public static void start(Context context, String answerId) {
        Intent intent = new Intent(context, AnswerDetailActivity718.class);
        intent.putExtra(KEY_ANSWER_ID, answerId);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTitleView titleView = new AppTitleView(this);
        titleView.setTitle("回答详情");
        titleView.setBackClickListener();
        setContentView(titleView);

        String answerId = getIntent().getStringExtra(KEY_ANSWER_ID);
        // TextUtils.isEmpty treats null and "" alike, so an intent sent without the extra also
        // stops here.
        if (TextUtils.isEmpty(answerId)) {
            T.ss("数据错误");
            ActivityUtils.finishActivity(this);
            return;
        }
        CircleGeekAnswerDetailRequest request = new CircleGeekAnswerDetailRequest(new ApiRequestCallback<CircleGeekAnswerDetailResponse>() {
            @Override
            public void onSuccess(RequestExtras<CircleGeekAnswerDetailResponse> extras) {
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.answerId = answerId;
        request.page = 1;
        request.pageSize = 20;
        showProgressDialog("加载中");
        HttpLauncher.execute(request);
    }
}
