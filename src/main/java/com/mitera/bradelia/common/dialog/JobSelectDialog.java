/*
 * Bottom sheet listing the logged-in user's jobs so the user can pick one. show() skips null jobs
 * and turns each remaining job into a row map of name, salary and an optional proxy brand, keeping
 * a parallel list that maps row positions back to jobs. It binds the rows through a SimpleAdapter
 * and measures every row to size the sheet, capped at half the display height. Tapping a row
 * dismisses the sheet and passes the job to JobSelectListener; the close button only dismisses.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobSelectDialog {

    private Activity activity;
    private BottomViewDialog dialog;
    private JobSelectListener listener;

    public JobSelectDialog(Activity activity, JobSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * isOriginOfDrawable is passed unchanged to BottomViewDialog.show.
     */
    public void show(boolean isOriginOfDrawable) {
        if (activity == null || activity.isFinishing()) return;

        final List<JobBean> jobs = UserManager.getJobList(UserManager.getLoginUser());
        // With no jobs, nothing is shown and the listener is never called.
        if (LList.isEmpty(jobs)) {
            return;
        }

        List<Map<String, String>> data = new ArrayList<>(jobs.size());
        final List<JobBean> shownJobs = new ArrayList<>(jobs.size());
        for (JobBean job : jobs) {
            // Null jobs are skipped; shownJobs keeps the JobBean for each row in the same order,
            // so a click maps to the job shown in that row.
            if (job == null) continue;

            Map<String, String> item = new HashMap<>();
            item.put("name", job.positionName);
            item.put("salary", job.salaryDesc);

            // The proxy column is filled only when both the brand and the position name are
            // non-empty, prefixed with a separator; rows without this key are bound as empty text
            // by SimpleAdapter.
            if (!TextUtils.isEmpty(job.getBrandNameIfProxyJob())
                    && !TextUtils.isEmpty(job.positionName)) {
                item.put("proxyCom", "丨" + job.getBrandNameIfProxyJob());
            }

            data.add(item);
            shownJobs.add(job);
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.view_select_job_list, null);
        final ListView listView = view.findViewById(R.id.listview);

        view.findViewById(R.id.mClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        SimpleAdapter simpleAdapter = new SimpleAdapter(activity,
                data,
                R.layout.adapter_select_job_list,
                new String[]{"name", "salary", "proxyCom"},
                new int[]{R.id.tv_name, R.id.tv_salary, R.id.tv_proxy_com});
        listView.setAdapter(simpleAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();

                // Looks up the row in shownJobs rather than jobs, so positions still line up when
                // null jobs were skipped.
                JobBean jobBean = LList.getElement(shownJobs, position);
                if (jobBean != null && listener != null) {
                    listener.onJobSelect(jobBean);
                }
            }
        });

        // Example: rows measuring 900px on a 1920px display give min(900, 960) = 900; rows
        // measuring 1200px are capped at 960.
        int height = measureListHeight(listView);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Math.min(height, App.get().getDisplayHeight() / 2));
        view.setLayoutParams(params);

        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(isOriginOfDrawable);
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private int measureListHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();

        int totalHeight = 0;
        // Rows are measured no wider than the display; a height spec of 0 is UNSPECIFIED, so each
        // row reports its natural height.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(App.get().getDisplayWidth(), View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built through the adapter without a recycled view, so the measured
            // heights match the real bound content.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(widthMeasureSpec, heightMeasureSpec);
            totalHeight += listItem.getMeasuredHeight();
        }
        // One divider sits between each pair of rows: divider × (count − 1).
        totalHeight += listView.getDividerHeight() * (listAdapter.getCount() - 1);
        // Adds a fixed 60dp. Example: 3 rows of 150px and a 2px divider give 450 + 4 + dip2px(60),
        // which is 180 at density 3, for 634 in total.
        totalHeight += Scale.dip2px(activity, 60);
        return totalHeight;
    }

    /**
     * Called at most once per show, only for a non-null job after the sheet has been dismissed.
     */
    public interface JobSelectListener {
        void onJobSelect(JobBean jobBean);
    }

}
