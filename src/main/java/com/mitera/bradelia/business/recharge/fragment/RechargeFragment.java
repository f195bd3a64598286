/*
 * Shows the payment-choice screen for a recharge: the amount to pay, an optional item price and
 * bean amount, a three-row list of pay channels and a tappable protocol link, and starts a
 * recharge order when the pay button is pressed. Values read from the fragment arguments in
 * onCreate drive both the view built in initView and the request sent by requestPay. Row taps in
 * onItemClick update the check marks and the shared payChannel field, which requestPay passes with
 * payAmount to RechargeOrderManager. The manager's pay receiver is registered in onCreate and
 * unregistered in destroy, and the banner area comes from BasePayShowAdFragment.
 */
package com.mitera.bradelia.business.recharge.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.recharge.RechargeActivity;
import com.mitera.bradelia.business.recharge.pay.RechargeOrderManager;
import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;

import java.text.DecimalFormat;

public class RechargeFragment extends BasePayShowAdFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ProgressView {

    /**
     * Read from the DATA_INT argument and used only to look up the wallet balance shown in the
     * last pay row.
     */
    private int walletType;
    /**
     * Like the other int fields, this defaults to 0 when its argument is absent or no Bundle was
     * set.
     */
    private int beanAmount;
    private int payAmount;
    private String sourceTag;
    private int itemPrice;

    private RechargeOrderManager payPresenter;

    // Pay channel codes: 2 WeChat, 1 Alipay, 4 wallet balance
    private int payChannel = 2;

    /**
     * Stores the caller's Bundle as the fragment arguments, which onCreate reads back.
     */
    public static RechargeFragment newInstance(Bundle bundle) {
        RechargeFragment fragment = new RechargeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            walletType = bundle.getInt(AppConstants.DATA_INT, 0);
            beanAmount = bundle.getInt(RechargeActivity.EXTRA_LOCAL_BEAN_AMOUNT, 0);
            payAmount = bundle.getInt(RechargeActivity.EXTRA_RECHARGE_PRICE, 0);
            sourceTag = bundle.getString(RechargeActivity.EXTRA_ITEM_NAME);
            itemPrice = bundle.getInt(RechargeActivity.EXTRA_ITEM_PRICE, 0);
        }
        // The receiver registered here is released in destroy, and the presenter gets this
        // fragment as its ProgressView.
        payPresenter = new RechargeOrderManager(activity, this, true);
        payPresenter.registerPayReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(BusinessResources.LayoutRes.business_fragment_recharge, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        AppTitleView appTitleView = view.findViewById(BusinessResources.IdRes.title_view);
        appTitleView.setStyle(1);
        appTitleView.setTitle("选择支付方式");
        appTitleView.setBackAction("BACK_ICON", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(activity, 3);
            }
        });

        RelativeLayout itemDescLayout = view.findViewById(BusinessResources.IdRes.rl_item_desc);
        MTextView itemPriceText = view.findViewById(BusinessResources.IdRes.tv_item_price);
        MTextView beanAmountText = view.findViewById(BusinessResources.IdRes.tv_bean_amount);
        MTextView moneyText = view.findViewById(BusinessResources.IdRes.tv_money);
        ListView listView = view.findViewById(BusinessResources.IdRes.list_view);
        // The pattern always shows two decimals and at least one integer digit, so a payAmount of
        // 12 shows as 12.00 and 0 shows as 0.00.
        DecimalFormat df = new DecimalFormat("#####0.00");

        moneyText.setText(df.format(payAmount));
        PayChoiceAdapter adapter = new PayChoiceAdapter(activity);
        adapter.setBalance(StringUtils2.getBalance(walletType));
        // The adapter compares the balance against payAmount to decide whether the wallet row is
        // enabled and how it is drawn.
        adapter.setRequiredAmount(payAmount);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        view.findViewById(BusinessResources.IdRes.btn_pay).setOnClickListener(this);
        // The item description block appears only for a positive itemPrice; zero or a missing
        // argument hides it.
        if (itemPrice <= 0) {
            itemDescLayout.setVisibility(View.GONE);
        } else {
            itemDescLayout.setVisibility(View.VISIBLE);
            itemPriceText.setText(activity.getString(BusinessResources.StringRes.string_item_real_price, itemPrice));
            beanAmountText.setText(activity.getString(BusinessResources.StringRes.string_bean_amount, beanAmount));
        }
        TextView protocolText = view.findViewById(BusinessResources.IdRes.tv_protocol);
        String protocolName = "付费即表示同意《ACME招聘增值服务协议》";
        SpannableString spannableString = new SpannableString(protocolName);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(ContextCompat.getColor(activity, BusinessResources.ColorRes.app_green));
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                new ProtocolHandler(activity, "https://z.recruit.example/H5/html/protocol/incrementProtocol.html").handle();
            }
        };
        // The span starts at index 7, just after the seven-character lead-in, and runs to the end,
        // so only the bracketed agreement title is clickable and colored.
        spannableString.setSpan(clickableSpan, 7, protocolName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == BusinessResources.IdRes.btn_pay) {
            requestPay();
        }
    }

    private void requestPay() {
        // Sends the channel last chosen in the list, or the default 2 if the user never tapped a
        // row.
        payPresenter.requestRecharge(payChannel, payAmount);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListView listView = (ListView) parent;
        // Walks the currently attached child rows, checking only the one whose index equals the
        // tapped position and unchecking the rest.
        for (int i = 0, count = listView.getChildCount(); i < count; i++) {
            View child = listView.getChildAt(i);
            ImageView imageView = child.findViewById(BusinessResources.IdRes.iv_pay_choice);
            if (i == position) {
                imageView.setImageResource(BusinessResources.MipmapRes.ic_pay_checked);
            } else {
                imageView.setImageResource(BusinessResources.MipmapRes.ic_pay_unchecked);
            }
        }
        // The row order matches getView: row 0 maps to channel 2, row 1 to channel 1, and row 2,
        // the wallet row, to channel 4. The wallet row can only be tapped when isEnabled allows
        // it, and any other position leaves payChannel unchanged.
        if (position == 0) {
            payChannel = 2;
        } else if (position == 1) {
            payChannel = 1;
        } else if (position == 2) {
            payChannel = 4;
        }
    }

    /**
     * A fixed three-row adapter with no backing items: rows 0 and 1 are external channels, and the
     * last row is the wallet, whose look and enabled state depend on balance versus
     * requiredAmount.
     */
    private static class PayChoiceAdapter extends BaseAdapter {
        private Activity activity;
        private LayoutInflater inflater;
        private double balance;
        private double requiredAmount;

        PayChoiceAdapter(Activity activity) {
            this.activity = activity;
            this.inflater = LayoutInflater.from(activity);
        }

        void setBalance(double balance) {
            this.balance = balance;
        }

        /**
         * Widened from int to double so it compares directly with the fractional balance.
         */
        void setRequiredAmount(int amount) {
            this.requiredAmount = amount;
        }

        @Override
        public boolean isEnabled(int position) {
            // Disables only the last row, and only when the balance is below the amount; for
            // example, a balance of 5.50 against 10 disables it, while 10.00 against 10 leaves it
            // enabled.
            return !(position == getCount() - 1 && balance < requiredAmount);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every branch sets the icon, texts, colors and check mark, so a recycled row never
            // keeps another position's state.
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(BusinessResources.LayoutRes.item_pay_choice, null);
            }
            ImageView iconImage = view.findViewById(BusinessResources.IdRes.iv_pay_type);
            ImageView imageView = view.findViewById(BusinessResources.IdRes.iv_pay_choice);
            MTextView typeText = view.findViewById(BusinessResources.IdRes.tv_pay_type);
            MTextView descText = view.findViewById(BusinessResources.IdRes.tv_pay_desc);
            if (position == 0) {
                descText.setTextColor(ContextCompat.getColor(activity, BusinessResources.ColorRes.text_c3));
                typeText.setTextColor(ContextCompat.getColor(activity, BusinessResources.ColorRes.text_c1));
                iconImage.setImageResource(BusinessResources.MipmapRes.ic_pay_wechat);
                typeText.setText(BusinessResources.StringRes.string_wechat_pay_title);
                descText.setText(BusinessResources.StringRes.string_wechat_pay_desc);
                // Row 0 starts checked to match the default payChannel of 2.
                imageView.setImageResource(BusinessResources.MipmapRes.ic_pay_checked);
            } else if (position == 1) {
                descText.setTextColor(ContextCompat.getColor(activity, BusinessResources.ColorRes.text_c3));
                typeText.setTextColor(ContextCompat.getColor(activity, BusinessResources.ColorRes.text_c1));
                iconImage.setImageResource(BusinessResources.MipmapRes.ic_pay_alipay);
                typeText.setText(BusinessResources.StringRes.string_ali_pay_title);
                descText.setText(BusinessResources.StringRes.string_ali_pay_desc);
                imageView.setImageResource(BusinessResources.MipmapRes.ic_pay_unchecked);
            } else if (position == getCount() - 1) {
                iconImage.setImageResource(BusinessResources.MipmapRes.ic_pay_self);
                typeText.setText(BusinessResources.StringRes.string_local_wallet_pay_title);
                // An insufficient balance swaps the description for a notice and dims both texts,
                // matching the row being disabled in isEnabled.
                if (balance < requiredAmount) {
                    descText.setText(BusinessResources.StringRes.string_wallet_insufficient_fund);
                    typeText.setTextColor(ContextCompat.getColor(activity, BusinessResources.ColorRes.text_c4));
                    descText.setTextColor(ContextCompat.getColor(activity, BusinessResources.ColorRes.text_c4));
                } else {
                    descText.setTextColor(ContextCompat.getColor(activity, BusinessResources.ColorRes.text_c3));
                    typeText.setTextColor(ContextCompat.getColor(activity, BusinessResources.ColorRes.text_c1));
                    DecimalFormat format = new DecimalFormat("#####0.00");
                    descText.setText(activity.getString(BusinessResources.StringRes.string_wallet_sufficient_fund, format.format(balance)));
                }
                imageView.setImageResource(BusinessResources.MipmapRes.ic_pay_unchecked);
            }
            return view;
        }

        @Override
        public int getCount() {
            // Fixed at three; getView and onItemClick both assume positions 0 to 2.
            return 3;
        }

        @Override
        public Object getItem(int position) {
            // No item objects exist, so callers work from the position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    @Override
    public void destroy() {
        // Guards against destroy running when onCreate never created the presenter.
        if (payPresenter != null) {
            payPresenter.unregisterPayReceiver();
        }
    }

}
