/*
 * Runs the wallet withdrawal flow from amount entry through WeChat authorization and password
 * entry to either a receipt or a frozen-account screen. start() launches it with a TempClass built
 * by fromParams. onCreate computes min, max and balance in yuan, then builds the views and may
 * lock the input to a preset amount. Every text change passes through validateAmount, which stores
 * withdrawAmount and enables or disables the withdraw button. A click opens authorization; a
 * result code of 100 leads to the password dialogs. Their callbacks open
 * WalletPostWithdrawActivity, open the freeze screen, or send a freeze request.
 */
package com.mitera.bradelia.module.pay.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.dialog.DialogCallbacks;
import com.mitera.bradelia.common.dialog.WalletPasswordDialog;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.pay.wallet.entity.OrderResultBean;
import com.mitera.bradelia.utils.AmountInputFilter;
import com.mitera.bradelia.utils.MapUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Map;

import net.bradelia.api.FreezeAccountRequest;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 钱包提现
 */

public class WalletWithdrawActivity extends BaseActivity implements View.OnClickListener, DialogCallbacks.WithdrawListener, WalletPasswordDialog.OnPasswordSetListener {
    /**
     * The displayed balance in yuan: totalBalanceCent, or the preset withdrawal count when the
     * total is not positive.
     */
    private double balance;
    private MTextView withdrawAmountView;
    private MEditText amountInput;
    private TextView allWithdrawView;
    private LinearLayout withdrawButton;
    private MTextView introduceView;
    /**
     * The last amount parsed by validateAmount, in yuan. It guards the withdraw click.
     */
    private double withdrawAmount;
    /**
     * Upper limit in yuan: the lower of the total balance and the server maximum.
     */
    private double maxAmount;
    private double minAmount;
    private String maxAmountText;
    private String minAmountText;
    /**
     * The openid returned by the authorization screen, passed to every DialogCallbacks this screen
     * opens.
     */
    private String bindOpenId;
    private TempClass pageData;
    /**
     * Always shows two decimals: 5 becomes "5.00" and 0.5 becomes "0.50".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("#####0.00");


    TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty input resets the preview to "0" and disables the button directly, without
            // running validation.
            String amountText = "";
            if (s != null) {
                amountText = s.toString().trim();
            }
            if (!LText.empty(amountText)) {
                updateWithdrawButton(amountText);
            } else {
                withdrawAmountView.setText("0");
                withdrawButton.setClickable(false);
                withdrawButton.setBackgroundResource(R.drawable.bg_green_button_unclickable);
            }
        }
    };

    /**
     * Only the value "1" counts as true for the flag parameters. An empty map returns all defaults
     * (false and 0). Integer.parseInt throws NumberFormatException when totalBalance is missing or
     * not an int. The "balance" parameter becomes withDrawCount, which is later read as cents.
     */
    public static TempClass fromParams(Map<String, String> params) {
        TempClass t = new TempClass();
        if (!MapUtils.isEmpty(params)) {
            t.setCreatePwd("1".equals(params.get("password")));
            t.setHasAuthorization("1".equals(params.get("bindWx")));
            t.setTotalBalanceCent(Integer.parseInt(params.get("totalBalance")));
            t.setCanEdit("1".equals(params.get("edit")));
            t.setWithDrawCount(LText.getLong(params.get("balance")));
        }
        return t;
    }

    public static void start(Context context, TempClass pageData) {
        Intent intent = new Intent(context, WalletWithdrawActivity.class);
        // NEW_TASK lets a non-activity context start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AppConstants.DATA_ENTITY, pageData);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // pageData is assigned inside the condition. If it is missing, the screen closes before
        // any view exists.
        if (intent == null || (pageData = (TempClass) intent.getSerializableExtra(AppConstants.DATA_ENTITY)) == null) {
            T.ss("数据异常");
            ActivityUtils.finishActivity(WalletWithdrawActivity.this);
            return;
        }
        // Must run before initViews, which prints balance and minAmountText.
        computeLimits();
        setContentView(R.layout.activity_wallet_withdraw);
        initViews();
        prefillAmount();
    }

    private void prefillAmount() {
        // When editing is off and a preset count exists, the amount is fixed. setText fires the
        // watcher, the input is locked, the "all" link is hidden, and the button is then enabled
        // whatever validation decided.
        if (!pageData.canEdit && pageData.withDrawCount > 0) {
            String amount = StringUtils2.centToYuanText((int) pageData.withDrawCount);
            amountInput.setText(amount);
            //内容不可修改
            amountInput.setClickable(false);
            amountInput.setFocusableInTouchMode(false);
            amountInput.setFocusable(false);
            updateWithdrawButton(amount);
            allWithdrawView.setVisibility(View.GONE);
            withdrawButton.setClickable(true);
            withdrawButton.setBackgroundResource(R.drawable.bg_selector_green_button);
        } else {
            // An editable amount opens the keyboard so the user can type straight away.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    private void computeLimits() {
        int withdrawMin = BaseDataManager.getInstance().getWithdrawMin();
        int withdrawMax = BaseDataManager.getInstance().getWithdrawMax();
        // Picks the smaller cap. A balance of 5000 cents against a server maximum of 20000 uses
        // 5000; at equal values the else branch gives the same number. The minimum always comes
        // from the server.
        if (pageData.totalBalanceCent < withdrawMax) {
            maxAmountText = StringUtils2.centToYuanText(pageData.totalBalanceCent);
            minAmountText = StringUtils2.centToYuanText(withdrawMin);
            maxAmount = StringUtils2.centToYuan(pageData.totalBalanceCent);
            minAmount = StringUtils2.centToYuan(withdrawMin);
        } else {
            maxAmountText = StringUtils2.centToYuanText(withdrawMax);
            minAmountText = StringUtils2.centToYuanText(withdrawMin);
            maxAmount = StringUtils2.centToYuan(withdrawMax);
            minAmount = StringUtils2.centToYuan(withdrawMin);
        }
        int totalCent = pageData.totalBalanceCent;
        // This fallback feeds only balance, not maxAmount.
        if (totalCent <= 0) {
            totalCent = (int) pageData.withDrawCount;
        }
        balance = StringUtils2.centToYuan(totalCent);
    }

    private void initViews() {
        AppTitleView appTitleView = (AppTitleView) findViewById(R.id.title_view);
        appTitleView.setTitle("退款/红包");
        appTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.hideSoftInput(WalletWithdrawActivity.this, v);
                ActivityUtils.finishActivity(WalletWithdrawActivity.this);
            }
        });
        MTextView balanceView = (MTextView) findViewById(R.id.tv_cur_balance);
        withdrawAmountView = (MTextView) findViewById(R.id.tv_withdraw_amount);
        amountInput = (MEditText) findViewById(R.id.et_input_money);
        amountInput.setFilters(new InputFilter[]{new AmountInputFilter()});
        amountInput.addTextChangedListener(amountWatcher);
        allWithdrawView = (TextView) findViewById(R.id.tv_all_withdraw);
        allWithdrawView.setOnClickListener(this);
        withdrawButton = (LinearLayout) findViewById(R.id.ll_withdraw);
        withdrawButton.setOnClickListener(this);
        withdrawButton.setClickable(false);
        withdrawButton.setBackgroundResource(R.drawable.bg_green_button_unclickable);
        // Concatenating a double uses Java's default text, so 12.5 shows as "12.5", not "12.50".
        balanceView.setText("当前剩余:\t" + balance + "元");
        introduceView = (MTextView) findViewById(R.id.tv_withdraw_introduce);
        introduceView.setText("最低领取金额为" + minAmountText + "元");
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_all_withdraw) {
            // Fills in the whole balance, which then passes through the watcher. With a balance of
            // 300 and a max of 200, the button is disabled and the maximum notice is shown.
            String allMoney = "" + balance;
            amountInput.setText(allMoney);
            if (pageData.canEdit && !LText.empty(allMoney)) {
                amountInput.setSelection(allMoney.length());
            }
        } else if (id == R.id.ll_withdraw) {
            // A second check on top of the button's clickable state, using the amount stored by
            // the last validation.
            if (withdrawAmount <= 0) {
                T.ss("领取金额必须大于0");
                return;
            }
            startWeiXinAuthorization();
        }
    }

    private void showPasswordDialog() {
        // With an existing password the amount dialog opens directly. Otherwise the user first
        // creates one, and onPasswordSet continues the flow.
        if (pageData.isCreatePwd) {
            DialogCallbacks dialog = new DialogCallbacks(WalletWithdrawActivity.this, getInputAmountCent());
            dialog.setOpenId(bindOpenId);
            dialog.show();
        } else {
            new WalletPasswordDialog(WalletWithdrawActivity.this).show();
        }
    }

    private void startWeiXinAuthorization() {
        // Request code 100; onActivityResult checks the result code, not this request code.
        ActivityUtils.startActivityForResultWithAnim(
                WalletWithdrawActivity.this,
                new Intent(WalletWithdrawActivity.this, WeiXinAuthorizationActivity.class),
                100,
                3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning request with result code 100 takes this branch. The intent must carry the
        // openid extra used by later dialogs.
        if (resultCode == 100) {
            pageData.hasAuthorization = true;
            sendBindBroadcast();//更改为已绑定状态
            bindOpenId = data.getStringExtra("key_user_bind_openid");
            showPasswordDialog();
        }
    }

    private void updateWithdrawButton(String amountText) {
        if (validateAmount(amountText)) {
            withdrawButton.setClickable(true);
            withdrawButton.setBackgroundResource(R.drawable.bg_selector_green_button);
        } else {
            withdrawButton.setClickable(false);
            withdrawButton.setBackgroundResource(R.drawable.bg_green_button_unclickable);
        }
    }

    private boolean validateAmount(String amountText) {
        // Also writes the shared withdrawAmount field that the click handler reads.
        withdrawAmount = LText.getDouble(amountText);
        // Zero returns early and leaves the notice text as it was.
        if (withdrawAmount == 0) {
            withdrawAmountView.setText("0");
            return false;
        }
        String text = moneyFormat.format(withdrawAmount);
        withdrawAmountView.setText(text);
        // The minimum is checked before the maximum. The notice is rewritten on each failure and
        // hidden once the amount is in range.
        if (withdrawAmount < minAmount) {
            introduceView.setVisibility(View.VISIBLE);
            introduceView.setText("最低领取金额为" + minAmountText + "元");
            return false;
        } else if (withdrawAmount > maxAmount) {
            introduceView.setVisibility(View.VISIBLE);
            introduceView.setText("最高领取金额为" + maxAmountText + "元");
            return false;
        } else {
            introduceView.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public void onWithdrawSuccess(OrderResultBean orderResultBean) {
        Intent intent = new Intent(WalletWithdrawActivity.this, WalletPostWithdrawActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, orderResultBean);
        ActivityUtils.startActivityWithTransition(WalletWithdrawActivity.this, intent, true, 0);
    }

    @Override
    public void onPasswordLocked() {
        // The freeze screen gets DATA_BOOLEAN true, so it shows its one-time warning dialog.
        T.ss("密码错误，为了保障资金安全，您的退款/红包领取资格已冻结");
        Intent intent = new Intent(WalletWithdrawActivity.this, WalletFreezeWithdrawActivity.class);
        intent.putExtra(AppConstants.DATA_BOOLEAN, true);
        ActivityUtils.startActivity(WalletWithdrawActivity.this, intent);
        ActivityUtils.finishActivity(WalletWithdrawActivity.this, 0);
    }

    @Override
    public void onWithdrawCancel() {
        // Cancelling the withdrawal dialog sends a freeze request for the account.
        freezeAccount();
    }

    @Override
    public void onPasswordSet() {
        // Updating pageData means any later showPasswordDialog call goes straight to the amount
        // dialog.
        pageData.isCreatePwd = true;
        sendCreatePwdBroadcast();
        DialogCallbacks dialog = new DialogCallbacks(WalletWithdrawActivity.this, getInputAmountCent());
        dialog.setOpenId(bindOpenId);
        dialog.show();
    }

    private void sendCreatePwdBroadcast() {
        Intent broadcastIntent = new Intent(AppConstants.RECEIVER_REFRESH_WALLET_AMOUNT);
        // Puts the int 1 under DATA_STRING; sendBindBroadcast uses 2 the same way.
        broadcastIntent.putExtra(AppConstants.DATA_STRING, 1);
        sendBroadcast(broadcastIntent);
    }

    private void sendBindBroadcast() {
        Intent broadcastIntent = new Intent(AppConstants.RECEIVER_REFRESH_WALLET_AMOUNT);
        broadcastIntent.putExtra(AppConstants.DATA_STRING, 2);
        sendBroadcast(broadcastIntent);
    }

    private void freezeAccount() {
        FreezeAccountRequest request = new FreezeAccountRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("账号冻结中");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessBooleanResponse> requestExtras) {
                SuccessBooleanResponse response = requestExtras.value;
                // The freeze screen opens only when the server returns true; otherwise the user
                // stays here once the progress dialog closes.
                if (response != null && response.isResult()) {
                    Intent intent = new Intent(WalletWithdrawActivity.this, WalletFreezeWithdrawActivity.class);
                    ActivityUtils.startActivity(WalletWithdrawActivity.this, intent);
                    ActivityUtils.finishActivity(WalletWithdrawActivity.this, 0);
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // Shows the server's reason as the toast.
                T.ss(error.getErrorReason());
            }
        });
        HttpLauncher.execute(request);
    }

    @Override
    public void onPasswordSetFailed() {
        T.ss("创建密码失败");
    }

    private int getInputAmountCent() {
        String amount = amountInput.getText().toString();
        // Reads the text field again rather than withdrawAmount. Double.parseDouble throws on
        // empty or non-numeric text.
        return toCent(Double.parseDouble(amount));
    }

    /**
     * Zero or negative amounts give 0 cents.
     */
    private int toCent(double money) {
        if (money <= 0) {
            return 0;
        }
        // 四舍五入，避免浮点误差少算一分
        return (int) Math.round(money * 100);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Serializable so it can travel as an Intent extra. The outer activity reads and writes its
     * private fields directly.
     */
    public static class TempClass implements Serializable {
        private boolean isCreatePwd;
        private boolean hasAuthorization;
        /**
         * The total balance in cents, as parsed by fromParams.
         */
        private int totalBalanceCent;
        private boolean canEdit;
        /**
         * A preset withdrawal amount in cents, taken from the "balance" parameter.
         */
        private long withDrawCount;

        public void setCreatePwd(boolean createPwd) {
            isCreatePwd = createPwd;
        }

        public void setHasAuthorization(boolean hasAuthorization) {
            this.hasAuthorization = hasAuthorization;
        }

        public void setTotalBalanceCent(int totalBalanceCent) {
            this.totalBalanceCent = totalBalanceCent;
        }

        public void setCanEdit(boolean canEdit) {
            this.canEdit = canEdit;
        }

        public void setWithDrawCount(long withDrawCount) {
            this.withDrawCount = withDrawCount;
        }
    }


}
