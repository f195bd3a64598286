/*
 * Floating prompt bound to a direction-guide response. It shows the title, optionally colouring
 * one range of it, and wires go, cancel and close buttons that each dismiss the view. The go
 * button also calls the OnGoClickListener, and cancel also sends an analytics event. bindData
 * returns false, leaving the views untouched, when there is no response or no title.
 */
package com.mitera.bradelia.module.main.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.GetGeekDirectionGuideResponse;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class CommonF1GeekExpectFloatView extends BaseFloatView<GetGeekDirectionGuideResponse> {
    private ZPUIConstraintLayout parentLayout;
    private ZPUIRoundButton goButton;
    private ZPUIRoundButton cancelButton;
    private MTextView titleView;
    private ImageView closeView;

    private OnGoClickListener clickListener;


    @Override
    public int getResourceLayoutId() {
        return R.layout.layout_f1_geek_blue_expect_direction;
    }

    @Override
    public void initViews(View rootView) {
        parentLayout = rootView.findViewById(R.id.cl_parent);
        goButton = rootView.findViewById(R.id.btn_go);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        titleView = rootView.findViewById(R.id.tv_title);
        closeView = rootView.findViewById(R.id.iv_close);
    }

    @Override
    public void setParentClickable(boolean clickable) {
        parentLayout.setClickable(clickable);
    }

    /**
     * Must be set before the go button can be tapped, because that click calls the listener
     * without a null check.
     */
    public void setClickListenter(OnGoClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean bindData(final GetGeekDirectionGuideResponse bean) {
        if (bean == null) {
            return false;
        }
        if (TextUtils.isEmpty(bean.title)) {
            return false;
        }
        // Only the first highlight entry is used; any others are ignored.
        if (!LList.isEmpty(bean.titleHighlight)) {
            GetGeekDirectionGuideResponse.HighlightIndexBean highlightIndexBean = LList.getElement(bean.titleHighlight, 0);
            int start = highlightIndexBean.startIndex;
            int end = highlightIndexBean.endIndex;
            highlightTitle(titleView, bean.title, start, end);
        } else {
            titleView.setText(bean.title);
        }
        // Listeners are set again on each bindData call, so clicks always refer to the most
        // recently bound response.
        goButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onGoClick();
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // p2 is 1 when the response type is 7 and 0 otherwise; p3 is always 0.
                int p2 = bean.type == 7 ? 1 : 0;
                AnalyticsTracker.create()
                        .setAction("action-list-f1-manyexpaddgo")
                        .putInt("p2", p2)
                        .putInt("p3", 0)
                        .send();
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return true;
    }

    /**
     * Colours the characters from start up to but not including end. Both indices must fall inside
     * the text, with start not after end, or setSpan throws.
     */
    private void highlightTitle(MTextView tv, String brandName, int start, int end) {
        SpannableStringBuilder spb = new SpannableStringBuilder(brandName);
        int titleColor = Color.parseColor("#12ADA9");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(titleColor);
        spb.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spb);
    }

    public CommonF1GeekExpectFloatView(Context context) {
        this(context, null);
    }

    public CommonF1GeekExpectFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonF1GeekExpectFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Implemented by the host to act when the go button is tapped.
     */
    public interface OnGoClickListener {
        void onGoClick();
    }
}
