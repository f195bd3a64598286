package com.mitera.bradelia.module.contacts.activity;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 单聊页：参数由 ChatLaunchBuilder 放入 Intent
 */
public class ChatNewActivity extends ChatBaseActivity {

    // 聊天页交换栏的"面试"/"标记"提示只出一次
    public static final String SP_KEY_SHOW_INTERVIEW_TIP = "sp_key_show_interview_tip";
    public static final String SP_KEY_SHOW_STAR_TIP = "sp_key_show_star_tip";

    private TextView titleView;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        titleView = new TextView(this);
        setContentView(titleView);
    }

    @Override
    protected boolean shouldShowTitle() {
        return true;
    }

    @Override
    protected String getChatTitle() {
        return getIntent().getStringExtra("positionName");
    }

    @Override
    protected TextView getTitleView() {
        return titleView;
    }

    /** 对方清空了聊天状态：重新取标题 */
    public void clearChatState() {
        refreshTitle();
    }
}
