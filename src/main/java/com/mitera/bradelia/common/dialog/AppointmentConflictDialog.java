/*
 * Builds a modal dialog warning that a new interview appointment clashes with an existing one, and
 * lets the user go ahead or back out. The constructor inflates the layout, dims the screen and
 * fills the message through buildContent. buildContent formats the appointment time and makes the
 * candidate name and the position name green tappable links: the name opens a resume and the
 * position opens the job. Both buttons close the dialog, but only the confirm button forwards the
 * click to posListener. Dismissal drops the dialog reference, so each instance can be shown only
 * until it is closed.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.views.MTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.bradelia.api.bean.ServerInterviewAppointmentBean;

/**
 * 面试预约冲突弹窗
 */
public class AppointmentConflictDialog implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance; each constructor overwrites it with the app
     * green, and the span callbacks read it when they draw.
     */
    private static int textColor;
    private Activity activity;
    private Dialog dialog;
    /**
     * Optional; if it is still null when confirm is tapped, the dialog just closes.
     */
    private View.OnClickListener posListener;

    public void setPosListener(View.OnClickListener posListener) {
        this.posListener = posListener;
    }

    /**
     * @param activity
     * @param appointment 冲突面试预约信息
     * @param job         职位
     */
    public AppointmentConflictDialog(Activity activity, final ServerInterviewAppointmentBean appointment, final JobBean job) {
        // For a missing or finishing activity nothing is built: dialog stays null and show()
        // quietly does nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.activity = activity;
        textColor = ContextCompat.getColor(activity, R.color.app_green);
        dialog = new Dialog(activity, R.style.common_dialog);
        // Taps outside the dialog do not close it, so the two buttons are the expected way out.
        dialog.setCanceledOnTouchOutside(false);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.view_interview_appointment_conflict, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.addContentView(dialogView, params);

        Window window = dialog.getWindow();
        if (window != null) {
            // 增加背景透明度
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The 0.6 dim level only takes effect together with the FLAG_DIM_BEHIND flag added
            // below.
            layoutParams.dimAmount = 0.6f;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        // 设置提示信息
        MTextView tvContent = dialogView.findViewById(R.id.tv_content);
        tvContent.setText(buildContent(appointment, job));
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links would
        // be coloured but dead.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        // 取消按钮
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // 确认按钮
        dialogView.findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    private SpannableStringBuilder buildContent(final ServerInterviewAppointmentBean appointment, final JobBean job) {
        // Uses the default locale and time zone; an appointTime of epoch milliseconds gives text
        // such as "03月05日 14:30".
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        String appointDate = dateFormat.format(new Date(appointment.appointTime));
        final String geekName = appointment.geekName;
        final String positionName = job.positionName;
        // If either name is empty, no spans are built and null is returned, which the constructor
        // sets straight into the text view.
        if (TextUtils.isEmpty(geekName) || TextUtils.isEmpty(job.positionName)) {
            return null;
        }
        // The string resource takes its three arguments in order: date, candidate name, position
        // name.
        String content = activity.getString(R.string.string_interview_appointment_conflict_desc, appointDate, geekName, positionName);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // The span covers the first occurrence of the name; a name found at offset 10 with length
        // 3 gives a span of 10 to 13.
        int start = content.indexOf(geekName);
        int end = start + geekName.length();
        // 跳转牛人
        spannableStringBuilder.setSpan(new ForegroundColorSpan(textColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ParamBean paramBean = new ParamBean();
                // The resume is opened for the appointment's candidate, paired with this job and
                // the appointment's lid and securityId.
                paramBean.userId = appointment.geekId;
                paramBean.jobId = job.id;
                paramBean.lid = appointment.lid;
                paramBean.securityId = appointment.securityId;
                BossViewNavigator.openResume(activity, paramBean);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(textColor);
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 跳转职位
        start = content.indexOf(positionName);
        end = start + positionName.length();
        spannableStringBuilder.setSpan(new ForegroundColorSpan(textColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ParamBean paramBean = new ParamBean();
                // Uses the logged-in user's own uid, because this link opens the user's own job
                // rather than the candidate.
                paramBean.userId = UserManager.getUid();
                paramBean.jobId = job.id;
                paramBean.lid = appointment.lid;
                paramBean.securityId = appointment.securityId;
                BossViewNavigator.openSelf(activity, paramBean);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(textColor);
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    public void show() {
        // dialog is null if construction stopped early or the dialog was already dismissed.
        if (dialog != null) {
            dialog.show();
        }
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes later show() and dismiss() calls no-ops.
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the branch runs, so posListener is called after it has gone.
        dismiss();
        int id = v.getId();
        if (id == R.id.btn_cancel) {

        } else if (id == R.id.btn_confirm) {
            if (posListener != null) {
                posListener.onClick(v);
            }
        }
    }
}
