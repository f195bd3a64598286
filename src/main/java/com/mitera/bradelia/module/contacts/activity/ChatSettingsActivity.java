/*
 * Builds a simple settings view in code from the ContactBean passed under DATA_ENTITY. The view
 * has a name line and, only when a contact was passed and the user is a Boss, a clickable remark
 * row that opens RemarkFriendDialog for that contact. start also stores a from value under
 * DATA_FROM.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.RemarkFriendDialog;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.UserManager;
import com.zalsara.lbase.util.Scale;

/**
 * 与一位好友的聊天设置：好友名称，Boss 可给好友写备注
 */
public class ChatSettingsActivity extends BaseActivity {

    /**
     * from may be null, which is what ChatNewActivity passes.
     */
    public static void start(Context context, ContactBean contactBean, String from) {
        Intent intent = new Intent(context, ChatSettingsActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, contactBean);
        intent.putExtra(AppConstants.DATA_FROM, from);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is missing; the screen then shows only the default heading and no
        // remark row.
        final ContactBean contactBean = (ContactBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        // 16dp converted to pixels; it is used for the root padding and for the remark row's top
        // and bottom padding.
        int padding = Scale.dip2px(this, 16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView nameView = new TextView(this);
        nameView.setTextSize(17);
        nameView.setText(contactBean == null ? "聊天设置" : contactBean.friendName);
        root.addView(nameView);

        if (contactBean != null && UserManager.isBoss()) {
            TextView remarkView = new TextView(this);
            remarkView.setTextSize(15);
            remarkView.setGravity(Gravity.CENTER_VERTICAL);
            remarkView.setPadding(0, padding, 0, padding);
            remarkView.setText("设置备注");
            // The dialog gets the contact instance read from the Intent in this activity.
            remarkView.setOnClickListener(v -> new RemarkFriendDialog(this, contactBean).show());
            root.addView(remarkView);
        }
        setContentView(root);
    }
}
