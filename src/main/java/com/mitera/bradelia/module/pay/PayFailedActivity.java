/*
 * Shows a payment-failed screen built entirely in code: a vertical, centred column with a fixed
 * title, a message picked from the DATA_BOOLEAN extra, and a button that closes the screen.
 */
package com.mitera.bradelia.module.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;

/**
 * 支付失败页。DATA_BOOLEAN 为 true 表示服务端确认失败，否则为网络等原因未能确认。
 */
public class PayFailedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as true, so a caller that passes nothing gets the
        // server-confirmed wording rather than the could-not-confirm wording.
        boolean fromServer = getIntent().getBooleanExtra(AppConstants.DATA_BOOLEAN, true);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText("支付失败");
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        layout.addView(title);
        TextView desc = new TextView(this);
        desc.setText(fromServer ? "订单未支付成功，请重新购买" : "未能确认支付结果，请稍后在订单中查看");
        desc.setGravity(Gravity.CENTER);
        layout.addView(desc);
        Button button = new Button(this);
        button.setText("知道了");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the page without calling setResult, so a caller waiting for a result gets
                // none from this button.
                ActivityUtils.finishActivity((Context) PayFailedActivity.this);
            }
        });
        layout.addView(button);
        setContentView(layout);
    }
}
