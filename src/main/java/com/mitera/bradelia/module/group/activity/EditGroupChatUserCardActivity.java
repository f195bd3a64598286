/*
 * Shows the user's group name card, made of name, title and introduction, and opens
 * InputEditGroupActivity to edit one field at a time. The fields are reloaded from
 * GroupDataManager in onResume, so values saved in the editor show up on return. Each row builds
 * an InputActionBean with that field's length limit, current text and request type.
 */
package com.mitera.bradelia.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.db.entry.GroupUserCardBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;

public class EditGroupChatUserCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initViews during onCreate, which runs before onResume reads them.
     */
    private MTextView nameView;
    private MTextView titleView;
    private MTextView introView;

    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, EditGroupChatUserCardActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group_chat_user_card);

        initViews();
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("编辑名片");
        titleView.applyDefaultStyle();

        findViewById(R.id.cl_user_name).setOnClickListener(this);
        findViewById(R.id.cl_user_title).setOnClickListener(this);
        findViewById(R.id.cl_group_introduction).setOnClickListener(this);

        nameView = findViewById(R.id.tv_user_name);
        // this is needed here because the local titleView declared above hides the field.
        this.titleView = findViewById(R.id.tv_user_title);
        introView = findViewById(R.id.tv_group_introduction);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showUserCard();
    }

    private void showUserCard() {
        GroupUserCardBean cardBean = GroupDataManager.getInstance().getGroupUserCard();
        // With no card, the text views keep what they already show.
        if (cardBean == null) {
            return;
        }
        nameView.setText(cardBean.name);
        titleView.setText(cardBean.position);
        introView.setText(cardBean.signature);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The name may be 12 characters at most and at least 1, so it cannot be saved empty.
        // Request type 103 marks it as the name.
        if (id == R.id.cl_user_name) {  //修改姓名
            InputEditGroupActivity.InputActionBean inputBean =
                    buildActionBean(getString(R.string.string_edit_group_chat_user_name), 12,
                            nameView.getText().toString().trim(), 103);
            inputBean.minLength = 1;
            InputEditGroupActivity.start(this, inputBean);
        } else if (id == R.id.cl_user_title) {  //修改职称
            // The title allows 15 characters and request type 104. Unlike the name, it may be
            // saved empty.
            InputEditGroupActivity.InputActionBean inputBean =
                    buildActionBean(getString(R.string.string_edit_group_chat_user_title), 15,
                            titleView.getText().toString().trim(), 104);
            inputBean.canSaveEmpty = true;
            InputEditGroupActivity.start(this, inputBean);
        } else if (id == R.id.cl_group_introduction) {  //修改群简介
            // The introduction allows 140 characters and request type 105, and it may also be
            // saved empty.
            InputEditGroupActivity.InputActionBean inputBean =
                    buildActionBean(getString(R.string.string_edit_group_chat_group_intro), 140,
                            introView.getText().toString().trim(), 105);
            inputBean.canSaveEmpty = true;
            InputEditGroupActivity.start(this, inputBean);
        }
    }

    /**
     * Every field is opened as editable, starting from the trimmed text shown now. requestType
     * tells the editor which field is being changed.
     */
    private InputEditGroupActivity.InputActionBean buildActionBean(String title, int maxLength, String defaultText, int requestCode) {
        InputEditGroupActivity.InputActionBean actionBean = new InputEditGroupActivity.InputActionBean();
        actionBean.title = title;
        actionBean.maxLength = maxLength;
        actionBean.defInputText = defaultText;
        actionBean.canEdit = true;
        actionBean.requestType = requestCode;
        return actionBean;
    }
}
