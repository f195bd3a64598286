/*
 * Lets a job seeker write a question to a company's circle and publish it through
 * ThemeListPresenter. A caller opens it with start, which puts the brand id and any draft text
 * into the intent and launches it for a result with request code 900. onCreate builds a title bar
 * and a full-height editor in code and prefills the draft. The publish action checks the trimmed
 * text and then asks the presenter to submit; the presenter reports back through the ThemeListView
 * callbacks. On success the new question is broadcast, RESULT_OK is set and the screen closes.
 */
package com.mitera.bradelia.module.company.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.company.circle.helper.CircleActionBroadcaster;
import com.mitera.bradelia.module.company.question.bean.GeekAtBoosBean;
import com.mitera.bradelia.module.company.question.presenter.ThemeListPresenter;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

/**
 * 牛人在公司圈提问
 */
public class GeekCircleAskPostActivity extends BaseActivity implements ThemeListPresenter.ThemeListView {

    private static final String KEY_USER_ID = "key_user_id";
    private static final String KEY_BRAND_ID = "key_brand_id";
    private static final String KEY_CONTENT = "key_content";
    private static final String KEY_AT_USERS = "key_at_users";

    private ThemeListPresenter presenter;
    private EditText contentEdit;
    private String brandId;

    public static void start(Activity activity, String userId, int brandId, String content, ArrayList<String> atUsers) {
        Intent intent = new Intent(activity, GeekCircleAskPostActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_BRAND_ID, brandId);
        intent.putExtra(KEY_CONTENT, content);
        intent.putStringArrayListExtra(KEY_AT_USERS, atUsers);
        ActivityUtils.startActivityForResult(activity, intent, 900);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored as text. If the extra is missing it falls back to 0, so brandId becomes "0".
        brandId = String.valueOf(getIntent().getIntExtra(KEY_BRAND_ID, 0));
        presenter = new ThemeListPresenter(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        AppTitleView titleView = new AppTitleView(this);
        titleView.setTitle("提问");
        titleView.setBackClickListener();
        titleView.setActionButton("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContent trims, so text made only of spaces counts as empty and shows the
                // prompt instead of submitting.
                if (TextUtils.isEmpty(getContent())) {
                    T.ss("请输入问题");
                    return;
                }
                // submitQuestion takes no arguments; the presenter reaches the brand and the text
                // through getBrandId and getContent.
                presenter.submitQuestion();
            }
        });
        root.addView(titleView);
        contentEdit = new EditText(this);
        int padding = Scale.dip2px(this, 16);
        contentEdit.setPadding(padding, padding, padding, padding);
        contentEdit.setHint("向公司提问");
        contentEdit.setGravity(android.view.Gravity.TOP);
        String content = getIntent().getStringExtra(KEY_CONTENT);
        if (!TextUtils.isEmpty(content)) {
            contentEdit.setText(content);
        }
        // A height of 0 with weight 1 lets the editor fill all the space below the title bar.
        root.addView(contentEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the presenter created in onCreate. The null check covers a destroy that comes
        // before the presenter was assigned.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void showLoading(String progressMessage) {
        showProgressDialog(progressMessage);
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showError(HttpError error) {
        T.ss(error.getErrorReason());
    }

    /**
     * ThemeListView also delivers theme lists; this screen shows none, so the call does nothing.
     */
    @Override
    public void showThemes(List<GeekAtBoosBean> result) {
    }

    @Override
    public void showSubmitResult(String questionId, String content) {
        // Broadcasts the new question id and text, then sets RESULT_OK for the caller before the
        // screen closes.
        CircleActionBroadcaster.sendAddQuestion(questionId, content);
        setResult(RESULT_OK);
        ActivityUtils.finishActivity(this);
    }

    @Override
    public String getBrandId() {
        return brandId;
    }

    @Override
    public String getContent() {
        return contentEdit.getText().toString().trim();
    }
}
