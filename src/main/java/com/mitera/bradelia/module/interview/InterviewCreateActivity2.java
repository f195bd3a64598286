/*
 * Lets a boss invite a contact to an interview, or change one when opened from a detail, by
 * choosing a job, a day and a time and adding a note. onCreate reads the extras, fills the screen
 * and hands the contact, source, job and any existing detail to an InterviewInvitePresenter, then
 * asks it to load status, appointments and the phone number. The presenter owns time picking and
 * submission and reports back through the InterviewAppointmentView methods below, which only set
 * text or visibility or hand back values. selectedDay is the one piece of state the activity keeps
 * for the presenter's time picker.
 */
package com.mitera.bradelia.module.interview;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.interview.invite.InterviewAppointmentView;
import com.mitera.bradelia.module.interview.invite.InterviewInvitePresenter;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.AgentCustomContactBean;
import net.bradelia.api.bean.ServerInterviewAppointmentBean;
import net.bradelia.api.bean.ServerInterviewDetailBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Boss 邀请牛人面试：选职位、日期与时间、填补充说明后发出邀请；信用提示、时间冲突与重发确认由 InterviewInvitePresenter 处理
 */
public class InterviewCreateActivity2 extends BaseActivity implements InterviewAppointmentView {

    /**
     * Request code for the job picker; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_PICK_JOB = 1001;
    /**
     * Intent extra keys shared by createIntent, the start methods and onCreate.
     */
    private static final String KEY_APPOINTMENT_TIME = "key_appointment_time";
    private static final String KEY_FROM_DETAIL = "key_from_detail";
    private static final String KEY_SOURCE = "key_source";
    private static final String KEY_INTERVIEW_DETAIL = "key_interview_detail";
    private static final String KEY_APPLY_ADDITION = "key_apply_addition";
    private static final String KEY_APPLY_TIP = "key_apply_tip";

    private InterviewInvitePresenter presenter;
    private ServerInterviewDetailBean interviewDetail;
    private MTextView jobText, dateText, timeText, appointmentText, phoneText, contactText, creditText;
    private MEditText noteEdit;
    /**
     * Millisecond instant inside the chosen day; its time of day is whatever the Calendar held
     * when the day was set, and only the date part is shown.
     */
    private long selectedDay;

    /**
     * Invite entry that also passes an applicant's addition and tip; the interview detail is null
     * on this path.
     */
    public static void start(Context context, ContactBean contactBean, long appointmentTime, boolean fromDetail,
                             int source, String applyAddition, String applyTip) {
        Intent intent = createIntent(context, contactBean, appointmentTime, fromDetail, null, source);
        intent.putExtra(KEY_APPLY_ADDITION, applyAddition);
        intent.putExtra(KEY_APPLY_TIP, applyTip);
        ActivityUtils.startActivity(context, intent);
    }

    public static void start(Context context, ContactBean contactBean, long appointmentTime, boolean fromDetail,
                             ServerInterviewDetailBean interviewDetail, int source) {
        ActivityUtils.startActivity(context, createIntent(context, contactBean, appointmentTime, fromDetail, interviewDetail, source));
    }

    /**
     * Both start overloads build their Intent here, so the keys and extras stay the same.
     */
    private static Intent createIntent(Context context, ContactBean contactBean, long appointmentTime, boolean fromDetail,
                                       ServerInterviewDetailBean interviewDetail, int source) {
        Intent intent = new Intent(context, InterviewCreateActivity2.class);
        intent.putExtra(AppConstants.DATA_ENTITY, contactBean);
        intent.putExtra(KEY_APPOINTMENT_TIME, appointmentTime);
        intent.putExtra(KEY_FROM_DETAIL, fromDetail);
        intent.putExtra(KEY_SOURCE, source);
        intent.putExtra(KEY_INTERVIEW_DETAIL, interviewDetail);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ContactBean contactBean = (ContactBean) intent.getSerializableExtra(AppConstants.DATA_ENTITY);
        // Without a contact nothing can be shown or sent, so the screen closes.
        if (contactBean == null) {
            ActivityUtils.finishActivity((Context) this);
            return;
        }
        interviewDetail = (ServerInterviewDetailBean) intent.getSerializableExtra(KEY_INTERVIEW_DETAIL);
        long appointmentTime = intent.getLongExtra(KEY_APPOINTMENT_TIME, 0);
        setContentView(R.layout.activity_interview_create2);

        AppTitleView titleView = findViewById(R.id.title_view);
        // KEY_FROM_DETAIL only switches the title; the edit case otherwise differs through the
        // detail handed to the presenter.
        titleView.setTitle(intent.getBooleanExtra(KEY_FROM_DETAIL, false) ? "修改面试" : "邀请面试");
        titleView.showBackButton();
        ((MTextView) findViewById(R.id.tv_geek_name)).setText(contactBean.friendName);
        ((MTextView) findViewById(R.id.tv_apply_tip)).setText(intent.getStringExtra(KEY_APPLY_TIP), View.GONE);
        jobText = findViewById(R.id.tv_job_name);
        dateText = findViewById(R.id.tv_date);
        timeText = findViewById(R.id.tv_time);
        appointmentText = findViewById(R.id.tv_appointments);
        phoneText = findViewById(R.id.tv_phone_hint);
        contactText = findViewById(R.id.tv_agent_contact);
        creditText = findViewById(R.id.tv_credit_tip);
        noteEdit = findViewById(R.id.et_note);

        // The presenter must exist and the views must be bound before selectJob and setSelectedDay
        // below, since both write to them.
        presenter = new InterviewInvitePresenter(this, this, appointmentTime);
        presenter.setSource(intent.getIntExtra(KEY_SOURCE, 0));
        presenter.setContactBean(contactBean);
        presenter.setInterviewDetail(interviewDetail);
        // An existing interview's job wins when its id is positive, else the chat's job is used;
        // if the lookup yields null, selectJob shows the prompt.
        long jobId = interviewDetail != null && interviewDetail.jobId > 0 ? interviewDetail.jobId : contactBean.jobId;
        selectJob(UserManager.getJobById(jobId));

        String addition = intent.getStringExtra(KEY_APPLY_ADDITION);
        // A non-empty addition from the intent is preferred; otherwise the presenter's recent note
        // fills the field.
        noteEdit.setText(!TextUtils.isEmpty(addition) ? addition : presenter.getRecentOther());

        Calendar day = Calendar.getInstance();
        // With a preset time, the day and time labels start from it; otherwise the day is now and
        // the time label keeps its layout text.
        if (appointmentTime > 0) {
            day.setTimeInMillis(appointmentTime);
            setInterviewId(appointmentTime);
        }
        setSelectedDay(day.getTimeInMillis());

        findViewById(R.id.ll_job).setOnClickListener(v -> ValidPositionPickActivity.start(this, REQUEST_PICK_JOB));
        findViewById(R.id.ll_date).setOnClickListener(v -> pickDate());
        findViewById(R.id.ll_time).setOnClickListener(v -> presenter.showDateTimePicker(selectedDay));
        findViewById(R.id.tv_submit).setOnClickListener(v -> presenter.submitInvite());

        // The three loads start last, after every view and presenter field is set.
        presenter.loadInterviewStatus(contactBean.friendId);
        presenter.loadAppointments();
        presenter.loadPhoneNumber();
    }

    /**
     * Used both on first fill and for the picker result; a null job shows the prompt and skips the
     * contacts load, and the contact line is hidden on each change until setLoadingState shows it
     * again.
     */
    private void selectJob(JobBean job) {
        presenter.setJobBean(job);
        jobText.setText(job != null ? job.positionName : "请选择职位");
        contactText.setVisibility(View.GONE);
        if (job != null) {
            presenter.loadAgentContacts(0);
        }
    }

    private void setSelectedDay(long dayMillis) {
        selectedDay = dayMillis;
        dateText.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(dayMillis)));
    }

    private void pickDate() {
        // Opens on selectedDay; once a day is chosen it is stored, and the presenter's time picker
        // for that day follows at once.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDay);
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            // Only the year, month and day change, so the current time of day stays in the stored
            // millis; choosing a day at 15:42 stores that day at 15:42.
            picked.set(year, month, dayOfMonth);
            setSelectedDay(picked.getTimeInMillis());
            presenter.showDateTimePicker(selectedDay);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result keeps the current job; a result without a JobBean extra
        // resets the screen to the prompt.
        if (requestCode == REQUEST_PICK_JOB && resultCode == RESULT_OK && data != null) {
            selectJob((JobBean) data.getSerializableExtra(AppConstants.DATA_ENTITY));
        }
    }

    /** 对方的面试信用：2 为信用差，显示提示 */
    @Override
    public void setTabIndex(int index) {
        creditText.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
    }

    /** 选中的面试时间 */
    @Override
    public void setInterviewId(long interviewTime) {
        // Shows the month, day, hour and minute of the given instant.
        timeText.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(interviewTime)));
    }

    /** 视频面试为 1 */
    @Override
    public int getDefaultCount() {
        // Zero when there is no existing interview, as for a new invite.
        return interviewDetail != null ? interviewDetail.isVideo : 0;
    }

    /** Boss 的联系电话 */
    @Override
    public void setHint(String hint) {
        // An empty or null number clears the line.
        phoneText.setText(TextUtils.isEmpty(hint) ? "" : "联系电话：" + hint);
    }

    @Override
    public void showAppointments(List<ServerInterviewAppointmentBean> appointments) {
        // Three appointments give 近期已约 3 场面试; none clears the label.
        int count = LList.getCount(appointments);
        appointmentText.setText(count > 0 ? "近期已约 " + count + " 场面试" : "");
    }

    /** 代招职位的联系人已选定或已加载 */
    @Override
    public void setLoadingState(int flag) {
        // The flag is not read; the line is visible only for proxy jobs and reads 联系人：未选择 until a
        // contact is selected.
        AgentCustomContactBean contact = presenter.getSelectedContact();
        contactText.setVisibility(presenter.isProxyJob() ? View.VISIBLE : View.GONE);
        contactText.setText(contact != null ? "联系人：" + contact.contactName + " " + contact.contactPhone : "联系人：未选择");
    }

    /** 补充说明 */
    @Override
    public String getTipText() {
        // The trimmed note, never null.
        return noteEdit.getText() == null ? "" : noteEdit.getText().toString().trim();
    }
}
