/*
 * Shows the logged-in boss's avatar, name, position, resume email and WeChat id, and each row
 * opens its own editor. The values are read again from UserManager on every onResume, so edits
 * made in the child screens show up when the user comes back. An optional boolean array in the
 * launching intent marks rows to flag, indexed in the same order as VALUE_IDS.
 */
package com.mitera.bradelia.module.my.activity.boss;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.information.BossCreateEmailActivity;
import com.mitera.bradelia.module.my.activity.information.InformationNavigator;
import com.mitera.bradelia.module.onlineresume.activity.SubPageTransferActivity;
import com.mitera.bradelia.module.onlineresume.activity.sub.EditNameFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.WeiChatFragment;
import com.mitera.bradelia.views.AppTitleView;

/**
 * Boss 的个人信息：姓名、职务、接收简历邮箱、微信号，点一行进各自的编辑页；
 * 协议带来的提醒（按行的顺序，每行一位）把该行标红
 */
public class BossEditInfoActivity extends BaseActivity {

    /**
     * Order matters: index i here pairs with values[i] in bindInfo and with warnFields[i], so for
     * example warnFields[2] flags the email row.
     */
    private static final int[] VALUE_IDS = {R.id.tv_name, R.id.tv_position_desc, R.id.tv_email, R.id.tv_weixin};

    /**
     * May be null or shorter than VALUE_IDS; any row without an entry is treated as not flagged.
     */
    private boolean[] warnFields;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boss_activity_edit_info);
        // Read once here and not changed later, so the flags stay the same across every rebind in
        // onResume.
        warnFields = getIntent().getBooleanArrayExtra(AppConstants.DATA_BOOLEAN);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("个人信息");
        titleView.setBackClickListener();

        // The current name is read when the row is clicked and passed in as the editor's starting
        // value; request code 1 marks the result as coming from the name editor.
        findViewById(R.id.ll_name).setOnClickListener(v -> SubPageTransferActivity.startForResult(this,
                EditNameFragment.class, EditNameFragment.createArguments(UserManager.getLoginUser().name, 0), 1));
        findViewById(R.id.ll_title).setOnClickListener(v -> InformationNavigator.openMyTitle(this));
        findViewById(R.id.ll_email).setOnClickListener(v -> BossCreateEmailActivity.launchWithEmail(this,
                UserManager.getLoginUser().bossInfo.receiveResumeEmail));
        // Request code 2 marks the WeChat editor's result, and the current WeChat id is passed in
        // as its starting value.
        findViewById(R.id.ll_weixin).setOnClickListener(v -> SubPageTransferActivity.startForResult(this,
                WeiChatFragment.class, WeiChatFragment.buildArguments(UserManager.getLoginUser().bossInfo.weixin), 2));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding here rather than in onCreate refreshes the rows after the user returns from any
        // editor page.
        bindInfo();
    }

    private void bindInfo() {
        UserBean user = UserManager.getLoginUser();
        // With no login user or no boss info, nothing is bound and the layout's own defaults stay.
        if (user == null || user.bossInfo == null) {
            return;
        }
        ((SimpleDraweeView) findViewById(R.id.iv_avatar)).setImageURI(user.avatar);
        // Same order as VALUE_IDS, so values[i] goes into the view VALUE_IDS[i].
        String[] values = {user.name, user.bossInfo.positionDesc, user.bossInfo.receiveResumeEmail, user.bossInfo.weixin};
        for (int i = 0; i < VALUE_IDS.length; i++) {
            TextView valueView = findViewById(VALUE_IDS[i]);
            // The bounds check keeps a short array safe: a 2-element array can flag only the name
            // and position rows.
            boolean warn = warnFields != null && i < warnFields.length && warnFields[i];
            // An empty value shows a placeholder, "待完善" when the row is flagged and "未填写"
            // otherwise; a non-empty value is shown as it is.
            valueView.setText(TextUtils.isEmpty(values[i]) ? (warn ? "待完善" : "未填写") : values[i]);
            // The colour follows the flag even when a value is filled in, so a flagged row that
            // has text is still red.
            valueView.setTextColor(warn ? Color.parseColor("#FF5A5F") : Color.parseColor("#666666"));
        }
    }
}
