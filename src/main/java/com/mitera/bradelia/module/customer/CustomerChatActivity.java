package com.mitera.bradelia.module.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.customer.view.ChangeCustomerView;

/**
 * 在线客服聊天页
 */
public class CustomerChatActivity extends ChatBaseActivity {

    private TextView titleView;

    public static void start(Context context) {
        launch(context, 0);
    }

    public static void launch(Context context, int source) {
        Intent intent = new Intent(context, CustomerChatActivity.class);
        intent.putExtra("source", source);
        ActivityUtils.startActivity(context, intent);
    }

    /** 客服评价弹窗是否待弹出，按用户区分 */
    public static String getPopupKey() {
        return "customer_popup_" + UserManager.getUid();
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        root.addView(titleView);
        root.addView(new ChangeCustomerView(this));
        setContentView(root);
    }

    @Override
    protected boolean shouldShowTitle() {
        return true;
    }

    @Override
    protected String getChatTitle() {
        return "在线客服";
    }

    @Override
    protected TextView getTitleView() {
        return titleView;
    }
}
