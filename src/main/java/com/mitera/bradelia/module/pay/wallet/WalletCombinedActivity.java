/*
 * Withdrawal screen for a balance passed in through TempClass: onCreate reads it, derives yuan
 * limits in loadBalanceInfo, then builds a header with the amount field above a paged deal list.
 * Each edit runs checkWithdrawAmount through amountWatcher to enable or disable the withdraw
 * button. A tap starts WeiXinAuthorizationActivity for a result; when it returns result code 100,
 * the openId is stored and either the withdraw dialog opens or, without a password, the setup
 * dialog, whose onPasswordSet opens it next. Dialog callbacks open the result or frozen screens,
 * and deals load fifteen per page through pull-to-refresh and auto-load.
 */
package com.mitera.bradelia.module.pay.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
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
import com.mitera.bradelia.module.pay.zhidou.adapter.ZhidouDealAdapter;
import com.mitera.bradelia.utils.AmountInputFilter;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.FreezeAccountRequest;
import net.bradelia.api.GetWalletDealListRequest;
import net.bradelia.api.GetWalletDealListResponse;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.api.bean.ServerDealBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 退款/红包合并页面
 *
 */
public class WalletCombinedActivity extends BaseActivity implements View.OnClickListener, DialogCallbacks.WithdrawListener, WalletPasswordDialog.OnPasswordSetListener,
        SwipeRefreshListView.OnAutoLoadingListener, SwipeRefreshListView.OnPullRefreshListener {


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context launch the screen. params travels as a
     * Serializable extra, and onCreate finishes at once if it is missing.
     */
    public static void start(Context context, TempClass params) {
        Intent intent = new Intent(context, WalletCombinedActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AppConstants.DATA_ENTITY, params);
        ActivityUtils.startActivity(context, intent);
    }

    /**
     * Read from the intent in onCreate. onActivityResult and onPasswordSet change its flags in
     * place for the rest of this screen's life.
     */
    private TempClass params;

    /**
     * 输入金额
     */
    private MEditText moneyInput;
    /**
     * 全部提现按钮
     */
    private TextView allWithdrawView;
    /**
     * 领取布局
     */
    private LinearLayout withdrawLayout;
    /**
     * 最低取现金额提示
     */
    private MTextView withdrawIntroduceView;
    /**
     * 当前余额
     */
    private double balance;
    /**
     * 用户输入的金额
     */
    private double inputMoney;
    /**
     * 余额提示文字
     */
    private String balanceText;
    /**
     * 最小提现金额提示文字
     */
    private String minWithdrawText;
    /**
     * 最小提现金额
     */
    private double minWithdraw;
    /**
     * 最大提现金额
     */
    private double maxWithdraw;
    /**
     * 微信openId
     */
    private String openId;
    /**
     * Shown in place of withdrawIntroduceView while the entered amount is above maxWithdraw.
     */
    private MTextView warningView;
    private ImageView clearView;
    private View titleView;
    private View headerView;
    private SwipeRefreshListView listView;
    private ImageView emptyView;
    private ZhidouDealAdapter dealAdapter;
    /**
     * One-based page index: onRefresh resets it to 1, onAutoLoad advances it before loading, and a
     * failed load past page 1 steps it back so that the same page is requested again.
     */
    private int page = 1;
    /**
     * Set from each successful response; refreshDealAdapter uses it to decide whether the
     * auto-load listener stays attached.
     */
    private boolean hasMore = false;
    /**
     * Backing list shared with the adapter. It is appended to on every successful page and cleared
     * only when page 1 returns a non-null list.
     */
    private final List<ServerDealBean> dealList = new ArrayList<>();
    private DecimalFormat decimalFormat = new DecimalFormat("#####0.00");

    @Override
    protected boolean isOptionEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The assignment inside the condition both reads params and null-checks it.
        // loadBalanceInfo dereferences params, so a missing extra must stop here, before any
        // layout is set.
        if (intent == null || (params = (TempClass) intent.getSerializableExtra(AppConstants.DATA_ENTITY)) == null) {
            T.ss("数据异常");
            ActivityUtils.finishActivity((Context) this);
            return;
        }
        // Must run before setContentView and initViews, because initHeader prints balance and
        // minWithdrawText, which are computed here.
        loadBalanceInfo();
        setContentView(R.layout.activity_wallet_combined);
        initViews();
        // Runs after initViews because it writes into moneyInput, allWithdrawView and
        // withdrawLayout, which are created there.
        initWithdrawState();
    }

    /**
     * 初始化提现状态
     */
    private void initWithdrawState() {
        // A fixed amount applies only when editing is off and withDrawCount is positive. The field
        // is filled and locked, the all-withdraw link is hidden, and the button is forced
        // clickable after the validation that setText triggers through amountWatcher.
        if (!params.canEdit) {
            if (params.withDrawCount > 0) {
                String countStr = StringUtils2.centToYuanText((int) params.withDrawCount);
                moneyInput.setText(countStr);
                moneyInput.setClickable(false);
                moneyInput.setFocusableInTouchMode(false);
                moneyInput.setFocusable(false);
                updateWithdrawButton(countStr);
                allWithdrawView.setVisibility(View.GONE);
                withdrawLayout.setClickable(true);
                withdrawLayout.setBackgroundResource(R.drawable.bg_selector_green_button);
            }
        }
    }

    private void loadBalanceInfo() {
        // Both limits come from BaseDataManager in cents, and maxWithdraw is the smaller of the
        // available balance and the configured maximum. Example: a balance of 5000 with a maximum
        // of 20000 caps at 5000, while a balance of 30000 caps at 20000; equal values take the
        // else branch with the same result.
        int minWithdrawCent = BaseDataManager.getInstance().getWithdrawMin();
        int maxWithdrawCent = BaseDataManager.getInstance().getWithdrawMax();
        if (params.totalBalanceCent < maxWithdrawCent) {
            balanceText = StringUtils2.centToYuanText(params.totalBalanceCent);
            minWithdrawText = StringUtils2.centToYuanText(minWithdrawCent);
            maxWithdraw = StringUtils2.centToYuan(params.totalBalanceCent);
            minWithdraw = StringUtils2.centToYuan(minWithdrawCent);
        } else {
            balanceText = StringUtils2.centToYuanText(maxWithdrawCent);
            minWithdrawText = StringUtils2.centToYuanText(minWithdrawCent);
            maxWithdraw = StringUtils2.centToYuan(maxWithdrawCent);
            minWithdraw = StringUtils2.centToYuan(minWithdrawCent);
        }
        // 提取的余额
        int balanceCent = (int) (params.totalBalanceCent <= 0 ? params.withDrawCount : params.totalBalanceCent);
        balance = StringUtils2.centToYuan(balanceCent);
    }

    private void initViews() {
        AppTitleView topView = findViewById(R.id.title_view);
        topView.setTitle("退款/红包");
        // Hides the soft keyboard tied to v before finishing the activity.
        topView.setBackClickListener(v -> {
            ActivityUtils.hideSoftInput(WalletCombinedActivity.this, v);
            ActivityUtils.finishActivity((Context) WalletCombinedActivity.this);
        });
        initHeader();
        initTitle();
        listView = findViewById(R.id.lv_wallet_list);
        listView.setOnPullRefreshListener(this);
        emptyView = findViewById(R.id.iv_empty);
        listView.addHeader(headerView);
        listView.addHeader(titleView);
        // Runs once before any data arrives, so the adapter exists over the empty dealList and the
        // empty view is shown until the first page loads.
        refreshDealAdapter();
        listView.autoRefresh();
    }

    private void initHeader() {
        headerView = getLayoutInflater().inflate(R.layout.activity_wallet_combined_header, null);
        MTextView balanceView = headerView.findViewById(R.id.tv_cur_balance);
        moneyInput = headerView.findViewById(R.id.et_input_money);
        setupMoneyInput(moneyInput);
        allWithdrawView = headerView.findViewById(R.id.tv_all_withdraw);
        allWithdrawView.setOnClickListener(this);
        withdrawLayout = headerView.findViewById(R.id.ll_withdraw);
        withdrawLayout.setOnClickListener(this);
        // The button starts disabled; updateWithdrawButton or initWithdrawState enables it later.
        withdrawLayout.setClickable(false);
        withdrawLayout.setBackgroundResource(R.drawable.bg_green_button_unclickable);
        balanceView.setText("当前余额:\t" + balance + "元");
        withdrawIntroduceView = headerView.findViewById(R.id.tv_withdraw_introduce);
        withdrawIntroduceView.setText("最低领取金额为" + minWithdrawText + "元");
        warningView = headerView.findViewById(R.id.tv_withdraw_introduce_warning);
        clearView = headerView.findViewById(R.id.iv_clear);
        clearView.setOnClickListener(this);
    }

    private void initTitle() {
        titleView = getLayoutInflater().inflate(R.layout.activity_wallet_combined_title, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_all_withdraw) {
            // Fills the field with the full balance. setText fires amountWatcher, which validates
            // it, so a balance above maxWithdraw shows the warning and keeps the button disabled.
            // The cursor moves to the end only when the field is editable.
            String withdrawCount = balance + "";
            moneyInput.setText(withdrawCount);
            if (params.canEdit && !LText.empty(withdrawCount)) {
                moneyInput.setSelection(withdrawCount.length());
            }
        } else if (id == R.id.ll_withdraw) {
            // inputMoney holds the value parsed by the most recent checkWithdrawAmount; only a
            // positive amount goes on to authorization.
            if (inputMoney <= 0) {
                T.ss("领取金额必须大于0");
                return;
            }
            startWeixinAuth();
        } else if (id == R.id.iv_clear) {
            moneyInput.getText().clear();
            moneyInput.setFocusable(true);
            moneyInput.setFocusableInTouchMode(true);
            moneyInput.requestFocus();
            ActivityUtils.showSoftInput(this, moneyInput);
        }
    }

    /**
     * 显示密码输入弹框
     */
    private void showPasswordDialog() {
        // If a password already exists, the withdraw dialog opens directly with the amount in
        // cents and the openId. Otherwise the password-setup dialog opens, and onPasswordSet
        // continues the flow.
        if (params.isCreatePwd) {
            DialogCallbacks dialog = new DialogCallbacks(WalletCombinedActivity.this, getInputAmountCent());
            dialog.setOpenId(openId);
            dialog.show();
        } else {
            new WalletPasswordDialog(WalletCombinedActivity.this).show();
        }
    }

    //申请微信授权
    private void startWeixinAuth() {
        Intent intent = new Intent(this, WeiXinAuthorizationActivity.class);
        ActivityUtils.startActivityForResultWithAnim(this, intent, 100, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 continues. It marks params as authorized, broadcasts that, reads
        // the openId from data and then opens the next dialog.
        if (resultCode == 100) {
            // 更新授权状态
            params.hasAuthorization = true;
            // 广播授权状态
            broadcastAuthStatus();
            openId = data.getStringExtra("key_user_bind_openid");
            showPasswordDialog();
        }
    }

    private void updateWithdrawButton(String inputMoney) {
        // The result of checkWithdrawAmount decides both clickability and background. That call
        // also refreshes inputMoney and the hint views.
        boolean isValid = checkWithdrawAmount(inputMoney);
        if (isValid) {
            withdrawLayout.setClickable(true);
            withdrawLayout.setBackgroundResource(R.drawable.bg_selector_green_button);
        } else {
            withdrawLayout.setClickable(false);
            withdrawLayout.setBackgroundResource(R.drawable.bg_green_button_unclickable);
        }
    }


    private boolean checkWithdrawAmount(String input) {
        // Parses into inputMoney as a side effect, so onClick later sees the last checked amount.
        // Below minWithdraw fails with the minimum hint, above maxWithdraw fails with the warning,
        // and anything between, both bounds included, passes. Example with min 1.0 and max 200.0:
        // 0.5 fails, 250 shows the warning, 200 passes.
        inputMoney = LText.getDouble(input);
        // 低于最小提现金额或为空时，显示最小提现金额文案
        if (inputMoney < minWithdraw || TextUtils.isEmpty(input)) {
            warningView.setVisibility(View.GONE);
            withdrawIntroduceView.setVisibility(View.VISIBLE);
            withdrawIntroduceView.setText("最低领取金额为" + minWithdrawText + "元");
            return false;
        }
        // 大于最大提现金额，显示超出最大提现金额文案
        if (inputMoney > maxWithdraw) {
            warningView.setVisibility(View.VISIBLE);
            withdrawIntroduceView.setVisibility(View.GONE);
            return false;
        } else {
            warningView.setVisibility(View.GONE);
            withdrawIntroduceView.setVisibility(View.VISIBLE);
            withdrawIntroduceView.setText("最低领取金额为" + minWithdrawText + "元");
            return true;
        }
    }

    @Override
    public void onWithdrawSuccess(OrderResultBean orderResultBean) {
        // Hands the order result to WalletPostWithdrawActivity under DATA_ENTITY.
        Intent intent = new Intent(this, WalletPostWithdrawActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, orderResultBean);
        ActivityUtils.startActivityWithTransition(this, intent, true, 0);
    }

    @Override
    public void onPasswordLocked() {
        // Opens the frozen screen with DATA_BOOLEAN set to true, then finishes this screen.
        T.sl("密码错误，为了保障资金安全，您的领取资格已冻结");
        Intent intent = new Intent(this, WalletFreezeWithdrawActivity.class);
        intent.putExtra(AppConstants.DATA_BOOLEAN, true);
        ActivityUtils.startActivity(this, intent);
        ActivityUtils.finishActivity(this, 0);
    }

    @Override
    public void onWithdrawCancel() {
        // Cancelling the withdraw dialog leads to the account-freeze request.
        freezeAccount();
    }

    @Override
    public void onPasswordSet() {
        // Recording the password means a later withdraw tap skips the setup dialog and goes
        // straight to the withdraw dialog.
        params.isCreatePwd = true;
        // 广播密码创建状态
        broadcastPwdStatus();
        // 创建密码完毕后马上申请提取
        DialogCallbacks dialog = new DialogCallbacks(this, getInputAmountCent());
        dialog.setOpenId(openId);
        dialog.show();
    }

    private void broadcastPwdStatus() {
        // Both status broadcasts share one action and differ only in the int stored under
        // DATA_STRING: 1 here for password creation, and 2 in broadcastAuthStatus for
        // authorization.
        Intent intent = new Intent(AppConstants.RECEIVER_REFRESH_WALLET_AMOUNT);
        intent.putExtra(AppConstants.DATA_STRING, 1);
        sendBroadcast(intent);
    }

    private void broadcastAuthStatus() {
        Intent intent = new Intent(AppConstants.RECEIVER_REFRESH_WALLET_AMOUNT);
        intent.putExtra(AppConstants.DATA_STRING, 2);
        sendBroadcast(intent);
    }

    private void freezeAccount() {
        HttpLauncher.execute(new FreezeAccountRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("账号冻结中");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessBooleanResponse> res) {
                SuccessBooleanResponse resp = res.value;
                // Only a non-null response whose result is true moves on to the frozen screen and
                // finishes this one. Any other successful response leaves the user here with no
                // message.
                if (resp == null || !resp.isResult()) return;
                Intent intent = new Intent(WalletCombinedActivity.this, WalletFreezeWithdrawActivity.class);
                ActivityUtils.startActivity(WalletCombinedActivity.this, intent);
                ActivityUtils.finishActivity(WalletCombinedActivity.this, 0);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }));
    }

    private void loadDealList() {
        GetWalletDealListRequest request = new GetWalletDealListRequest(new ApiRequestCallback<GetWalletDealListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetWalletDealListResponse> res) {
                GetWalletDealListResponse resp = res.value;
                // A null response changes nothing. A null bean list updates hasMore but leaves the
                // list and adapter untouched. An empty non-null list on page 1 still clears the
                // list.
                if (resp == null) return;
                hasMore = resp.hasMore;
                List<ServerDealBean> items = resp.beanList;
                if (LList.isNull(items)) return;
                if (page == 1) dealList.clear();
                dealList.addAll(items);
                refreshDealAdapter();
            }

            @Override
            public void onComplete() {
                listView.completeRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                // Steps back so that a later auto-load asks for the same page again; page 1 stays
                // at 1.
                if (page > 1) page -= 1;
                T.ss(error.getErrorReason());
            }

        });
        request.page = page;
        request.pageSize = 15;
        HttpLauncher.execute(request);
    }


    private void refreshDealAdapter() {
        if (dealAdapter == null) {
            dealAdapter = new ZhidouDealAdapter(this, dealList);
            listView.setAdapter(dealAdapter);
        } else {
            dealAdapter.setDeals(dealList);
            dealAdapter.notifyDataSetChanged();
        }
        // The auto-load listener is attached only while the server reports more pages, so
        // onAutoLoad stops firing after the last page.
        listView.setOnAutoLoadingListener(hasMore ? this : null);
        emptyView.setVisibility(LList.isEmpty(dealList) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPasswordSetFailed() {
        T.ss("创建密码失败");
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadDealList();
    }

    @Override
    public void onAutoLoad() {
        page += 1;
        loadDealList();
    }

    private int getInputAmountCent() {
        String inputText = moneyInput.getText().toString();
        // Parses the raw field text and rounds it to cents through toCent. Example: "12.34"
        // becomes 1234.
        double amount = Double.parseDouble(inputText);
        return toCent(amount);
    }

    private void setupMoneyInput(MEditText vMoneyInput) {
        // AmountInputFilter restricts what can be typed, while amountWatcher revalidates the text
        // after every change.
        vMoneyInput.setFilters(new InputFilter[]{new AmountInputFilter()});
        vMoneyInput.addTextChangedListener(amountWatcher);
        vMoneyInput.setHintTextColor(0xffc0c0c4);
        vMoneyInput.setHint(new SpannedString(buildBalanceHint()));
    }

    private SpannableString buildBalanceHint() {
        String text = "当前剩余:\t" + balance + "元";
        SpannableString spannableString = new SpannableString(text);
        // With dip set to true, the span sizes the whole hint at 18dp.
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private int toCent(double amount) {
        // Zero and negative amounts both give 0 cents.
        if (amount <= 0) return 0;
        // Rounds to the nearest cent, since binary doubles are inexact. Example: 0.29 * 100 is
        // 28.999..., giving 29.
        return (int) Math.round(amount * 100);
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are empty.
     */
    TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Null text counts as empty. Non-empty text is validated and shows the clear icon.
            // Empty text hides the icon and disables the button without calling
            // checkWithdrawAmount, so inputMoney keeps its previous value.
            String text = s != null ? s.toString().trim() : "";
            if (!LText.empty(text)) {
                updateWithdrawButton(text);
                clearView.setVisibility(View.VISIBLE);
            } else {
                clearView.setVisibility(View.GONE);
                withdrawLayout.setClickable(false);
                withdrawLayout.setBackgroundResource(R.drawable.bg_green_button_unclickable);
            }
        }
    };

    /**
     * 进入本页面需要的参数
     */
    public static class TempClass implements Serializable {
        /**
         * 是否已经创建提现密码
         */
        private boolean isCreatePwd;
        /**
         * 是否已经授权
         */
        private boolean hasAuthorization;


        /**
         * 可提现金额
         */
        private int totalBalanceCent;

        /**
         * 金额是否可以编辑
         */
        private boolean canEdit;
        /**
         * 可提现具体金额
         */
        private long withDrawCount;

        /**
         * The setters fill the object before start. There are no getters; the enclosing activity
         * reads these private fields directly.
         */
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

        /**
         * Read as cents: it is the fixed amount shown when canEdit is false, and the balance
         * fallback when totalBalanceCent is not positive.
         */
        public void setWithDrawCount(long withDrawCount) {
            this.withDrawCount = withDrawCount;
        }
    }
}
