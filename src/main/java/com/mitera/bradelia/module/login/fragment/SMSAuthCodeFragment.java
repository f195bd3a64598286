/*
 * Builds its layout in code and talks to the host activity through the listener interface: a
 * full-length code goes to showAuthImage, the resend link calls verifyImageCode, and the close
 * mark calls onAuthSucceeded. Each time the fragment is shown, the input is cleared. Unless a
 * countdown is already running, a 60-second countdown then starts and records the number from
 * getPhoneNumber as sentPhone. The counting flag gates both the resend link and acceptsPhone, and
 * it is cleared when the countdown ends or the view is destroyed.
 */
package com.mitera.bradelia.module.login.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseFragment;
import com.zalsara.lbase.util.Scale;

/**
 * 短信验证码步骤：输入满 6 位即交给宿主登录；60 秒倒计时内同一号码不重复发送，倒计时结束可重新获取
 */
public class SMSAuthCodeFragment extends BaseFragment {
    private static final int CODE_LENGTH = 6;
    private static final long COUNTDOWN_MILLIS = 60_000L;

    private ImageAuthCodeListener listener;
    private TextView phoneView;
    private EditText codeInput;
    private TextView resendView;
    private CountDownTimer timer;
    private boolean counting;
    private String phone;
    private String countryCode;
    private String sentPhone;

    public static SMSAuthCodeFragment newInstance() {
        return new SMSAuthCodeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the host implements the interface; otherwise every button
        // and input callback is skipped and sentPhone stays null.
        if (context instanceof ImageAuthCodeListener) {
            listener = (ImageAuthCodeListener) context;
        }
    }

    public void setPhone(String phone) {
        // Can be called before the view exists: showPhone does nothing until phoneView is built,
        // and onCreateView calls it again.
        this.phone = phone;
        showPhone();
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        showPhone();
    }

    /**
     * 倒计时未结束且是同一个号码时，沿用已发送的验证码
     */
    public boolean acceptsPhone(String phone) {
        // sentPhone is recorded when the countdown starts, so a different number, or any number
        // once the countdown has ended, returns false.
        return counting && TextUtils.equals(phone, sentPhone);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = Scale.dip2px(context, 24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);
        // A clickable root consumes touches so they do not pass through to views beneath the
        // fragment.
        root.setClickable(true);

        TextView closeView = new TextView(context);
        closeView.setText("×");
        closeView.setTextSize(22);
        closeView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAuthSucceeded();
            }
        });
        root.addView(closeView);

        TextView titleView = new TextView(context);
        titleView.setText("请输入验证码");
        titleView.setTextSize(22);
        root.addView(titleView);

        phoneView = new TextView(context);
        root.addView(phoneView);

        codeInput = new EditText(context);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setHint("6 位验证码");
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit that leaves exactly six characters, so deleting a seventh
                // digit back down to six sends the code again.
                if (s.length() == CODE_LENGTH && listener != null) {
                    listener.showAuthImage(s.toString());
                }
            }
        });
        root.addView(codeInput);

        resendView = new TextView(context);
        resendView.setGravity(Gravity.END);
        resendView.setOnClickListener(v -> {
            // Clicks during the countdown are ignored, and the click itself does not restart the
            // countdown, which begins only when the fragment is next shown.
            if (!counting && listener != null) {
                listener.verifyImageCode(null, "0", null);
            }
        });
        root.addView(resendView);
        showPhone();
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a change to visible clears the input; skipping startCountdown while counting keeps
        // a repeated show from restarting the timer.
        if (!hidden && codeInput != null) {
            codeInput.getText().clear();
            if (!counting) {
                startCountdown();
            }
        }
    }

    private void startCountdown() {
        sentPhone = listener != null ? listener.getPhoneNumber() : null;
        counting = true;
        timer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds rounded down, e.g. 59,400 ms left gives 59.
                resendView.setText((millisUntilFinished / 1000) + " 秒后重新获取");
            }

            @Override
            public void onFinish() {
                // Clearing counting here re-enables the resend link and makes acceptsPhone return
                // false.
                counting = false;
                resendView.setText("重新获取验证码");
            }
        };
        timer.start();
    }

    private void showPhone() {
        if (phoneView == null) return;
        String text = TextUtils.isEmpty(countryCode) ? "" : countryCode + " ";
        phoneView.setText("验证码已发送至 " + text + (phone == null ? "" : phone));
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops ticks from writing to a detached resendView; resetting counting makes
        // the next show start a fresh countdown.
        if (timer != null) {
            timer.cancel();
        }
        counting = false;
        super.onDestroyView();
    }
}
