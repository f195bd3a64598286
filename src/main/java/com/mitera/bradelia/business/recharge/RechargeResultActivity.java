/*
 * Shows the outcome of a recharge. start packs an int result and a text into the launching Intent,
 * and onCreate reads them back to choose a success or failure heading and to show the text beneath
 * it.
 */
package com.mitera.bradelia.business.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;

/**
 * 充值结果页：result 大于 0 为成功（支付结果 1 或到账的直豆数），否则失败；info 为订单号或失败原因
 */
public class RechargeResultActivity extends BaseActivity {

    public static final String EXTRA_ORDER_ID = "extra_order_id";
    public static final String EXTRA_RESULT = "extra_result";
    public static final String EXTRA_AMOUNT = "extra_amount";
    public static final String EXTRA_MESSAGE = "extra_message";

    /**
     * Launches from any Context. A result of 0 or below is shown as failure, so callers must pass
     * a positive value for success.
     */
    public static void start(Context context, int result, String info) {
        Intent intent = new Intent(context, RechargeResultActivity.class);
        intent.putExtra(EXTRA_RESULT, result);
        intent.putExtra(EXTRA_MESSAGE, info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_activity_recharge_result);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("充值结果");
        titleView.setBackClickListener();
        // A missing extra defaults to 0, which counts as failure. For example, 1 or 50 shows
        // success and -1 shows failure.
        boolean success = getIntent().getIntExtra(EXTRA_RESULT, 0) > 0;
        String info = getIntent().getStringExtra(EXTRA_MESSAGE);
        ((MTextView) findViewById(R.id.tv_result)).setText(success ? "充值成功" : "充值失败");
        ((MTextView) findViewById(R.id.tv_info)).setText(TextUtils.isEmpty(info) ? "" : info);
    }
}
