/*
 * Header for a pay-order screen: bindData copies one GetPayOrderInfoResponse into the item, price,
 * balance and payable text views, keeps its business and discount fields for the getters, and
 * shows a coupon list whose item taps open CouponListActivity2. It then works out whether the
 * remaining balance covers the price after discounts. It reports that result, with an amount to
 * confirm, to the CheckEnoughBeanAmountListener. The listener has to be set before bindData to
 * hear about a bind, because each call pushes the result once and does not keep it.
 */
package com.mitera.bradelia.module.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.block.adapter.PrivilegeCouponAdapter;
import com.mitera.bradelia.module.pay.coupon.CouponListActivity2;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.GetPayOrderInfoResponse;

public class PayInfoView extends FrameLayout {
    private Context context;
    private int price;
    private int beanCount;
    private SimpleDraweeView itemIcon;
    private MTextView itemNameView;
    private MTextView itemDescView;
    private MTextView useOnPositionView;
    private MTextView itemPriceView;
    private MTextView beanAmountView;
    private MTextView needPayView;
    private MTextView rechargeNotifyView;
    private ConstraintLayout couponLayout;
    private RecyclerView couponListView;
    private PrivilegeCouponAdapter couponAdapter;
    /**
     * discountId and discountParam are overwritten from the response on every bindData and are
     * only read back by callers through their getters.
     */
    private long discountId;
    private String discountParam;
    private long businessId;
    private String itemName;
    private int itemType;

    private CheckEnoughBeanAmountListener checkEnoughListener;

    public PayInfoView(Context context) {
        this(context, null);
    }

    public PayInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }


    public int getPrice() {
        return price;
    }

    public String getItemName() {
        return itemName;
    }

    public int getBeanCount() {
        return beanCount;
    }

    public int getItemType() {
        return itemType;
    }

    public long getDiscountId() {
        return discountId;
    }

    public String getDiscountParam() {
        return discountParam;
    }

    public long getBusinessId() {
        return businessId;
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_pay_info_header, this);
        itemIcon = (SimpleDraweeView) rootView.findViewById(R.id.iv_item);
        itemNameView = (MTextView) rootView.findViewById(R.id.tv_item_name);
        itemDescView = (MTextView) rootView.findViewById(R.id.tv_item_desc);
        useOnPositionView = (MTextView) rootView.findViewById(R.id.tv_use_on_position);
        itemPriceView = (MTextView) rootView.findViewById(R.id.tv_item_price);
        beanAmountView = (MTextView) rootView.findViewById(R.id.tv_bean_amount);
        needPayView = (MTextView) rootView.findViewById(R.id.tv_need_pay);
        rechargeNotifyView = (MTextView) rootView.findViewById(R.id.tv_recharge_notify);
        couponLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_coupon);
        couponListView = (RecyclerView) rootView.findViewById(R.id.rv_coupon_list);
        // Turns off nested scrolling for the coupon RecyclerView, so it does not dispatch nested
        // scroll events to a scrolling parent.
        couponListView.setNestedScrollingEnabled(false);
    }

    public void bindData(GetPayOrderInfoResponse payOrderInfo, String source) {
        businessId = payOrderInfo.businessId;
        // The icon is only replaced when the URL is non-empty; otherwise whatever image the view
        // already had stays in place.
        if (!TextUtils.isEmpty(payOrderInfo.bizIcon)) {
            itemIcon.setImageURI(StringUtils2.toUri(payOrderInfo.bizIcon));
        }
        itemNameView.setText(payOrderInfo.bizName);
        itemDescView.setText(payOrderInfo.bizNote);
        itemPriceView.setText(context.getString(R.string.string_bean_amount, StringUtils2.toDisplayAmount(payOrderInfo.amount)));
        // When jobName is empty, the whole parent of the position text is hidden rather than only
        // the text, which removes that container from layout.
        View parent = (View) useOnPositionView.getParent();
        if (TextUtils.isEmpty(payOrderInfo.jobName)) {
            parent.setVisibility(View.GONE);
        } else {
            parent.setVisibility(View.VISIBLE);
            useOnPositionView.setText(payOrderInfo.jobName);
        }
        discountId = payOrderInfo.discountId;
        discountParam = payOrderInfo.discountParam;
        needPayView.setText(context.getString(R.string.string_bean_amount, StringUtils2.toDisplayAmount(payOrderInfo.needAmount)));

        if (LList.isEmpty(payOrderInfo.discountList)) {
            couponLayout.setVisibility(GONE);
        } else {
            couponLayout.setVisibility(VISIBLE);
            // The adapter is built on the first bind that has a non-empty discount list and is
            // reused afterwards. Its click lambda captures the source from that first bind, so
            // later binds reuse that source when opening the coupon list.
            if (couponAdapter == null) {
                couponAdapter = new PrivilegeCouponAdapter(context, id -> jumpToCouponList(source, id));
                couponAdapter.setDiscounts(payOrderInfo.discountList);
                couponListView.setAdapter(couponAdapter);
            } else {
                couponAdapter.setDiscounts(payOrderInfo.discountList);
                couponAdapter.notifyDataSetChanged();
            }
        }
        // This is the balance left after paying the price minus all discounts. Example:
        // remainAmount 500, amount 800 and totalOffAmount 200 give 500 - (800 - 200) = -100, so
        // the balance is reported as insufficient.
        long remaining = payOrderInfo.remainAmount - (payOrderInfo.amount - payOrderInfo.totalOffAmount);
        // A remaining value of exactly zero counts as enough.
        boolean enough = remaining >= 0;
        rechargeNotifyView.setText(enough ? R.string.string_bean_amount_enough : R.string.string_bean_amount_insufficient);
        beanAmountView.setText(context.getString(R.string.string_bean_amount, StringUtils2.toDisplayAmount(payOrderInfo.remainAmount)));
        if (checkEnoughListener != null) {
            // When the balance is enough, the amount to confirm is needAmount; otherwise it is the
            // shortfall. With the example above, that is 800 - 200 - 500 = 100. Either value goes
            // through toDisplayAmount first.
            int confirmAmount = enough ? StringUtils2.toDisplayAmount(payOrderInfo.needAmount) : StringUtils2.toDisplayAmount(payOrderInfo.amount - payOrderInfo.totalOffAmount - payOrderInfo.remainAmount);
            // The order's auto-renewal flag is passed in the listener's isVip parameter.
            checkEnoughListener.onBeanAmountChecked(enough, confirmAmount, payOrderInfo.isAutoRenewal());
        }
    }

    /**
     * type is the id that the adapter's click callback delivers; it is forwarded with the source
     * to CouponListActivity2.start.
     */
    private void jumpToCouponList(String source, long type) {
        CouponListActivity2.start(context, type, source);
    }

    public void setCheckEnoughBeanAmountListener(CheckEnoughBeanAmountListener listener) {
        this.checkEnoughListener = listener;
    }

    /**
     * Called at the end of each bindData while a listener is set, with whether the balance covers
     * the order, the amount to confirm and the auto-renewal flag.
     */
    public interface CheckEnoughBeanAmountListener {
        void onBeanAmountChecked(boolean enough, int confirmAmount, boolean isVip);
    }
}
