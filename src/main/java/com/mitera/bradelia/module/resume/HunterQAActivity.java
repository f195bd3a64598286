/*
 * Shows a hunter job's questions and answers using the Boss Q&A layout and adapter. launch copies
 * the list into an ArrayList extra. onCreate flattens every answer of every HunterQaBean into a
 * ServerBossQaBean, keeping only the question title and the answer text, then fills the subtitle,
 * the count and the list.
 */
package com.mitera.bradelia.module.resume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.commend.entity.HunterQaBean;
import com.mitera.bradelia.module.resume.adapter.BossQaAdapter;
import com.mitera.bradelia.views.AppTitleView;

import net.bradelia.api.bean.ServerBossQaBean;
import net.bradelia.api.bean.ServerHunterQaBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 猎头职位问答：列出职位（jobId，猎头 bossId）的全部问题与回答，与 Boss 职位问答同样展示
 */
public class HunterQAActivity extends BaseActivity {

    public static void launch(Activity activity, long jobId, long bossId, List<HunterQaBean> qaList) {
        Intent intent = new Intent(activity, HunterQAActivity.class);
        intent.putExtra("jobId", jobId);
        intent.putExtra("bossId", bossId);
        // A null list is sent as an empty one; a non-null list is copied into an ArrayList, which
        // is Serializable and so fits putExtra.
        intent.putExtra("list", qaList == null ? new ArrayList<HunterQaBean>() : new ArrayList<>(qaList));
        ActivityUtils.startActivity(activity, intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_qa);
        List<ServerBossQaBean> answers = new ArrayList<>();
        Serializable extra = getIntent().getSerializableExtra("list");
        // A missing extra comes back null, fails instanceof and leaves the list empty; the cast is
        // unchecked, which is why the warning is suppressed.
        if (extra instanceof List) {
            for (HunterQaBean qa : (List<HunterQaBean>) extra) {
                // Null questions, null answer lists and null answers are skipped rather than shown
                // as empty rows.
                if (qa == null || qa.getAnswers() == null) continue;
                for (ServerHunterQaBean hunterAnswer : qa.getAnswers()) {
                    if (hunterAnswer == null) continue;
                    ServerBossQaBean answer = new ServerBossQaBean();
                    answer.questionTitle = hunterAnswer.questionTitle;
                    answer.answer = hunterAnswer.answer;
                    answers.add(answer);
                }
            }
        }

        // The count set below is answers.size(), the number of flattened answers, e.g. two
        // questions with 3 and 1 answers show 4.
        AppTitleView titleView = findViewById(R.id.title);
        titleView.applyDefaultStyle();
        titleView.setBackClickListener();
        ((TextView) findViewById(R.id.tv_subtitle)).setText(R.string.job_detail_hunter_qa_title);
        ((TextView) findViewById(R.id.tv_count)).setText(getString(R.string.job_detail_qa_count, answers.size()));
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(new BossQaAdapter(answers));
    }
}
