/*
 * Lets a job seeker ask the contact from a chat for an interview at a chosen future time, with an
 * optional note. start checks the contact and passes it as an Intent extra, and onCreate reads it
 * back and wires the two click targets. pickTime chains a date dialog into a time dialog and
 * stores the accepted instant in appointmentTime. submit then copies that instant, the contact's
 * ids and the trimmed note into an ApplyRequest and posts it through HttpLauncher.
 */
package com.mitera.bradelia.module.interview;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 牛人向 Boss 申请面试：选面试时间（不早于现在）、可填补充说明，提交后关闭
 */
public class GeekInterviewCreateActivity extends BaseActivity {

    /** 牛人申请面试 */
    public static class ApplyRequest extends BaseApiRequest<SuccessResponse> {
        @Expose
        public long bossId;
        @Expose
        public long jobId;
        @Expose
        public String securityId;
        /**
         * Epoch milliseconds of the chosen slot, on a whole minute with zero seconds and
         * milliseconds.
         */
        @Expose
        public long appointmentTime;
        @Expose
        public String addition;

        public ApplyRequest(HttpCallback<SuccessResponse> callback) {
            super(callback);
        }

        @Override
        public String getUrl() {
            return ApiUrls.geekInterviewApplyApi;
        }

        @Override
        public RequestMethod getMethod() {
            return RequestMethod.POST;
        }
    }

    private ContactBean contactBean;
    private MTextView timeText;
    private MEditText noteEdit;
    /**
     * Stays zero until pickTime accepts a future slot; submit treats any value of zero or less as
     * not yet chosen.
     */
    private long appointmentTime;

    public static void start(Context context, ContactBean contactBean) {
        // A null contact shows a toast and opens nothing.
        if (contactBean == null) {
            T.ss("您和对方已不是好友关系");
            return;
        }
        Intent intent = new Intent(context, GeekInterviewCreateActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, contactBean);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contactBean = (ContactBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        // Finishes at once without a contact, so the code below and submit can use contactBean
        // without null checks.
        if (contactBean == null) {
            ActivityUtils.finishActivity((Context) this);
            return;
        }
        setContentView(R.layout.activity_geek_interview_create);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("申请面试");
        titleView.showBackButton();
        ((MTextView) findViewById(R.id.tv_geek_name)).setText(contactBean.friendName);
        timeText = findViewById(R.id.tv_time);
        noteEdit = findViewById(R.id.et_note);
        findViewById(R.id.ll_time).setOnClickListener(v -> pickTime());
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void pickTime() {
        // Supplies today's date and the current hour as the dialogs' starting values.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog dateDialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) ->
                new TimePickerDialog(this, (timeView, hourOfDay, minute) -> {
                    Calendar picked = Calendar.getInstance();
                    // Seconds are set here and milliseconds on the next line because
                    // Calendar.getInstance keeps the current ones.
                    picked.set(year, month, dayOfMonth, hourOfDay, minute, 0);
                    picked.set(Calendar.MILLISECOND, 0);
                    // The time dialog opens on the current hour with minute 0, so at 14:20 the
                    // default 14:00 today is rejected while 14:30 passes; a rejected pick keeps
                    // any earlier appointmentTime and label.
                    if (picked.getTimeInMillis() <= System.currentTimeMillis()) {
                        T.ss("面试时间已过，请重新选择");
                        return;
                    }
                    appointmentTime = picked.getTimeInMillis();
                    timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(appointmentTime)));
                }, calendar.get(Calendar.HOUR_OF_DAY), 0, true).show(),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Blocks days before today; past times on today itself are caught in the time callback.
        dateDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dateDialog.show();
    }

    private void submit() {
        if (appointmentTime <= 0) {
            T.ss(R.string.string_interview_invitation_time_date);
            return;
        }
        ApplyRequest request = new ApplyRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("提交中");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
                // On success the screen closes; on failure it stays open and shows the server's
                // reason, so the user can submit again.
                T.ss("已申请面试，等待对方同意");
                ActivityUtils.finishActivity((Context) GeekInterviewCreateActivity.this);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                // Hides the progress dialog opened in onStart.
                dismissProgressDialog();
            }
        });
        request.bossId = contactBean.friendId;
        request.jobId = contactBean.jobId;
        request.securityId = contactBean.securityId;
        request.appointmentTime = appointmentTime;
        // The note is trimmed, and a null Editable becomes an empty string, so addition is never
        // null.
        request.addition = noteEdit.getText() == null ? "" : noteEdit.getText().toString().trim();
        HttpLauncher.execute(request);
    }
}
