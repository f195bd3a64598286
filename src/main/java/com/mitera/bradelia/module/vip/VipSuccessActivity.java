/*
 * Shows the screen that follows a VIP purchase, built from a ServerDialogBean serialized into the
 * launch intent by start. bindData sets the title and description, then picks one of two layouts.
 * When showInfo is present it shows the counts container and hides the single action text;
 * otherwise it does the reverse. Both clickable texts take the first entry of the bean's
 * buttonList and pass its url to handleUrl. handleUrl either opens the position list, or switches
 * the main screen's tab by broadcast, opens MainActivity and runs the protocol. The back key is
 * consumed here.
 */
package com.mitera.bradelia.module.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.main.state.JobSceneHolder;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.api.bean.ServerShowInfoBean;

public class VipSuccessActivity extends BaseActivity {

    private MTextView titleText;
    private MTextView descText;
    private MTextView actionText;
    private MTextView hotJobCountText;
    private MTextView dayViewCountText;
    private MTextView dayChatCountText;
    private MTextView moreRightsText;
    private LinearLayout container;

    private ServerDialogBean dialogBean;

    public static void start(Activity activity, ServerDialogBean dialogBean) {
        Intent intent = new Intent(activity, VipSuccessActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, dialogBean);
        ActivityUtils.startActivity(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_success);

        initViews();
        bindData();
    }

    private void initViews() {
        titleText = (MTextView) findViewById(R.id.tv_job_status_title);
        descText = (MTextView) findViewById(R.id.tv_desc);
        actionText = (MTextView) findViewById(R.id.tv_action);
        hotJobCountText = (MTextView) findViewById(R.id.tv_number1);
        dayViewCountText = (MTextView) findViewById(R.id.tv_number2);
        dayChatCountText = (MTextView) findViewById(R.id.tv_number3);
        container = (LinearLayout) findViewById(R.id.ll_container);
        moreRightsText = (MTextView) findViewById(R.id.tv_more_rights);

        moreRightsText.setOnClickListener(clickListener);
        actionText.setOnClickListener(clickListener);
    }

    private void bindData() {
        Intent launchIntent = getIntent();
        if (launchIntent == null) return;

        dialogBean = (ServerDialogBean) launchIntent.getSerializableExtra(AppConstants.DATA_ENTITY);
        // A missing extra gives an empty bean, so the texts are set from its default fields
        // instead of throwing.
        if (dialogBean == null) {
            dialogBean = new ServerDialogBean();
        }

        titleText.setText(dialogBean.title);
        descText.setText(dialogBean.content);

        ServerShowInfoBean showInfoBean = dialogBean.showInfo;
        if (showInfoBean != null) {
            container.setVisibility(View.VISIBLE);
            actionText.setVisibility(View.GONE);
            // The count is written even when it is not positive, but the whole ll_hot row is then
            // hidden. For example, 0 removes the row and 5 shows "5".
            hotJobCountText.setText(String.valueOf(showInfoBean.hotJobCount));
            if (showInfoBean.hotJobCount <= 0) {
                findViewById(R.id.ll_hot).setVisibility(View.GONE);
            }

            // A negative value shows the fixed label in place of a number and hides tv_text2. For
            // example, -1 gives the label and 0 gives "0".
            if (showInfoBean.dayViewCount < 0) {
                dayViewCountText.setText("不限");
                findViewById(R.id.tv_text2).setVisibility(View.GONE);
            } else {
                dayViewCountText.setText(String.valueOf(showInfoBean.dayViewCount));
            }

            if (showInfoBean.dayChatCount < 0) {
                dayChatCountText.setText("不限");
                findViewById(R.id.tv_text3).setVisibility(View.GONE);
            } else {
                dayChatCountText.setText(String.valueOf(showInfoBean.dayChatCount));
            }

            // The layout's default text stays unless the first button has non-empty text.
            ServerButtonBean moreRightsButton = LList.getElement(dialogBean.buttonList, 0);
            if (moreRightsButton != null && !LText.empty(moreRightsButton.text)) {
                moreRightsText.setText(moreRightsButton.text);
            }

        } else {
            container.setVisibility(View.GONE);
            actionText.setVisibility(View.VISIBLE);
            ServerButtonBean actionButton = LList.getElement(dialogBean.buttonList, 0);
            if (actionButton != null && !LText.empty(actionButton.text)) {
                actionText.setText(actionButton.text);
            }
        }
    }

    private void handleUrl(String protocol) {
        // The job-scene intent is sent only while JobSceneHolder holds a positive jobId.
        if (JobSceneHolder.jobId > 0) {
            JobSceneHolder.sendJobSceneIntent();
        }

        ProtocolHandler protocolHandler = new ProtocolHandler(this, protocol);
        // In this branch the position list is opened and protocolHandler.handle() is not called.
        if (protocolHandler.isVip2PromoteWaitOpenJobList()) {
            BossViewNavigator.openPositionListAfterVipPurchase(this);
        } else {
            // 通知主页切换到索引为3的页签
            Intent intent = new Intent(AppConstants.RECEIVER_CHANGE_MAIN_SELECT_INDEX_ACTION);
            intent.putExtra(AppConstants.DATA_INT, 3);
            // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast also reach receivers in
            // applications that are in the stopped state.
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            sendBroadcast(intent);

            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
            // The protocol runs after MainActivity has been requested, so whatever it opens is
            // started after the main screen.
            protocolHandler.handle();
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            // Both ids use the same first button, so the two texts behave the same. With no first
            // button a tap does nothing.
            ServerButtonBean buttonBean = LList.getElement(dialogBean.buttonList, 0);
            if (buttonBean == null) {
                return;
            }

            if (id == R.id.tv_more_rights) {
                handleUrl(buttonBean.url);
            } else if (id == R.id.tv_action) {
                handleUrl(buttonBean.url);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns true without calling super, so the key is consumed. Every other key goes to
        // the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isBackInterceptEnabled() {
        return true;
    }
}
