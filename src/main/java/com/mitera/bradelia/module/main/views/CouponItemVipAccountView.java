package com.mitera.bradelia.module.main.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.views.MTextView;

/**
 * 优惠券弹窗中的 VIP 账号券头部（没有职位的券）
 */
public class CouponItemVipAccountView extends FrameLayout {

    public CouponItemVipAccountView(@NonNull Context context) {
        this(context, null);
    }

    public CouponItemVipAccountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        MTextView titleView = new MTextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(Color.parseColor("#3E392F"));
        titleView.setText("VIP账号");
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
