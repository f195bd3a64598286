/*
 * Lets the user pick members of one group, using a multiple-choice ListView and a confirm button
 * built in code. The members come from the locally cached member list of the group in DATA_LONG,
 * without the current user, and anyone whose userId is in the passed-in selection starts checked.
 * Confirm sends the checked members back as a serializable list under DATA_ENTITY with RESULT_OK.
 */
package com.mitera.bradelia.module.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.group.bean.SelectableMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 从一个群聊里勾选要邀请的成员; 确定后把勾选的成员(DATA_ENTITY)交回调用页
 */
public class InviteFromGroupChatActivity extends BaseActivity {

    private static final String EXTRA_SELECTED = "selected_members";

    private final List<SelectableMember> members = new ArrayList<>();

    public static void start(Activity activity, long groupId, List<SelectableMember> selected, int requestCode) {
        Intent intent = new Intent(activity, InviteFromGroupChatActivity.class);
        intent.putExtra(AppConstants.DATA_LONG, groupId);
        // Copied into an ArrayList because putExtra needs a value typed as Serializable, which a
        // plain List is not.
        intent.putExtra(EXTRA_SELECTED, new ArrayList<>(selected));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long groupId = getIntent().getLongExtra(AppConstants.DATA_LONG, 0);
        // Null when the extra is missing, which the check below handles by preselecting nobody.
        List<SelectableMember> selected = (List<SelectableMember>) getIntent().getSerializableExtra(EXTRA_SELECTED);
        for (GroupMemberBean bean : GroupDataManager.getInstance().getGroupMembers(groupId)) {
            if (bean.userId == UserManager.getUid()) continue;
            SelectableMember member = new SelectableMember();
            member.userId = bean.userId;
            member.name = bean.name;
            member.avatarUrl = bean.avatarUrl;
            member.prefix = bean.prefix;
            member.certification = bean.certification;
            if (selected != null) {
                for (SelectableMember s : selected) {
                    // Matching is by userId only, so a selection made elsewhere checks the same
                    // person here.
                    if (s != null && s.userId == bean.userId) member.isSelected = true;
                }
            }
            members.add(member);
        }
        List<String> names = new ArrayList<>();
        for (SelectableMember member : members) {
            names.add(member.name);
        }
        final ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Row i lines up with members index i because names was built from members in the same
        // order.
        for (int i = 0; i < members.size(); i++) {
            listView.setItemChecked(i, members.get(i).isSelected);
        }
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            ArrayList<SelectableMember> result = new ArrayList<>();
            // Only rows checked at confirm time are returned, each marked selected; earlier
            // selections of people who are not in this group are not carried into the result.
            for (int i = 0; i < members.size(); i++) {
                if (listView.isItemChecked(i)) {
                    SelectableMember member = members.get(i);
                    member.isSelected = true;
                    result.add(member);
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(AppConstants.DATA_ENTITY, (Serializable) result));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(confirm);
        setContentView(root);
    }
}
