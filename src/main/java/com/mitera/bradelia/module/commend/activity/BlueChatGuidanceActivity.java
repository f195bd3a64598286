/*
 * Shows a full-screen card for one ServerJobCardBean passed in the launching intent: the boss
 * avatar, a greeting with the boss name, the job name, salary, job label tags, brand and location.
 * Tapping chat builds a ParamBean from the card and hands it to ChatRemindController, and the
 * screen closes 500 ms after the chat starts. The close button, the back key and a missing card
 * all leave through closeWithResult, which finishes with the same disperse animation that start
 * opens with.
 */
package com.mitera.bradelia.module.commend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.chatremind.ChatRemindController;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.common.popup.BlueNewGeekJobCardTask;
import com.mitera.bradelia.module.resume.views.FlowLayout;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.io.Serializable;
import java.util.Locale;

import net.bradelia.api.bean.ServerJobCardBean;

import zpui.lib.ui.utils.DensityUtils;

public class BlueChatGuidanceActivity extends BaseActivity2 {


    /**
     * The bean is put as an extra under key_server_job_card, which getJobCard reads back.
     */
    public static void start(Context context, ServerJobCardBean jobCardBean) {
        Intent intent = new Intent(context, BlueChatGuidanceActivity.class);
        intent.putExtra("key_server_job_card", jobCardBean);
        ActivityUtils.startActivityWithAnim(context, intent, ActivityUtils.ANIM_DISPERSE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the card check, so the reset happens even when the screen closes at once.
        BlueNewGeekJobCardTask.reset();
        ServerJobCardBean jobCard = getJobCard();
        // Without a card the screen finishes before any layout is set.
        if (jobCard == null) {
            closeWithResult();
            return;
        }

        AnalyticsTracker.create()
                .setAction("action-list-f1-accshow")
                .put("",jobCard.bossId)
                .put("",jobCard.jobId)
                .send();
        setContentView(R.layout.activity_blue_chat_guidance);
        SimpleDraweeView avatar = (SimpleDraweeView) findViewById(R.id.avatar);
        MTextView desc = (MTextView) findViewById(R.id.desc);
        MTextView job = (MTextView) findViewById(R.id.job);
        MTextView salary = (MTextView) findViewById(R.id.salary);
        FlowLayout flRequireInfo = (FlowLayout) findViewById(R.id.fl_require_info);
        MTextView company = (MTextView) findViewById(R.id.company);
        MTextView location = (MTextView) findViewById(R.id.location);
        MTextView chat = (MTextView) findViewById(R.id.chat);
        ImageView close = (ImageView) findViewById(R.id.close);

        avatar.setImageURI(jobCard.bossAvatar);
        desc.setText(String.format(Locale.getDefault(),"%s向你打了一个招呼",jobCard.bossName));
        job.setText(jobCard.jobName);
        salary.setText(jobCard.salaryDesc);
        // Clears the flow layout before the tags are added.
        flRequireInfo.removeAllViews();
        if (!LList.isEmpty(jobCard.jobLabels)) {
            for (String jobLabel : jobCard.jobLabels) {
                // Empty labels are skipped, and a null or empty label list adds no tags.
                if (TextUtils.isEmpty(jobLabel)) continue;
                // The invalid-job flag selects the tag text colour.
                FrameLayout tagView = createTagView(this, jobLabel, jobCard.isJobInvalid());
                flRequireInfo.addView(tagView);
            }
        }
        company.setText(jobCard.brandName);
        location.setText(StringUtils2.join(
                "", jobCard.distance, jobCard.cityName,
                jobCard.areaDistrict, jobCard.businessDistrict));

        chat.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                ParamBean paramBean = buildParamBean();
                // True only when bossSource equals 1.
                boolean developFindCandidate = jobCard.bossSource == 1;

                // The controller gets this activity, the built bean and an empty string.
                ChatRemindController controller = new ChatRemindController(
                        BlueChatGuidanceActivity.this, paramBean, "", developFindCandidate);
                controller.setFinishListener(new ChatRemindController.OnChatRemindFinishListener() {
                    @Override
                    public void onChatStarted() {
                        // Waits 500 ms on the clicked view before finishing.
                        view.postDelayed(() -> finishDelayed(BlueChatGuidanceActivity.this), 500);
                    }

                    private void finishDelayed(BlueChatGuidanceActivity activity) {
                        activity.closeWithResult();
                    }
                });
                controller.requestChatRemind();
            }

            private ParamBean buildParamBean() {
                ParamBean bean = new ParamBean();
                bean.userId = jobCard.bossId;
                bean.jobId = jobCard.jobId;
                bean.expectId = jobCard.expectId;
                bean.securityId = jobCard.securityId;
                bean.lid = jobCard.lid;
                // These two fields are fixed for every card built here: never a top job, entrance
                // 2.
                bean.isTopJob = false;
                bean.entrance = 2;
                return bean;
            }
        });
        close.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                closeWithResult();
            }
        });
    }

    /**
     * Wraps one label in a FrameLayout whose right and bottom padding of 6 dp spaces the tags in
     * the flow layout. The inner single-line text has 7 dp horizontal and 3 dp vertical padding
     * and 12 dp text, and its colour is text_c3 when recent is true, else text_c6_light.
     */
    private FrameLayout createTagView(Context context, String itemText, boolean recent) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setPadding(0, 0, Scale.dip2px(context, 6), Scale.dip2px(context, 6));
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int paddingHorizontal = DensityUtils.dp2px(this, 7);
        int paddingVertical = DensityUtils.dp2px(this, 3);
        MTextView textView = new MTextView(context);
        textView.setText(itemText);
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_position_card_4_corner);
        textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        int color = ContextCompat.getColor(context,
                recent ? R.color.text_c3 : R.color.text_c6_light);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        frameLayout.addView(textView);
        return frameLayout;
    }

    public ServerJobCardBean getJobCard() {
        // The instanceof check returns null both when the extra is absent and when it has another
        // type.
        Serializable extra = getIntent().getSerializableExtra("key_server_job_card");
        if (extra instanceof ServerJobCardBean) {
            return (ServerJobCardBean) extra;
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the exit goes through closeWithResult and its animation; other
        // keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeWithResult() {
        ActivityUtils.finishActivity(BlueChatGuidanceActivity.this, ActivityUtils.ANIM_DISPERSE);
    }

}
