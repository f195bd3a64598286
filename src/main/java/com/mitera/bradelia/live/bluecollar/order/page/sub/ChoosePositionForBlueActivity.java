/*
 * Screen for picking which of the logged-in Boss's jobs a live session covers. start passes the
 * ids already chosen as a comma-separated string. onCreate builds a scrollable column with one
 * check box per job and ticks those whose id appears in that string. The confirm button collects
 * the ticked ids in list order and returns them with RESULT_OK.
 */
package com.mitera.bradelia.live.bluecollar.order.page.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.views.AppTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 直播岗位选择：列出 Boss 的职位，确定后以 "INTENT_DATA_INT"（个数）和 "INTENT_DATA_STRING"（逗号分隔的职位 id）带回
 */
public class ChoosePositionForBlueActivity extends BaseActivity2 {

    /**
     * Kept index-aligned with jobs: box i belongs to job i, which the confirm handler relies on
     * when reading them back.
     */
    private final List<CheckBox> checkBoxes = new ArrayList<>();
    private final List<JobBean> jobs = new ArrayList<>();

    public static void start(Activity context, int callCode, int userId, int identity, String recruitId, String selectedJobIds) {
        Intent intent = new Intent(context, ChoosePositionForBlueActivity.class);
        intent.putExtra("INTENT_DATA_INT", userId);
        intent.putExtra("INTENT_DATA_INT2", identity);
        intent.putExtra("INTENT_DATA_STRING", recruitId);
        intent.putExtra("INTENT_DATA_STRING2", selectedJobIds);
        context.startActivityForResult(intent, callCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        AppTitleView titleView = new AppTitleView(this);
        titleView.setTitle("选择直播岗位");
        titleView.showBackButton();
        root.addView(titleView);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        root.addView(scrollView);
        setContentView(root);

        String selected = getIntent().getStringExtra("INTENT_DATA_STRING2");
        // An empty or null string gives no preselection. Matching is by exact string, so "12,34"
        // ticks ids 12 and 34, but "12, 34" would not match 34 because of the space.
        List<String> selectedIds = TextUtils.isEmpty(selected) ? new ArrayList<>() : Arrays.asList(selected.split(","));
        jobs.addAll(UserManager.getJobList(UserManager.getLoginUser()));
        for (JobBean job : jobs) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(job.positionName);
            checkBox.setChecked(selectedIds.contains(String.valueOf(job.id)));
            checkBoxes.add(checkBox);
            list.addView(checkBox);
        }
        titleView.setActionButton("确定", v -> {
            List<String> ids = new ArrayList<>();
            // Example: with jobs whose ids are 12, 34 and 56, and the first and third ticked, the
            // result is a count of 2 and the string "12,56". With none ticked, it is 0 and an
            // empty string.
            for (int i = 0; i < jobs.size(); i++) {
                if (checkBoxes.get(i).isChecked()) ids.add(String.valueOf(jobs.get(i).id));
            }
            Intent intent = new Intent();
            intent.putExtra("INTENT_DATA_INT", ids.size());
            intent.putExtra("INTENT_DATA_STRING", TextUtils.join(",", ids));
            setResult(RESULT_OK, intent);
            ActivityUtils.finishActivity(ChoosePositionForBlueActivity.this);
        });
    }
}
