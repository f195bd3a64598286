/*
 * Edits one email address: the incoming value fills the input, and save trims it, checks it with
 * LText.isEmail and only then returns it and closes.
 */
package com.mitera.bradelia.live.boss.reservation.activity;

import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.zalsara.lbase.util.LText;

/**
 * 接收简历的邮箱（/editLiveEmail）：以 key_live_email 带入，保存时以同一个键带回 RESULT_OK（预约页的请求码 5）；
 * 不是邮箱格式时只标出错误
 */
public class EditEmailActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and the input id are shared with another single-line editor, which is why the
        // field below is looked up as inputSchoolName.
        setContentView(LiveResources.LayoutRes.live_activity_edit_recruitment_id_blue);
        AppTitleView titleView = findViewById(LiveResources.IdRes.appTitleView);
        titleView.setTitle("接收简历邮箱");
        titleView.setBackClickListener();
        MEditText inputView = findViewById(LiveResources.IdRes.inputSchoolName);
        inputView.setHint("请输入接收简历的邮箱");
        inputView.setText(getIntent().getStringExtra("key_live_email"));

        titleView.setActionButton("保存", v -> {
            // Trimming before the check means surrounding spaces are neither validated nor
            // returned.
            String email = inputView.getTextContent().trim();
            if (!LText.isEmail(email)) {
                // On failure the page stays open with no result set, so leaving with back gives
                // the default canceled result.
                ErrorTipUtils.showError(inputView, "请输入正确的邮箱");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("key_live_email", email));
            ActivityUtils.finishActivity(this);
        });
    }
}
