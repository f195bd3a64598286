/*
 * Shows a dimmed confirmation dialog that previews a job card before it is forwarded to a group
 * chat. show builds a fresh Dialog on each call, fills the inflated layout from the group and job
 * beans, and styles the job differently when isJobInvalid reports it invalid. buildLocationText
 * shortens the location parts shown in the info line. Either button dismisses the dialog, and only
 * send forwards the click to the registered share listener.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

import net.bradelia.api.bean.ServerJobCardBean;

/**
 * 转发职位到群聊的弹框
 */
public class JobShareDialog implements View.OnClickListener {
    private Activity activity;
    private Dialog dialog;
    private View.OnClickListener shareClickListener;//转发点击
    private ServerJobCardBean job;
    private GroupInfoBean group;

    public JobShareDialog(Activity activity, ServerJobCardBean job, GroupInfoBean group) {
        this.activity = activity;
        this.job = job;
        this.group = group;
    }


    public void setOnShareClickListener(View.OnClickListener listener) {
        this.shareClickListener = listener;
    }


    public void show() {
        // Returns without showing when the activity is null or finishing or either bean is null,
        // because the views below read from both.
        if (activity == null || activity.isFinishing() || job == null || group == null) {
            return;
        }
        dialog = new Dialog(activity, R.style.common_dialog);
        // Tapping outside does not close it.
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.view_group_share_job, null);
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.6f;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        MTextView tvTitle = view.findViewById(R.id.tv_share_title);
        SimpleDraweeView ivAvatar = view.findViewById(R.id.iv_avatar);
        MTextView tvJobName = view.findViewById(R.id.tv_job_name);
        MTextView tvJobSalary = view.findViewById(R.id.tv_job_salary);
        MTextView tvComInfo = view.findViewById(R.id.tv_com_info);
        MTextView tvJobInfo = view.findViewById(R.id.tv_job_info);
        if (!TextUtils.isEmpty(group.name)) {
            tvTitle.setText(activity.getString(R.string.string_send_share_title, group.name));
        }
        if (!TextUtils.isEmpty(group.avatarUrl)) {
            ivAvatar.setImageURI(group.avatarUrl);
        }
        String jobSalary;
        // An invalid job hides its salary and greys the name, salary and company text with
        // text_c3; a valid one shows salaryDesc in app_green_dark, with text_c6 for name and
        // company. Both branches set every color, so nothing depends on the layout's defaults.
        if (job.isJobInvalid()) {
            jobSalary = "";
            tvJobName.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
            tvJobSalary.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
            tvComInfo.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
        } else {
            jobSalary = job.salaryDesc;
            tvJobName.setTextColor(ContextCompat.getColor(activity, R.color.text_c6));
            tvComInfo.setTextColor(ContextCompat.getColor(activity, R.color.text_c6));
            tvJobSalary.setTextColor(ContextCompat.getColor(activity, R.color.app_green_dark));
        }
        tvJobName.setText(job.jobName);
        tvJobSalary.setText(jobSalary);
        tvComInfo.setText(StringUtils2.join(""));
        // The info line combines the shortened location with experience and degree through
        // StringUtils2.join.
        String expInfo = buildLocationText(job.cityName, job.areaDistrict, job.businessDistrict);
        tvJobInfo.setText(StringUtils2.join("", expInfo, job.jobExperience, job.jobDegree));
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_send).setOnClickListener(this);
        LinearLayout.LayoutParams layoutDes = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.addContentView(view, layoutDes);
        dialog.show();
    }

    /**
     * Cuts each of the three location parts to at most four characters, e.g. "Sacramento" becomes
     * "Sacr" while "Rome" stays whole; null or empty parts pass through unchanged, and the three
     * are then joined.
     */
    private String buildLocationText(String cityName, String district, String zLevel) {
        String location1 = LText.empty(cityName) || cityName.length() <= 4 ? cityName : cityName.substring(0, 4);
        String location2 = LText.empty(district) || district.length() <= 4 ? district : district.substring(0, 4);
        String location3 = LText.empty(zLevel) || zLevel.length() <= 4 ? zLevel : zLevel.substring(0, 4);
        return StringUtils2.join("", location1, location2, location3);
    }

    private void dismiss() {
        // Clearing the field turns repeated dismiss calls into no-ops.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before the id check, so both buttons close the dialog, and the share
        // listener runs afterwards with the send button view.
        dismiss();
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            //cancel
        } else if (id == R.id.btn_send) {
            //share
            if (shareClickListener != null) {
                shareClickListener.onClick(v);
            }
        }
    }
}
