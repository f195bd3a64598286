/*
 * Forwards an attached resume to an email address. start() puts a ServerResumeBean into the
 * intent, and onCreate reads it back and adds a card for it to the page. The title's action button
 * checks the entered address and sends an AttachmentResumeTransferRequest carrying the resume id
 * and the address. Success shows a toast and finishes the activity, while failure shows the error
 * reason and keeps the page open for another try.
 */
package com.mitera.bradelia.module.my.activity.geek.resume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.my.activity.geek.resume.item.ResumeAttachItem;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.AttachmentResumeTransferRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerResumeBean;
import net.bradelia.base.ApiRequestCallback;

public class SendResumeToEmailActivity extends BaseActivity {
    private LinearLayout resumeLayout;
    private EditText emailInput;
    private ServerResumeBean resumeBean;

    /**
     * The bean travels as a Serializable extra and is read back with getSerializable in
     * initResumeCard.
     */
    public static void start(Activity context, ServerResumeBean bean) {
        Intent intent = new Intent(context, SendResumeToEmailActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, bean);
        ActivityUtils.startActivity(context, intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_to_email);
        initViews();
        // This must run after initViews, because the card is added to resumeLayout, which
        // initViews looks up.
        initResumeCard();
    }

    private void initViews() {
        resumeLayout = findViewById(R.id.ll_resume);
        emailInput = findViewById(R.id.et_email);
        AppTitleView mTitleView = findViewById(R.id.appTitleView2);
        mTitleView.setBackClickListener();
        mTitleView.setDividerInvisible();
        mTitleView.setActionButton("发送", ContextCompat.getColor(this, R.color.app_green_dark), 16, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(resumeBean != null) {
                    // This analytics event fires on every tap that has a bean, before the address
                    // is checked, so failed attempts are counted too.
                    AnalyticsTracker.create().setAction("manage-resume-email")
                            .put("p", resumeBean.resumeId + "").send();
                }

                // Trimming keeps surrounding spaces from failing LText.isEmail or reaching the
                // request.
                String forwardEmail = emailInput.getText().toString().trim();
                // An empty or malformed address shows a toast and stops here, so no request is
                // sent.
                if(TextUtils.isEmpty(forwardEmail)) {
                    T.ss("邮箱不能为空");
                    return;
                }

                if(!LText.isEmail(forwardEmail)) {
                    T.ss("您输入的邮箱格式有误");
                    return;
                }

                // Without a bean, a valid address still sends nothing.
                if(resumeBean != null) {
                    sendResumeByEmail(resumeBean.resumeId, forwardEmail);
                }
            }
        });
    }

    private void initResumeCard() {
        // With no extras or no bean, the card area stays empty and resumeBean stays null, which
        // makes the send button do nothing past validation.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            resumeBean = (ServerResumeBean) bundle.getSerializable(AppConstants.DATA_ENTITY);
            if (resumeBean == null)
                return;
            ResumeAttachItem resumeAttachItem = new ResumeAttachItem(this);
            resumeAttachItem.setMoreVisible(false);
            resumeAttachItem.bind(resumeBean);
            // The card is sized to fill resumeLayout in both directions.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            resumeLayout.addView(resumeAttachItem.getView(), lp);
        }
    }


    /**
     * 发送到邮箱
     */
    private void sendResumeByEmail(long resumeId, String forwardEmail) {
        // onStart opens a progress dialog and onComplete closes it. onSuccess shows a toast and
        // finishes the page, while onFailed only shows error.getErrorReason(), so the user can
        // edit the address and retry.
        AttachmentResumeTransferRequest request = new AttachmentResumeTransferRequest(new ApiRequestCallback<SuccessResponse>() {


            @Override
            public void onStart() {
                showProgressDialog("正在转发，请稍候");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
                T.ss("发送成功");
                ActivityUtils.finishActivity((Context) SendResumeToEmailActivity.this);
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

        // The request's fields are filled after the callback is attached and before
        // HttpLauncher.execute sends it.
        request.forwardEmail = forwardEmail;
        request.resumeId = resumeId;
        HttpLauncher.execute(request);
    }



    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
