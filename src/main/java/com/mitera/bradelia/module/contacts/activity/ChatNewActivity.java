package com.mitera.bradelia.module.contacts.activity;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 单聊页：参数由 ChatLaunchBuilder 放入 Intent
 */
public class ChatNewActivity extends ChatBaseActivity {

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
