/*
 * Screen for choosing group members. It inflates its layout, adds a back button and a fixed title,
 * and keeps the RecyclerView from that layout in memberList.
 */
package com.mitera.bradelia.module.group.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.views.AppTitleView;

public class GroupMemberSelectActivity extends BaseActivity{
    private RecyclerView memberList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_select);
        initViews();
    }

    /**
     * Runs after setContentView because findViewById needs the inflated layout.
     */
    private void initViews() {
        AppTitleView titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setTitle("选择群成员");
        titleView.showBackButton();
        memberList = (RecyclerView) findViewById(R.id.rv_list);
    }

}
