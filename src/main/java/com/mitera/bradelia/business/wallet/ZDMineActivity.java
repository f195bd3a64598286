/*
 * Shows the user's 直豆 balance with a recharge form and a details button that opens
 * ZDDealListActivity. The amount typed into the input must lie in 1..9999, and is then handed to
 * RechargeActivity, which is started for a result. onCreate stores the logged-in user, which
 * initViews, the explanation link and showTotal all read. A text watcher keeps the recharge button
 * enabled only while the input is non-empty. In onActivityResult, request code 999 leads to
 * RechargeResultActivity, and request code 1000 clears the form and redraws the balance.
 */
package com.mitera.bradelia.business.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.recharge.RechargeActivity;
import com.mitera.bradelia.business.recharge.RechargeResultActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

public class ZDMineActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, ZDMineActivity.class);
        ActivityUtils.startActivity(context, intent);
    }

    private MTextView totalText;
    private MEditText rechargeInput;
    private MButton rechargeButton;
    private UserBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(BusinessResources.LayoutRes.business_activity_zd_mine);

        // user is read without null checks in initViews and in the later handlers, so this screen
        // requires a logged-in user.
        user = UserManager.getLoginUser();
        initViews();

    }

    private void initViews() {
        AppTitleView titleView = this.findViewById(BusinessResources.IdRes.title_view);
        titleView.setBackClickListener();
        titleView.clearActionButton();
        titleView.setTitle("我的直豆");

        TextView payTipsText = this.findViewById(BusinessResources.IdRes.payTipsText);

        payTipsText.setText(Html.fromHtml("充值说明：<br>" +
                "&emsp;·&nbsp;1元=1直豆支付<br>" +
                "&emsp;·&nbsp;直豆可在道具商城直接购买道具和服务，也可在具体服务提示中按照提示付费。因iOS政策限制，直豆在iOS端V617以上版本仅可用于道具购买，安卓及PC端不受影响，更多<font color='#37C2BC'><u>直豆说明</u></font>"));

        payTipsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.create().setAction("check-bean-bag-explain").send();

                // url is replaced only when the user's role matches and that role's info object
                // exists; otherwise the starting value is passed on.
                String url = "";
                if (UserManager.getUserRole() == ROLE.BOSS && user.bossInfo != null) {
                    url = user.bossInfo.introUrl;
                } else if (UserManager.getUserRole() == ROLE.GEEK && user.geekInfo != null) {
                    url = user.geekInfo.introUrl;
                }

                new ProtocolHandler(ZDMineActivity.this, url).handle();
            }
        });

        totalText = findViewById(BusinessResources.IdRes.zd_total_tv);
        rechargeInput = findViewById(BusinessResources.IdRes.zd_recharge_et);
        MButton detailButton = findViewById(BusinessResources.IdRes.detail_btn);
        rechargeButton = findViewById(BusinessResources.IdRes.recharge_btn);

        showTotal(user.zhiDouAmount);
        // Focuses the amount input as soon as the screen opens.
        focusInput();

        detailButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);

        rechargeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only emptiness is checked here; the numeric range is checked when the button is
                // clicked.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    rechargeButton.setEnabled(false);
                } else {
                    rechargeButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected boolean isStatusBarImmersive() {
        return true;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == BusinessResources.IdRes.detail_btn) {
            AnalyticsTracker.create().setAction("check-bean-bag-record").send();

            ZDDealListActivity.start(this);
        } else if (viewId == BusinessResources.IdRes.recharge_btn) {
            String priceText = rechargeInput.getText().toString();
            int price;
            try {
                price = Integer.parseInt(priceText);
            } catch (NumberFormatException e) {
                // Text that fails to parse is clamped by its sign. "12345678901" overflows int and
                // becomes MAX_VALUE, which is rejected as above 9999. "-99999999999" becomes
                // MIN_VALUE, which is rejected as below 1.
                price = priceText.startsWith("-") ? Integer.MIN_VALUE : Integer.MAX_VALUE;
            }
            // The event records the parsed value, including the clamped extremes.
            AnalyticsTracker.create().setAction("bean-nakup").put("p", String.valueOf(price)).send();
            // The accepted range is 1 to 9999 inclusive: 9999 passes and 10000 is rejected.
            if (price > 9999) {
                ErrorTipUtils.showError(rechargeInput, "单次充值不能超过 9999 元");
            } else if (price < 1) {
                ErrorTipUtils.showError(rechargeInput, "单次充值不能低于 1 元");
            } else {
                Intent intent = new Intent(this, RechargeActivity.class);
                intent.putExtra(RechargeActivity.EXTRA_RECHARGE_PRICE, price);

                // Request code 999 identifies this launch in onActivityResult.
                ActivityUtils.startActivityForResult(this, intent, 999);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK, or that carry no data, are ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 999) {
                // The amount defaults to 0 when the extra is absent.
                int beanAmount = data.getIntExtra(RechargeResultActivity.EXTRA_AMOUNT, 0);
                String errorMsg = data.getStringExtra(RechargeResultActivity.EXTRA_MESSAGE);

                RechargeResultActivity.start(this, beanAmount, errorMsg);
            } else if (requestCode == 1000) {
                T.ss("充值成功");
                rechargeInput.getText().clear();
                rechargeButton.setEnabled(false);
                // Redraws the balance from the user object stored in onCreate.
                this.showTotal(user.zhiDouAmount);
            }
        }
    }


    private void showTotal(long total) {
        // Totals above 10000000 show as "9999999+", so 10000001 is capped, while 10000000 itself
        // prints in full.
        if (total > 10000000) {
            totalText.setText("9999999+");
        } else {
            totalText.setText(total + "");
        }
    }

    private void focusInput() {
        rechargeInput.setFocusable(true);
        rechargeInput.setFocusableInTouchMode(true);
        rechargeInput.requestFocus();

        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the layout is fitted into
        // the space above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
