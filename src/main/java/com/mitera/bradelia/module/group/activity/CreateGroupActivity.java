/*
 * Lets the user create a group chat from a name and an optional introduction. The title bar's
 * action button runs create(), which checks the name, sends a CreateGroupRequest, and on success
 * stores the returned group locally and closes the page. The creating flag blocks a second request
 * while one is still running.
 */
package com.mitera.bradelia.module.group.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.views.AppTitleView;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.CreateGroupRequest;
import net.bradelia.api.CreateGroupResponse;
import net.bradelia.base.SimpleHttpCallback;

/**
 * 创建群聊：填群名称与简介，创建成功后存入本地群列表
 */
public class CreateGroupActivity extends BaseActivity {

    private EditText nameInput;
    private EditText introInput;
    private boolean creating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("创建群聊");
        titleView.setBackClickListener();
        titleView.setActionButton("创建", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create();
            }
        });
        nameInput = findViewById(R.id.et_group_name);
        introInput = findViewById(R.id.et_group_introduction);
    }

    private void create() {
        // The name is trimmed, so input made only of spaces counts as empty and is rejected before
        // any request is built.
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            T.ss("请填写群名称");
            return;
        }
        // Placed after the name check, so an empty name still shows its hint; a second tap while a
        // request is running does nothing.
        if (creating) {
            return;
        }
        creating = true;
        CreateGroupRequest request = new CreateGroupRequest(new SimpleHttpCallback<CreateGroupResponse>() {
            @Override
            public void onSuccess(RequestExtras<CreateGroupResponse> result) {
                // The group is saved locally only when the response carries one; the toast and
                // finish() happen either way.
                if (result.value != null && result.value.group != null) {
                    GroupDataManager.getInstance().saveGroupInfo(GroupInfoBean.fromServerGroupInfoBean(result.value.group));
                }
                T.ss("群聊已创建");
                finish();
            }

            @Override
            public void onFailed(HttpError error) {
                // Reset only on failure so the user can tap again; on success the page finishes
                // instead.
                creating = false;
                T.ss(error.getErrorReason());
            }
        });
        request.name = name;
        request.introduction = introInput.getText().toString().trim();
        request.execute();
    }
}
