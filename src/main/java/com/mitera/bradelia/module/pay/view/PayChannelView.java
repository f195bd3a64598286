/*
 * A two-option selector: tapping either inflated row goes through onClick to setPayChannel, which
 * stores 1 or 2 and swaps the right-hand compound drawables so that the chosen row shows the
 * checked icon and the other shows the unchecked one. Callers can also preset the choice with
 * setPayChannel and read it back with getPayChannel. Until one of these runs, the channel is 0 and
 * this class has set neither row's drawables.
 */
package com.mitera.bradelia.module.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

public class PayChannelView extends FrameLayout implements View.OnClickListener {
    private MTextView aliPayView;
    private MTextView wechatPayView;
    /**
     * Selected channel: 1 for the row with id tv_ali_pay, 2 for tv_wechat_pay, and 0 until a
     * selection is made.
     */
    private int payChannel;

    public PayChannelView(Context context) {
        this(context, null);
    }

    public PayChannelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayChannelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_pay_channel, this);
        aliPayView = (MTextView) rootView.findViewById(R.id.tv_ali_pay);
        wechatPayView = (MTextView) rootView.findViewById(R.id.tv_wechat_pay);
        aliPayView.setOnClickListener(this);
        wechatPayView.setOnClickListener(this);
    }

    /**
     * Any value other than 1 or 2 is still stored but leaves both rows' drawables as they were.
     * getPayChannel can then report a channel that no row shows as checked.
     */
    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
        if (payChannel == 1) {
            aliPayView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_pay_type_alipay, 0, R.mipmap.ic_pay_checked, 0);
            wechatPayView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_pay_type_wechat, 0, R.mipmap.ic_pay_unchecked, 0);
        } else if (payChannel == 2) {
            wechatPayView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_pay_type_wechat, 0, R.mipmap.ic_pay_checked, 0);
            aliPayView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_pay_type_alipay, 0, R.mipmap.ic_pay_unchecked, 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_ali_pay) {
            setPayChannel(1);
        } else if (id == R.id.tv_wechat_pay) {
            setPayChannel(2);
        }
    }

    public int getPayChannel() {
        return payChannel;
    }
}
