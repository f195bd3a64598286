/*
 * Shows the receipt for a finished withdrawal, built from an OrderResultBean passed under
 * DATA_ENTITY. It fills in the amount, masked payee name, time, channel, order id and status. The
 * 'know' button and the title action both send a wallet-refresh broadcast with no extras and then
 * close the screen. Any key press also sends that broadcast before the default handling runs.
 */
package com.mitera.bradelia.module.pay.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.pay.wallet.entity.OrderResultBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

/**
 * 提现后页面
 */
public class WalletPostWithdrawActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_post_withdraw);
        initViews();
    }


    private void initViews() {
        AppTitleView appTitleView = (AppTitleView) findViewById(R.id.title_view);
        appTitleView.setTitle("领取详情");
        appTitleView.setActionButton(R.mipmap.ic_action_commit_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRefreshBroadcast();
                ActivityUtils.finishActivity(WalletPostWithdrawActivity.this);
            }
        });

        Intent intent = getIntent();
        // If the extra is missing, the fields keep their layout text and only the buttons are
        // wired up.
        OrderResultBean bean = (OrderResultBean) intent.getSerializableExtra(AppConstants.DATA_ENTITY);
        findViewById(R.id.tv_know).setOnClickListener(this);
        if (bean != null) {
            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            tvTitle.setText("领取金额");
            MTextView tvAmount = (MTextView) findViewById(R.id.tv_money);
            MTextView tvUserName = (MTextView) findViewById(R.id.tv_user_name);
            MTextView tvTime = (MTextView) findViewById(R.id.tv_time);
            MTextView tvChannel = (MTextView) findViewById(R.id.tv_channel);
            MTextView tvOrderId = (MTextView) findViewById(R.id.tv_order_id);
            MTextView tvTitleStatus = (MTextView) findViewById(R.id.tv_status);
            // The bean holds the amount in cents; the helper turns it into yuan text.
            tvAmount.setText(StringUtils2.centToYuanText(bean.amount));
            String userName = bean.userName;
            if (!LText.empty(userName)) {
                //首字替换为*
                userName = new StringBuilder(userName).replace(0, 1, "*").toString();
                tvUserName.setText(userName);
            }
            tvTime.setText(bean.orderTime);
            tvChannel.setText(bean.payChannelString);
            // Concatenating with an empty string turns the order id into a String before it is
            // set.
            tvOrderId.setText(bean.orderId + "");
            tvTitleStatus.setText(bean.statusString);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_know) {
            sendRefreshBroadcast();
            ActivityUtils.finishActivity(WalletPostWithdrawActivity.this);
        }
    }


    private void sendRefreshBroadcast() {
        Intent broadcastIntent = new Intent(AppConstants.RECEIVER_REFRESH_WALLET_AMOUNT);
        // Unlike the freeze screen's broadcast, this one carries no extra.
        sendBroadcast(broadcastIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key, so pressing back refreshes the wallet before the default handling
        // closes the screen.
        sendRefreshBroadcast();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

}
