/*
 * Displays a read-only list of position Q&A items passed in through the intent. createIntent
 * stores the list under the "list" extra, and onCreate calls initData to read it back. It then
 * fills the title, a subtitle chosen by whether the current user is a geek, a count line, and a
 * RecyclerView backed by BossQaAdapter.
 */
package com.mitera.bradelia.module.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.resume.adapter.BossQaAdapter;
import com.mitera.bradelia.views.AppTitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerBossQaBean;

/**
 * BOSS职位问答
 *
 */
public class BossQaActivity extends BaseActivity {

    private List<ServerBossQaBean> qaList;

    public static Intent createIntent(Context context, List<ServerBossQaBean> list) {
        Intent intent = new Intent(context, BossQaActivity.class);
        // The cast requires a Serializable list implementation such as ArrayList; any other list
        // type throws ClassCastException here.
        intent.putExtra("list", (Serializable) list);
        return intent;
    }

    public void initData() {
        qaList = (List<ServerBossQaBean>) getIntent().getSerializableExtra("list");
        // A missing extra yields an empty list, so the count reads 共0个 and the adapter gets no
        // rows instead of a null.
        if (qaList == null) {
            qaList = new ArrayList<>();
        }
    }

    @Override
    protected boolean isFeatureEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_qa);

        // Must run before the count text and the adapter below, which both read qaList.
        initData();

        AppTitleView titleView = findViewById(R.id.title);
        titleView.applyDefaultStyle();
        titleView.setTitle("");
        titleView.setBackClickListener();

        TextView tvSubTitle = (TextView) findViewById(R.id.tv_subtitle);
        tvSubTitle.setText(UserManager.isGeek() ? "我的职位问答" : "Boss职位问答");

        TextView tvCount = (TextView) findViewById(R.id.tv_count);
        tvCount.setText("共" + qaList.size() + "个");

        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(new BossQaAdapter(qaList));
    }
}
