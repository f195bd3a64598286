/*
 * Shows a result screen built from a JSON AnswerSuccessBean passed in the intent extra
 * "key_answer_success_info", and finishes at once with a toast when that extra is empty. It fills
 * three texts and a switch image from the bean, mirroring the bean's canAsk value in a field.
 * Tapping the switch sends a GetSetCanAskRequest carrying the opposite value, and flips the field
 * and image only after a non-null success response. The title back arrow, the confirm button and
 * the back key all go through onBackPressed, which opens the question detail for the bean's
 * questionId before finishing.
 */
package com.mitera.bradelia.get.changecareers;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.AnswerSuccessBean;
import com.mitera.bradelia.views.AppTitleView;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.GetSetCanAskRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class GetAnswerSuccessActivity extends BaseActivity2 {

    private AppTitleView titleView;
    private ImageView switchImage;
    /**
     * Local copy of the bean's canAsk, where 1 draws the switch on and any other value draws it
     * off; it changes only after the server accepts a toggle.
     */
    private int canAsk;
    private AnswerSuccessBean answerBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GetResources.LayoutRes.get_activity_answer_success);
        String stringExtra = getIntent().getStringExtra("key_answer_success_info");
        // A null or empty extra leaves nothing to parse, so the screen closes before any view is
        // bound.
        if (TextUtils.isEmpty(stringExtra)) {
            ToastUtils.showText(this, "数据出错");
            ActivityUtils.finishActivity((Context) this);
            return;
        }
        answerBean = new Gson().fromJson(stringExtra, AnswerSuccessBean.class);
        initViews();
        // Sent only after a successful setup, never on the early-finish path above.
        AnalyticsTracker.create().setAction("extension-get-transfer-published").send();
    }

    private void initViews() {
        titleView = findViewById(GetResources.IdRes.appTitleView);
        // The back arrow is routed through onBackPressed so it also opens the question detail.
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleView.setTitle("");
        TextView tvAnswerSuccess = findViewById(GetResources.IdRes.tv_answer_success);
        TextView tvAnswerIntroduce = findViewById(GetResources.IdRes.tv_answer_success_introduce);
        TextView tvAnswerDes = findViewById(GetResources.IdRes.tv_answer_success_des);
        switchImage = findViewById(GetResources.IdRes.iv_switch_no_private_chat);
        ZPUIRoundButton zbIknow = findViewById(GetResources.IdRes.zb_i_know);

        zbIknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Every use of answerBean is null-checked, so a null parse result leaves the texts and
        // switch unset and the switch without a click listener.
        if (answerBean != null) {
            tvAnswerSuccess.setText(answerBean.title);
            tvAnswerIntroduce.setText(answerBean.descV1);
            tvAnswerDes.setText(answerBean.descV2);
            canAsk = answerBean.canAsk;
            switchImage.setImageResource(canAsk == 1 ? GetResources.DrawableRes.ic_online_switch_on : GetResources.DrawableRes.ic_online_switch_off);
            switchImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetSetCanAskRequest request = new GetSetCanAskRequest(new ApiRequestCallback<HttpResponse>() {
                        @Override
                        public void onStart() {
                            // The message is chosen from canAsk before the toggle, because the
                            // field is not changed until onSuccess.
                            showProgressDialog(canAsk == 1 ? "正在屏蔽私聊请教，请稍候…" : "正在恢复屏私聊请教，请稍候…");
                        }

                        @Override
                        public void onSuccess(RequestExtras<HttpResponse> result) {
                            // The state flips only for a non-null response value; otherwise the
                            // switch image keeps showing the previous state.
                            if (result != null && result.value != null) {
                                if (canAsk == 1) {
                                    canAsk = 0;
                                } else {
                                    canAsk = 1;
                                }
                                switchImage.setImageResource(canAsk == 1 ? GetResources.DrawableRes.ic_online_switch_on : GetResources.DrawableRes.ic_online_switch_off);
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Closes the progress dialog opened in onStart.
                            dismissProgressDialog();
                        }

                        @Override
                        public void onFailed(HttpError error) {
                            ToastUtils.showText(GetAnswerSuccessActivity.this, error.getErrorReason());
                        }
                    });
                    // The request carries the inverse of the current state, e.g. canAsk 1 sends
                    // flag 0, and on success canAsk becomes 0 and the off image is drawn.
                    request.flag = canAsk == 1 ? 0 : 1;
                    request.execute();
                }
            });
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, returning true, so the question-detail navigation in
        // onBackPressed runs instead of the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        if (answerBean != null) {
            // Opens the question detail with an empty third argument before this screen finishes.
            GetRouter.openQuestionDetail(this, answerBean.questionId, "");
        }
        ActivityUtils.finishActivity((Context) this);
        super.onBackPressed();
    }
}
