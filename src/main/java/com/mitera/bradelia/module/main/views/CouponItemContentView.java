/*
 * Draws a coupon card. bindViews inflates the coupon layout into this frame once and keeps its
 * views. bindCoupon then applies a dark or teal colour scheme, fills the coupon name and expiry,
 * and builds a price whose amount is bold at twice the normal size. It also attaches the caller's
 * listener to the action view. The style is reapplied on every bind, so one view can switch
 * between the two schemes.
 */
package com.mitera.bradelia.module.main.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.lordera.ui.CouponView;

import net.bradelia.api.bean.ServerCouponPriceBean;

public class CouponItemContentView extends FrameLayout {
    private MTextView titleView;
    private MTextView descView;
    private MTextView priceView;
    private MTextView actionView;
    private Context context;

    private CouponView couponView;
    private ConstraintLayout contentLayout;

    /**
     * These colours are parsed once, when the class loads, and shared by every instance.
     */
    private static final int tealColor = Color.parseColor("#37C2BC");
    private static final int darkColor = Color.parseColor("#3E392F");
    private static final int beigeColor = Color.parseColor("#ECDEAA");

    public CouponItemContentView(@NonNull Context context) {
        this(context, null);
    }

    public CouponItemContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponItemContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        bindViews();
    }


    private void bindViews() {
        // Passing this as the root attaches the inflated layout directly to the frame.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_coupon_common, this);

        contentLayout = rootView.findViewById(R.id.cl_coupon_content);
        titleView = rootView.findViewById(R.id.tv_coupon_title);
        descView = rootView.findViewById(R.id.tv_coupon_desc);
        priceView = rootView.findViewById(R.id.tv_coupon_price);
        actionView = rootView.findViewById(R.id.tv_get_and_use);
        couponView = rootView.findViewById(R.id.coupon_view);

    }

    public void bindCoupon(boolean dark, ServerCouponPriceBean bean, OnClickListener onClickListener) {
        // A null bean leaves the earlier content, style and click listener in place.
        if (bean == null) {
            return;
        }
        setCouponStyle(dark);
        titleView.setText(bean.couponName);
        descView.setText(bean.expireDesc);
        SpannableStringBuilder builder = buildPriceText(bean.amountDesc, bean.amountUnit);
        priceView.setText(builder);
        actionView.setOnClickListener(onClickListener);
    }

    private void setCouponStyle(boolean dark) {
        // In dark mode the background, action view and coupon shape are dark and the text is
        // beige. Otherwise they are teal and the text is white.
        contentLayout.setBackgroundColor(dark ? darkColor : tealColor);
        actionView.setBackgroundColor(dark ? darkColor : tealColor);
        couponView.setBgColor(dark ? darkColor : tealColor);
        titleView.setTextColor(dark ? beigeColor : Color.WHITE);
        descView.setTextColor(dark ? beigeColor : Color.WHITE);
        priceView.setTextColor(dark ? beigeColor : Color.WHITE);
    }

    private SpannableStringBuilder buildPriceText(String main, String minor) {
        // An empty amount shows as "0". A tab separates the amount from the unit, and a null unit
        // is left out.
        String num = TextUtils.isEmpty(main) ? "0\t" : main + "\t";
        // For example, main "50" and minor "元" give "50\t元". The spans cover indexes 0 to 3
        // ("50\t"), so the tab is also bold and doubled, while the unit keeps the normal size.
        String fullString = num + (minor == null ? "" : minor);
        SpannableStringBuilder builder = new SpannableStringBuilder(fullString);
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        builder.setSpan(bold, 0, num.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The 2.0f factor doubles the amount's size relative to the view's text size.
        builder.setSpan(new RelativeSizeSpan(2.0f),0,num.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

}
