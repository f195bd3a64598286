/*
 * Shows a floating card that guides the user to virtual calls, using the title, subtitle and
 * button text from the server response. The button dismisses the card and passes jumpUrl to
 * ProtocolHandler. Each successful bind also counts how many times the card has been shown, per
 * user id and role, in shared preferences. Once that count reaches the response's showTimes, it
 * stores false under the matching need-request key.
 */
package com.mitera.bradelia.module.main.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.SP;

import net.bradelia.api.GetDirectCallGuideResponse;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * 引导虚拟电话的悬浮布局
 */
public class CommonF1VirtualCallFloatView extends BaseFloatView<GetDirectCallGuideResponse> {

    private ZPUIConstraintLayout container;
    private ZPUIRoundButton goButton;
    private MTextView titleView;
    private MTextView descView;

    public CommonF1VirtualCallFloatView(Context context) {
        this(context, null);
    }

    public CommonF1VirtualCallFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonF1VirtualCallFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getResourceLayoutId() {
        return R.layout.layout_f1_virtual_call_guide;
    }

    @Override
    public void initViews(View rootView) {
        container = rootView.findViewById(R.id.cl_parent);
        goButton = rootView.findViewById(R.id.btn_go);
        titleView = rootView.findViewById(R.id.tv_title);
        descView = rootView.findViewById(R.id.tv_desc);
        rootView.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void setParentClickable(boolean clickable) {
        container.setClickable(clickable);
    }

    @Override
    public boolean bindData(GetDirectCallGuideResponse data) {
        // Without a jump URL the button would have nowhere to go. The card is not bound and no
        // display is counted.
        if (data == null || TextUtils.isEmpty(data.jumpUrl)) {
            return false;
        }
        titleView.setText(data.title);
        descView.setText(data.subTitle);
        goButton.setText(data.buttonText);
        // The URL is copied into a final local so the click handler uses this bind's URL.
        final  String url = data.jumpUrl;
        goButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                new ProtocolHandler(context, url).handle();
            }
        });

        // The key joins the times prefix, the user id and the role value with underscores. The
        // stored count is raised by one and written back under the same key.
        int number = SP.get().getInt(AppConstants.VIRTUAL_CALL_POP_FLOAT_DIALOG_TIMES_KEY + "_" + UserManager.getUid() + "_" + UserManager.getUserRole().get()) + 1;
        SP.get().putInt(AppConstants.VIRTUAL_CALL_POP_FLOAT_DIALOG_TIMES_KEY + "_" + UserManager.getUid() + "_" + UserManager.getUserRole().get(), number);

        // For example, with showTimes 3 the third bind gives a count of 3, and 3 >= 3 writes
        // false. A showTimes of 0 or less writes false on the first bind.
        if (number >= data.showTimes) {
            SP.get().putBoolean(AppConstants.VIRTUAL_CALL_NEED_REQUEST_KEY + "_" + UserManager.getUid() + "_" + UserManager.getUserRole().get(), false);
        }

        return true;
    }

}
