/*
 * Confirmation screen with no data of its own: it inflates its layout, wires the title bar's back
 * action, and closes when the OK button is tapped.
 */
package com.mitera.bradelia.get.guide;

import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.views.AppTitleView;

/**
 * 请求已发送（路由 /path/send_request_succeed）：咨询、请教发出后与协议 requestSucc 打开，“知道了”关闭
 */
public class GetSendRequestSucceedActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_activity_send_request_succeed);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setBackClickListener();
        // Tapping OK only finishes this screen; nothing is passed back.
        findViewById(R.id.btn_request_succeed_ok).setOnClickListener(v -> finish());
    }
}
