/*
 * Shows a bottom-sheet dialog that lists similar jobs, lets the user pick exactly one, and hands
 * the picked job to a listener when the chat button is pressed. The constructor copies the jobs
 * and works out a height cap. show() inflates the layout, wires the close, chat and item-click
 * handlers, preselects the first job and sends a view analytics event. The nested JobAdapter holds
 * the current selection and draws each row's check icon plus a joined info line whose separators
 * are tinted. The outer class reads that selection back through adapter.getSelectedJob(), so
 * show() must run before the chat button can be pressed.
 */
package com.mitera.bosszhpin.module_boss.component.resume.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bosszhpin.module_boss.R;
import com.zalsara.lbase.adapter.BaseRvAdapter;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.bradelia.api.bean.ServerSimilarJobItemBean;

import zpui.lib.ui.utils.DensityUtils;

public class BossSimilarJobDialog {
    private Activity activity;
    private String title;
    private ParamBean param;
    /**
     * Holds its own list, filled in the constructor, so later adds or removes on the caller's list
     * do not change the rows.
     */
    private List<ServerSimilarJobItemBean> jobs = new ArrayList<>();
    private BottomViewDialog dialog;
    private JobAdapter adapter;
    private int maxListHeight;
    private OnJobSelectListener listener;

    public BossSimilarJobDialog(Activity activity, String title, List<ServerSimilarJobItemBean> jobs, ParamBean param, OnJobSelectListener l) {
        this.activity = activity;
        this.title = title;
        this.param = param;
        listener = l;
        // Caps the list at screen height minus status bar minus 185dp; e.g. a 2340px screen with
        // an 80px status bar at density 3 gives 2340 - 80 - 555 = 1705px.
        maxListHeight = DensityUtils.getScreenHeight(activity) - DensityUtils.getStatusBarHeight(activity) - DensityUtils.dp2px(activity, 185f);
        // A null or empty list leaves this.jobs empty rather than failing.
        if (!LList.isEmpty(jobs)) {
            this.jobs.addAll(jobs);
        }
    }

    public void show() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.boss_dialog_similar_job, null);
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);

        MTextView tvTitle = contentView.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel event is sent only when a ParamBean was supplied, using its user, job
                // and expect ids.
                if (param != null) {
                    AnalyticsTracker.create().setAction("biz-block-hot-ChoseJobCancel")
                            .putLong("p", param.userId)
                            .putLong("p2", param.jobId)
                            .putLong("p3", param.expectId)
                            .send();
                }
                dismiss();
            }
        });
        contentView.findViewById(R.id.btn_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs; the job passed on is whatever the
                // adapter holds as selected at that moment.
                dismiss();
                ServerSimilarJobItemBean selectedJob = adapter.getSelectedJob();
                if (listener != null) {
                    listener.onJobSelected(selectedJob);
                }
            }
        });
        RecyclerView jobListView = (RecyclerView) contentView.findViewById(R.id.rv_list);
        jobListView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new JobAdapter(jobs);
        // Preselects the first job so the chat button has a selection before any row is tapped.
        adapter.setSelectedJob(LList.getElement(jobs, 0));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServerSimilarJobItemBean item = (ServerSimilarJobItemBean) adapter.getItem(position);
                if (item != null) {
                    // Selection is replaced, not toggled: tapping the checked row keeps it
                    // checked.
                    BossSimilarJobDialog.this.adapter.setSelectedJob(item);
                    // A full refresh is needed because both the old and the new row must redraw
                    // their check icons.
                    BossSimilarJobDialog.this.adapter.notifyDataSetChanged();
                }
            }
        });
        jobListView.setAdapter(adapter);

        final RecyclerView jobRecyclerView = jobListView;
        jobListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the later setLayoutParams call does not
                // run this height logic again on every layout pass.
                jobRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int viewHeight = jobRecyclerView.getHeight();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) jobRecyclerView.getLayoutParams();
                // Keeps the measured height when it is below the cap, else shrinks to
                // maxListHeight; e.g. measured 2000px against a 1705px cap becomes 1705px.
                layoutParams.height = Math.min(BossSimilarJobDialog.this.maxListHeight, viewHeight);
                jobRecyclerView.setLayoutParams(layoutParams);
            }
        });

        if (param != null) {
            AnalyticsTracker.create().setAction("biz-block-hot-ChoseJob")
                    .putLong("p", param.userId)
                    .putLong("p2", param.jobId)
                    .putLong("p3", param.expectId)
                    .send();
        }

        dialog.show(true);
    }

    /**
     * Nulling the field makes a second call, for example a close tap after a chat tap, do nothing.
     */
    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Keeps the selected job in selectedJob; rows compare against it on every bind, so changing it
     * needs a data refresh to show.
     */
    static class JobAdapter extends BaseRvAdapter {
        private ServerSimilarJobItemBean selectedJob;

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindJob(helper, (ServerSimilarJobItemBean)item);
        }

        JobAdapter(List<ServerSimilarJobItemBean> datas) {
            super(R.layout.boss_item_similar_job, datas);
        }

        void setSelectedJob(ServerSimilarJobItemBean job) {
            selectedJob = job;
        }

        ServerSimilarJobItemBean getSelectedJob() {
            return selectedJob;
        }

        protected void bindJob(BaseViewHolder helper, ServerSimilarJobItemBean job) {
            if (job == null) return;

            ImageView ivPay = helper.getView(R.id.iv_check);
            // Rows match the selection by jobId, not by reference, so any row sharing the selected
            // jobId also shows as checked.
            if (selectedJob != null && selectedJob.jobId == job.jobId) {
                ivPay.setImageResource(R.mipmap.ic_pay_checked);
            } else {
                ivPay.setImageResource(R.mipmap.ic_pay_unchecked);
            }

            helper.setText(R.id.tv_job_name, job.jobName);

            // Only non-empty fields are collected, in this fixed order: place, degree, experience,
            // salary.
            List<String> infoList = new ArrayList<String>();
            if (!TextUtils.isEmpty(job.cityAndBusinessName)) infoList.add(job.cityAndBusinessName);
            if (!TextUtils.isEmpty(job.degreeName)) infoList.add(job.degreeName);
            if (!TextUtils.isEmpty(job.experienceName)) infoList.add(job.experienceName);
            if (!TextUtils.isEmpty(job.salary)) infoList.add(job.salary);

            MTextView jobInfoView = helper.getView(R.id.tv_job_info);
            setJobInfo(jobInfoView, infoList);
        }

        private void setJobInfo(MTextView label, List<String> infoList) {
            // With nothing to show, the label is left untouched.
            if (LList.isEmpty(infoList)) return;

            StringBuilder builder = new StringBuilder();
            int listSize = infoList.size() - 1;
            for (int i = 0; i <= listSize; i++) {
                String info = infoList.get(i);
                if (TextUtils.isEmpty(info)) continue;
                builder.append(info);
                // The separator goes after every entry but the last; e.g. ["Beijing", "Bachelor"]
                // becomes "Beijing  |  Bachelor".
                if (i != listSize) {
                    builder.append("  |  ");
                }
            }
            // The pattern escapes the bar because a bare "|" is regex alternation and would match
            // the empty string.
            label.setText(highlightSeparators(builder.toString(), "\\|", Color.parseColor("#EBEBEB")));
        }

        /**
         * Puts one colour span over each run of matches, merging matches that touch so a run like
         * "||" gets one span, and returns the plain text if anything throws.
         */
        private CharSequence highlightSeparators(String text, String regex, int color) {
            try {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                Pattern pattern = Pattern.compile(regex);
                Matcher m = pattern.matcher(text);
                int start = 0, end = 0;
                while (m.find()) {
                    int newStart = m.start();
                    // A match starting exactly where the last one ended extends the current run
                    // instead of opening a new one; this also covers a first match at index 0.
                    if (newStart == end) {
                        end = m.end();
                        continue;
                    }
                    if (start != end) {//说明中间有内容  需要设置前一个位置的字体颜色
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // For "A  |  B  |  C" the matches at 3 and 9 each differ from the previous
                    // end, so [3,4) is coloured when the second match arrives and [9,10) after the
                    // loop.
                    start = m.start();
                    end = m.end();
                }
                if (start != end) {//说明中间有内容  需要设置前一个位置的字体颜色
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return spannableStringBuilder;
            } catch (Exception e) {
                return text;
            }
        }

    }

    /**
     * Callback that receives the job held as selected when the chat button is tapped.
     */
    public interface OnJobSelectListener {
        void onJobSelected(ServerSimilarJobItemBean job);
    }

}
