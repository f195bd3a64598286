/*
 * Renders the bottom purchase bar of a course page and forwards button taps to a
 * BuyCourseActionListener. initViews inflates the layout and wires the buy and enroll buttons
 * once. setData then decides, from the course response, whether to show the bar and the gift
 * banner, whether to show the price block, and which button appears; it also logs analytics for
 * the gift banner. The listener can be set at any time because every click checks it when tapped.
 */
package com.mitera.bradelia.get.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.net.request.GetCourseDetailResponse;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * 购买课程底部控件
 */
public class BuyCourseBottomView extends FrameLayout {

    private BuyCourseActionListener preOrderListener;
    private ZPUIConstraintLayout giftView;
    private MTextView giftDescView;
    private MButton giftButton;

    public BuyCourseBottomView(Context context) {
        super(context);
        initViews();
    }

    public BuyCourseBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BuyCourseBottomView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), GetResources.LayoutRes.get_view_buy_course, this);
        giftView = findViewById(GetResources.IdRes.get_course_gift_view);
        giftDescView = findViewById(GetResources.IdRes.get_course_gift_view_desc);
        giftButton = findViewById(GetResources.IdRes.get_course_gift_view_btn);

        ZPUIRoundButton buyBtn = findViewById(GetResources.IdRes.zrb_buy_course);
        ZPUIRoundButton enrollBtn = findViewById(GetResources.IdRes.zrb_buy_course_enroll);
        // Both buttons read the listener at tap time, so taps made before setOnPreOrder are
        // dropped.
        buyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preOrderListener != null) {
                    preOrderListener.onBuyClick();
                }
            }
        });

        enrollBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preOrderListener != null) {
                    preOrderListener.onEnrollClick();
                }
            }
        });
    }

    /**
     * Charge types 0, 1 and 2 each get their own layout. Any other value leaves the bar's
     * visibility and buttons as they were, apart from hiding the icon.
     */
    public void setData(GetCourseDetailResponse response) {
        final int price = response.price;
        int origPrice = response.originPrice;
        int payType = response.chargeType;
        int courseType = response.courseType;

        // A positive exchangeStatus shows the gift banner and records an expose event with the
        // course id; otherwise the banner is hidden.
        if (response.exchangeStatus > 0) {
            AnalyticsTracker.create().setAction("extension-get-freecoursebanner-expose")
                    .put("p2", response.courseId)
                    .save();
            giftView.setVisibility(VISIBLE);
            // The listener is registered again on every setData so that the click event carries
            // the current course id. A click is logged and forwarded only if a listener is set.
            giftButton.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (preOrderListener != null) {
                        AnalyticsTracker.create().setAction("extension-get-freecoursebanner-click")
                                .put("p2", response.courseId)
                                .save();
                        preOrderListener.onGiftClick();
                    }
                }
            });
        } else {
            giftView.setVisibility(GONE);
        }

        LinearLayout llBuyCourse = findViewById(GetResources.IdRes.ll_course_buy);
        ZPUIRoundButton zrbCourseVip = findViewById(GetResources.IdRes.zrb_buy_course_enroll);
        ZPUIRoundButton zrbBuyCourse = findViewById(GetResources.IdRes.zrb_buy_course);
        TextView tvBuyCoursePrice = findViewById(GetResources.IdRes.tv_buy_course_price);
        TextView tvBuyCoursePriceOrigin = findViewById(GetResources.IdRes.tv_buy_course_price_origin);
        TextView tvBuyCourseBean = findViewById(GetResources.IdRes.tv_buy_course_bean);
        ImageView ivBuyCourseIcon = findViewById(GetResources.IdRes.iv_buy_course_icon);
        // The icon is hidden first so that each branch only turns it back on where needed.
        ivBuyCourseIcon.setVisibility(GONE);
        // Charge type 0 shows the bar only for course type 2 with learn-later enabled and not
        // expired. In that case only the single buy button is shown, and its taps fire onBuyClick.
        if (payType == 0) {
            if (courseType == 2) {
                if (response.showLearnLater == 0) { // 没有稍后学习才隐藏控件
                    setVisibility(GONE);
                } else {
                    setVisibility(response.isExpired() ? GONE : VISIBLE); // 已过期则隐藏
                    llBuyCourse.setVisibility(GONE);
                    zrbBuyCourse.setVisibility(VISIBLE);
                    zrbCourseVip.setVisibility(GONE);
                }
            } else {
                setVisibility(GONE);
            }
        } else if (payType == 1) {
            // Charge type 1 shows the price block with the enroll button relabelled 立即购买, so its
            // taps reach onEnrollClick. For example, price 30 with original price 50 shows 30
            // beside a visible discount icon and 原价50直豆.
            setVisibility(VISIBLE);
            llBuyCourse.setVisibility(VISIBLE);
            zrbBuyCourse.setVisibility(GONE);
            zrbCourseVip.setVisibility(VISIBLE);
            zrbCourseVip.setText("立即购买");
            tvBuyCoursePrice.setText(String.valueOf(price));
            ivBuyCourseIcon.setImageResource(GetResources.DrawableRes.get_course_discount);
            // An original price of 0 hides both the discount icon and the original-price line.
            if (origPrice == 0) {
                ivBuyCourseIcon.setVisibility(GONE);
                tvBuyCoursePriceOrigin.setVisibility(GONE);
            } else {
                ivBuyCourseIcon.setVisibility(VISIBLE);
                tvBuyCoursePriceOrigin.setVisibility(View.VISIBLE);
            }
            tvBuyCourseBean.setVisibility(View.VISIBLE);
            tvBuyCoursePriceOrigin.setText("原价" + origPrice + "直豆");
        } else if (payType == 2){
            // Charge type 2 reuses the same layout with the enroll button labelled 立即领取, a fixed
            // price of 0 and the free icon always shown. Only the original-price line depends on a
            // nonzero original price.
            setVisibility(VISIBLE);
            llBuyCourse.setVisibility(VISIBLE);
            zrbBuyCourse.setVisibility(GONE);
            zrbCourseVip.setVisibility(VISIBLE);
            zrbCourseVip.setText("立即领取");
            tvBuyCoursePrice.setText("0");
            if (origPrice == 0) {
                tvBuyCoursePriceOrigin.setVisibility(GONE);
            } else {
                tvBuyCoursePriceOrigin.setVisibility(View.VISIBLE);
            }
            tvBuyCourseBean.setVisibility(View.VISIBLE);
            tvBuyCoursePriceOrigin.setText("原价" + origPrice + "直豆");
            ivBuyCourseIcon.setVisibility(View.VISIBLE);
            ivBuyCourseIcon.setImageResource(GetResources.DrawableRes.get_course_free);//免费图标
        }
    }

    public void setOnPreOrder(BuyCourseActionListener listener) {
        preOrderListener = listener;
    }

    /**
     * Only hides the banner; a later setData with a positive exchangeStatus shows it again.
     */
    public void hideGiftView(){
        if (giftView != null){
            giftView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives taps from the buy button, the enroll button and the gift banner button, in that
     * order of methods.
     */
    public interface BuyCourseActionListener {

        void onBuyClick();

        void onEnrollClick();

        void onGiftClick();

    }

}
