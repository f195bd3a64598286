/*
 * Shows one circle post (a topic) and requests its detail from the server. Both start methods put
 * the topic id, poster role, optional comment id and show-all flag into the intent, then open the
 * screen for a result with the caller's request code. onCreate builds the title bar and closes the
 * screen with a toast when the topic id is missing. Otherwise it calls refreshList, which can run
 * again later. Each refreshList call reads the role and topic id from the intent again, so it
 * depends on the same extras that onCreate checked.
 */
package com.mitera.bradelia.module.company.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetTopicDetailRequest;
import net.bradelia.api.GetTopicDetailResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 公司圈动态详情
 */
public class CircleDynamicDetailActivity extends BaseActivity {

    private static final String KEY_TOPIC_ID = "key_topic_id";
    private static final String KEY_FEED_ROLE = "key_feed_role";
    private static final String KEY_COMMENT_ID = "key_comment_id";
    private static final String KEY_SHOW_ALL = "key_show_all";

    public static void start(Activity activity, String topicId, int feedRole, boolean needShowAll, int requestCode) {
        // Passes null as the comment to locate.
        start(activity, topicId, feedRole, null, needShowAll, requestCode);
    }

    /**
     * @param feedRole  动态发布人身份，1 boss
     * @param commentId 要定位的评论
     */
    public static void start(Activity activity, String topicId, int feedRole, String commentId, boolean needShowAll, int requestCode) {
        Intent intent = new Intent(activity, CircleDynamicDetailActivity.class);
        intent.putExtra(KEY_TOPIC_ID, topicId);
        intent.putExtra(KEY_FEED_ROLE, feedRole);
        intent.putExtra(KEY_COMMENT_ID, commentId);
        intent.putExtra(KEY_SHOW_ALL, needShowAll);
        ActivityUtils.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTitleView titleView = new AppTitleView(this);
        titleView.setTitle("动态详情");
        titleView.setBackClickListener();
        setContentView(titleView);

        String topicId = getIntent().getStringExtra(KEY_TOPIC_ID);
        if (TextUtils.isEmpty(topicId)) {
            T.ss("数据错误");
            ActivityUtils.finishActivity(this);
            return;
        }
        refreshList();
    }

    /** 重新请求动态详情（点赞、评论后刷新） */
    public void refreshList() {
        GetTopicDetailRequest request = new GetTopicDetailRequest(new ApiRequestCallback<GetTopicDetailResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetTopicDetailResponse> extras) {
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }, getIntent().getIntExtra(KEY_FEED_ROLE, 0));
        // The topic id travels in the intent as a String, but the request field takes a number, so
        // LText.getLong converts it here.
        request.topicId = LText.getLong(getIntent().getStringExtra(KEY_TOPIC_ID));
        // The callback's onComplete dismisses this dialog.
        showProgressDialog("加载中");
        HttpLauncher.execute(request);
    }
}
