/*
 * Shows the notice screen for a user whose withdrawal eligibility is frozen, and lets them ask
 * support to unfreeze it or go back to the wallet. onCreate builds the views and then decides
 * whether to show a one-time warning dialog. The dialog appears only when the launching intent
 * carries a true DATA_BOOLEAN and a per-user preference flag is still unset. The title action, the
 * balance link and any key press each send a wallet-refresh broadcast carrying 3; the two buttons
 * then close the screen.
 */
package com.mitera.bradelia.module.pay.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.FaqFeedBackRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 帐户冻结声明页面
 */
public class WalletFreezeWithdrawActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_freeze_withdraw);
        initViews();
        // Runs on every creation, including recreation; the per-user preference flag stops the
        // dialog from showing again.
        showFreezeDialogIfNeeded();
    }

    private void initViews() {
        AppTitleView appTitleView = (AppTitleView) findViewById(R.id.title_view);
        appTitleView.setTitle("温馨提示");
        // The title action and the balance link behave the same way: they broadcast the refresh
        // and then close the screen.
        appTitleView.setActionButton(R.mipmap.ic_action_commit_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendWalletBroadcast();
                ActivityUtils.finishActivity(WalletFreezeWithdrawActivity.this);
            }
        });

        findViewById(R.id.tv_ask_secretary).setOnClickListener(this);
        findViewById(R.id.tv_watch_balance).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_ask_secretary) {
            // The screen stays open while the unfreeze request runs.
            submitUnfreezeRequest();
        } else if (id == R.id.tv_watch_balance) {
            sendWalletBroadcast();
            ActivityUtils.finishActivity(this);
        }
    }


    /**
     * The progress dialog appears before the request and is dismissed in onComplete, so it clears
     * on success and on failure alike. Each outcome also shows its own toast. The request has type
     * "3" and a fixed message asking support to restore refund and red-packet eligibility after a
     * manual identity check.
     */
    private void submitUnfreezeRequest() {
        showProgressDialog("正在提交");
        FaqFeedBackRequest request = new FaqFeedBackRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> requestExtras) {
                T.ss("收到，小秘书将尽快回复，请耐心等待");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss("提交失败：" + error.getErrorReason());
            }
        });
        request.type = "3";
        request.content = "#申请解冻# 请帮助我恢复退款/红包领取资格。我愿意配合Acme做人工身份验证。谢谢。";
        HttpLauncher.execute(request);
    }

    private void sendWalletBroadcast() {
        // Uses the same action as the withdraw screen's broadcasts, but puts 3 under DATA_INT,
        // while that screen sends 1 and 2 under DATA_STRING.
        Intent broadcastIntent = new Intent(AppConstants.RECEIVER_REFRESH_WALLET_AMOUNT);
        broadcastIntent.putExtra(AppConstants.DATA_INT, 3);
        sendBroadcast(broadcastIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Fires for every key, not only back, and runs before the default handling, so leaving
        // with the back key also refreshes the wallet.
        sendWalletBroadcast();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    private void showFreezeDialogIfNeeded() {
        // The preference key is FREEZE_NOTIFY_DIALOG followed by the uid, so each user on the
        // device sees the dialog at most once.
        long userId = UserManager.getUid();
        //1.获取数据是否首次弹框
        boolean isFreeze = getIntent().getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
        //2.获取是否显示过标志
        boolean hasShowDialog = SP.get().getBoolean(AppConstants.FREEZE_NOTIFY_DIALOG + userId, false);
        //1为true且2为false的时候才弹窗
        if (isFreeze && !hasShowDialog) {
            new DialogUtils.DialogBuilder(this).setup().setTitle(R.string.warm_prompt).setDesc("密码已输错5次,为了保障资金安全,您的领取资格已冻结").
                    setPositiveAction(R.string.string_ok).setCancelable().show();
            // The flag is written right after show() rather than on dismissal. The withdraw screen
            // passes true only from onPasswordLocked. The freezeAccount path omits the extra, so a
            // launch from there never shows this dialog.
            SP.get().putBoolean(AppConstants.FREEZE_NOTIFY_DIALOG + userId, true);
        }
    }
}
