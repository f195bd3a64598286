/*
 * Drives a boss-side interview invitation screen. It loads the candidate's credit status, the
 * boss's existing appointments and a phone number, plus agent contacts for proxy jobs, and pushes
 * the results to InterviewAppointmentView. It builds half-hour slots from 08:00 to 20:30 for a
 * chosen day, marks slots that already hold appointments, and shows them in a picker whose choice
 * is kept in selectedTime. submitInvite then runs a chain of dialogs (credit warning, appointment
 * conflict, trust warning, resend confirmation) before sendInvite posts the request, broadcasts
 * the new status and stores the note for each user. setContactBean must be called before
 * loadInterviewStatus or submitInvite, because both read contactBean.friendId. Appointments should
 * be loaded before the picker opens so that booked slots are marked.
 */
package com.mitera.bradelia.module.interview.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.collection.LongSparseArray;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.AppointmentConflictDialog;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.interview.entity.InterviewDateTimeSelectBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.DateUtil;
import com.mitera.bradelia.views.wheelview.InterviewDateTimePicker;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.bradelia.api.AgentGetCustomContactListRequest;
import net.bradelia.api.AgentGetCustomContactListResponse;
import net.bradelia.api.BossGetGeekInterviewStatusRequest;
import net.bradelia.api.BossGetGeekInterviewStatusResponse;
import net.bradelia.api.BossInterviewPostRequest;
import net.bradelia.api.BossInterviewPostResponse;
import net.bradelia.api.GetInterviewAppointmentsRequest;
import net.bradelia.api.GetInterviewAppointmentsResponse;
import net.bradelia.api.GetInterviewPhoneNumberRequest;
import net.bradelia.api.GetInterviewPhoneNumberResponse;
import net.bradelia.api.bean.AgentCustomContactBean;
import net.bradelia.api.bean.ServerInterviewAppointmentBean;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.base.ApiRequestCallback;

import com.lordera.http.error.HttpError;

public class InterviewInvitePresenter {
    private Activity activity;
    private InterviewAppointmentView view;
    private String bossPhone;
    private String contactPhone;
    private ServerInterviewDetailBean interviewDetail;
    private ContactBean contactBean;
    private JobBean jobBean;
    /**
     * Passed through unchanged as p5 in the invite analytics event.
     */
    private int source;
    private boolean isLoaded = false;
    /**
     * The boss's existing appointments, replaced as a whole by loadAppointments. They are read
     * when slots are built, counted per slot and checked for conflicts. The list stays empty until
     * that request succeeds, and in that case no slot is marked.
     */
    private List<ServerInterviewAppointmentBean> appointments = new ArrayList<>();
    /**
     * Contacts for proxy jobs, replaced on each successful load and cleared on failure.
     * getAgentContacts returns this same list, so a caller holding it sees later reloads.
     */
    private List<AgentCustomContactBean> agentContacts = new ArrayList<>();
    /**
     * Sent with the invite only when the job is a proxy job; null means no contact fields go into
     * the request.
     */
    private AgentCustomContactBean selectedContact;

    public InterviewInvitePresenter(Activity activity, InterviewAppointmentView view, long interviewTime) {
        this.activity = activity;
        this.view = view;
        // A positive interviewTime preselects that instant, so the picker opens on it instead of
        // on a default index. Zero or a negative value leaves selectedTime null, and submitInvite
        // refuses until the user picks a time.
        if (interviewTime > 0) {
            this.selectedTime = new InterviewDateTimeSelectBean(interviewTime);
        }
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setBossPhone(String bossPhone) {
        this.bossPhone = bossPhone;
    }

    public AgentCustomContactBean getSelectedContact() {
        return selectedContact;
    }

    public void setSelectedContact(AgentCustomContactBean selectedContact) {
        this.selectedContact = selectedContact;
    }

    public List<AgentCustomContactBean> getAgentContacts() {
        return agentContacts;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    /**
     * The value 2 is the only credit level the code acts on. For oppositeCredit it adds the credit
     * warning dialog before sending, and for selfCredit it adds the trust dialog. Both stay 0
     * until loadInterviewStatus succeeds.
     */
    private int selfCredit;
    private int oppositeCredit;

    public void loadInterviewStatus(long geekId) {
        BossGetGeekInterviewStatusRequest request = new BossGetGeekInterviewStatusRequest(new ApiRequestCallback<BossGetGeekInterviewStatusResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog(activity.getString(R.string.loading));
            }

            @Override
            public void onSuccess(RequestExtras<BossGetGeekInterviewStatusResponse> extras) {
                BossGetGeekInterviewStatusResponse response = extras.value;
                if (response != null) {
                    oppositeCredit = response.oppositeCredit;
                    selfCredit = response.selfCredit;
                    // The candidate's credit value goes to the view unchanged, as a tab index.
                    view.setTabIndex(oppositeCredit);
                    trackEvent("chat-interview-invite-show");
                }
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure only a toast appears, and both credit fields keep their earlier
                // values.
                T.ss(error.getErrorReason());
            }
        });
        request.geekId = geekId;
        HttpLauncher.execute(request);
    }


    /**
     * False when no job has been set yet.
     */
    public boolean isProxyJob() {
        if (null != jobBean) {
            return jobBean.isProxyJob();
        }
        return false;
    }

    /**
     * Does nothing for non-proxy jobs. pageIndex only chooses the selection rule: 0 selects the
     * first contact flagged lastContact, and any other value selects the contact whose phone
     * equals the pending contactPhone from setContactPhone.
     */
    public void loadAgentContacts(int pageIndex) {
        if (isProxyJob()) {
            AgentGetCustomContactListRequest request = new AgentGetCustomContactListRequest(new ApiRequestCallback<AgentGetCustomContactListResponse>() {
                @Override
                public void handleInChildThread(RequestExtras<AgentGetCustomContactListResponse> extras) {

                }

                @Override
                public void onSuccess(RequestExtras<AgentGetCustomContactListResponse> extras) {
                    Log.d("agentRequestList", "onSuccess");
                    AgentGetCustomContactListResponse response = extras.value;
                    if (null != response) {
                        // The old list and selection are dropped before the new result is scanned,
                        // so an empty result leaves no contact selected.
                        agentContacts.clear();
                        setSelectedContact(null);
                        if (!LList.isEmpty(response.result)) {
                            for (AgentCustomContactBean agentContact : response.result) {
                                if (pageIndex == 0) {
                                    if (agentContact.lastContact) {
                                        setSelectedContact(agentContact);
                                        break;
                                    }
                                } else {
                                    if (!LText.isEmptyOrNull(contactPhone) && agentContact.contactPhone.equals(contactPhone)) {
                                        setSelectedContact(agentContact);
                                        // The pending phone is used up on a match, so it applies
                                        // to one load only.
                                        contactPhone = null;
                                        break;
                                    }
                                }
                            }
                            // It is cleared again when nothing matched, so an old phone can never
                            // select a contact on a later load.
                            contactPhone = null;
                            // The whole result is stored whichever contact, if any, was selected.
                            agentContacts.addAll(response.result);
                        }

                    }
                }

                @Override
                public void onComplete() {
                    view.setLoadingState(1);
                    Log.d("agentRequestList", "onComplete");
                }

                @Override
                public void onFailed(HttpError error) {
                    agentContacts.clear();
                    setSelectedContact(null);
                    view.setLoadingState(1);
                    T.ss(error.getErrorReason());
                }
            });
            request.jobId = getJobId();
            HttpLauncher.execute(request);
        }

    }

    /**
     * The list position is passed on as the loading state value, the same channel that
     * loadAgentContacts uses with 1.
     */
    public void selectContact(AgentCustomContactBean bean, int position) {
        setSelectedContact(bean);
        view.setLoadingState(position);
    }


    /**
     * appointments is replaced only on a non-null response. A response with an empty list still
     * clears the old entries. The view is handed the current list in onComplete.
     */
    public void loadAppointments() {
        HttpLauncher.execute(new GetInterviewAppointmentsRequest(new ApiRequestCallback<GetInterviewAppointmentsResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetInterviewAppointmentsResponse> extras) {
                GetInterviewAppointmentsResponse response = extras.value;
                if (response != null) {
                    appointments.clear();
                    if (!LList.isEmpty(response.appointments)) {
                        appointments.addAll(response.appointments);
                    }
                }
            }

            @Override
            public void onComplete() {
                view.showAppointments(appointments);
            }

            @Override
            public void onFailed(HttpError error) {
            }
        }));
    }

    public void loadPhoneNumber() {
        HttpLauncher.execute(new GetInterviewPhoneNumberRequest(new ApiRequestCallback<GetInterviewPhoneNumberResponse>() {

            @Override
            public void onSuccess(RequestExtras<GetInterviewPhoneNumberResponse> extras) {
                // The hint is set even when the phone is empty. Only a non-empty phone replaces
                // bossPhone, so a value given through setBossPhone survives an empty reply.
                view.setHint(extras.value.phone);
                if (!TextUtils.isEmpty(extras.value.phone)) {
                    setBossPhone(extras.value.phone);
                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {
            }
        }));
    }

    /**
     * Returns 1 to 31 in the default time zone. Callers compare only this number, not the month or
     * the year.
     */
    private int getDayOfMonth(long timeInMillis) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(timeInMillis);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Created on the first showDateTimePicker call and reused afterwards, so its title and
     * listener are set only once.
     */
    private InterviewDateTimePicker dateTimePicker;
    private InterviewDateTimeSelectBean selectedTime;


    /**
     * nextDayTime is any instant on the day to offer. An empty slot list means that day's window
     * has passed, and the picker is not shown.
     */
    public void showDateTimePicker(long nextDayTime) {
        List<InterviewDateTimeSelectBean> timeSlots = buildTimeSlots(nextDayTime);
        if (timeSlots.isEmpty()) {
            T.ss("面试时间已过，请选择其它日期");
            return;
        }

        if (null == dateTimePicker) {
            dateTimePicker = new InterviewDateTimePicker(activity, 2);
            dateTimePicker.setTitle("请选择面试时间");
            dateTimePicker.setOnInterviewDateTimeSelectedListener((item, position) -> {
                this.onDateTimeSelected(item, position);
            });
        }

        dateTimePicker.setDateTimeList(timeSlots);

        if (null == selectedTime) {
            int position = 0;
            // 26 slots means the full range from 08:00 to 20:30 is offered, so index 4 preselects
            // 10:00 (08:00, 08:30, 09:00, 09:30, 10:00). A shorter list starts on its first slot.
            if (timeSlots.size() == 26) {
                position = 4;
            }
            dateTimePicker.setSelectedIndex(position);
        } else {
            // An earlier choice, or the constructor's time, is restored instead of a default
            // index.
            dateTimePicker.setSelectedBean(selectedTime);
        }

        dateTimePicker.show();
    }

    private void onDateTimeSelected(InterviewDateTimeSelectBean item, int position) {
        // The stored bean keeps its hasSetAppointment flag, which checkExistingAppointment reads
        // later.
        this.selectedTime = item;
        view.setInterviewId(item.timestamp);
    }

    /**
     * For today the window runs from now to 20:30; for any other day it runs from 08:00 to 20:30
     * of that day. Example: at 19:10 today, buildSlots rounds the start to 19:30 and returns
     * 19:30, 20:00 and 20:30. At 20:20, rounding gives 21:00, which is past the end, and after
     * 20:30 the start already exceeds the end, so both cases yield an empty list.
     */
    private List<InterviewDateTimeSelectBean> buildTimeSlots(long nextDayTime) {
        long start;
        long end;
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(nextDayTime);


        long currentTime = System.currentTimeMillis();
        // 获取系统当天时间
        Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());
        currentCalendar.setTimeInMillis(currentTime);

        if (DateUtil.isSameDay(calendar, currentCalendar)) {
            currentCalendar.add(Calendar.HOUR_OF_DAY, 0);
            // The start keeps the current seconds and milliseconds; buildSlots clears them after
            // rounding.
            start = currentCalendar.getTimeInMillis();

            currentCalendar.set(Calendar.HOUR_OF_DAY, 20);
            currentCalendar.set(Calendar.MINUTE, 30);
            currentCalendar.set(Calendar.SECOND, 0);
            currentCalendar.set(Calendar.MILLISECOND, 0);
            end = currentCalendar.getTimeInMillis();

            return buildSlots(start, end, nextDayTime);
        } else {
            // 当天8：00 —— 20：30的时间轴
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            start = calendar.getTimeInMillis();

            calendar.set(Calendar.HOUR_OF_DAY, 20);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            end = calendar.getTimeInMillis();

            return buildSlots(start, end, nextDayTime);

        }
    }


    /**
     * currentDayTime decides which appointments are indexed: only those with the same day of
     * month. Slots run 30 minutes apart from the rounded start up to end. Each slot whose
     * timestamp equals an appointment time is marked and labelled with its count.
     */
    private List<InterviewDateTimeSelectBean> buildSlots(long start, long end, long currentDayTime) {
        List<InterviewDateTimeSelectBean> timeList = new ArrayList<>();
        if (start > end) {
            return timeList;
        }
        // Used only for key lookups. The count for each slot comes from countAppointments, so only
        // one entry per time is needed here.
        LongSparseArray<ServerInterviewAppointmentBean> mTimeLineList = new LongSparseArray<>();
        if (!LList.isEmpty(appointments)) {

            for (ServerInterviewAppointmentBean bean : appointments) {

                if (getDayOfMonth(bean.appointTime) != getDayOfMonth(currentDayTime))
                    continue;

                // The first appointment at a time is kept, and later ones at the same time add
                // nothing to this index.
                if (mTimeLineList.indexOfKey(bean.appointTime) >= 0) {
                    // key exists
                } else {
                    mTimeLineList.put(bean.appointTime, bean);
                }
            }
        }
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(start);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Starts before 08:00 are moved to 08:00, which is kept as the first slot below.
        if (hour < 8) {//小于8时设置为8时
            hour = 8;
            minute = 0;
        }
        // A start exactly on the hour is kept; otherwise rounding moves forward, never back. For
        // example, 10:07 becomes 10:30, 10:20 becomes 11:00, and 10:50 becomes 11:30. A start of
        // exactly 08:00 therefore yields 08:00 as the first slot.
        if (minute == 0 || minute < 15) {
            minute = minute == 0 ? 0 : 30;
        } else if (minute > 45) {
            hour++;
            minute = 30;
        } else {
            hour++;
            minute = 0;
        }

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are cleared so that slot timestamps can equal appointment
        // timestamps exactly.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        InterviewDateTimeSelectBean item;
        String content;

        int count;// 该时间点已有的面试数量
        // The end is inclusive, so 20:30 itself is offered as a slot. The range 08:00 to 20:30
        // gives 26 slots.
        while (calendar.getTimeInMillis() <= end) {
            item = new InterviewDateTimeSelectBean(calendar.getTimeInMillis());
            content = formatTime(calendar);
            item.displayContent = content;
            item.content = content;
            // Matching is by exact millisecond, so an appointment that is not on the half hour
            // marks no slot.
            if (mTimeLineList.indexOfKey(calendar.getTimeInMillis()) >= 0) {
                count = countAppointments(calendar.getTimeInMillis());
                item.hasSetAppointment = true;
                item.appointmentCount = count;
                // content gets the count through a string resource, while displayContent keeps the
                // plain HH:mm text.
                item.content = activity.getString(R.string.string_interview_on_date_with_count, content, count);
            }
            timeList.add(item);
            calendar.add(Calendar.MINUTE, 30);
        }
        return timeList;
    }

    /**
     * Counts across all loaded appointments, whatever their day, by exact timestamp match.
     */
    private int countAppointments(long timestamp) {
        int count = 0;
        if (!LList.isEmpty(appointments)) {
            for (ServerInterviewAppointmentBean bean : appointments) {
                if (null != bean && bean.appointTime == timestamp) {
                    count += 1;
                }
            }
        }
        return count;
    }

    /**
     * Pads both parts to two digits in 24-hour form, so hour 9 and minute 5 give 09:05.
     */
    private static String formatTime(Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
        String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);
        return hourStr + ":" + minuteStr;
    }

    /**
     * Returns true only when three things hold: the selected slot was marked as booked, an
     * appointment exists at that exact time, and its jobId matches one of the user's jobs. The
     * conflict dialog then takes over, and the caller must stop. In every other case it returns
     * false and the caller goes on. It needs a non-null selectedTime, which submitInvite checks.
     */
    private boolean checkExistingAppointment(View.OnClickListener callback) {
        // check if exist appointment
        ServerInterviewAppointmentBean appointment = null;
        if (!LList.isEmpty(appointments)) {
            for (ServerInterviewAppointmentBean bean : appointments) {
                if (null != bean && bean.appointTime == selectedTime.timestamp) {
                    appointment = bean;
                    break;
                }
            }
        }
        if (!selectedTime.hasSetAppointment || appointment == null)
            return false;

        // already exist
        List<JobBean> jobs = UserManager.getJobList(UserManager.getUserRole());
        if (!LList.isEmpty(jobs)) {
            JobBean job = null;
            for (JobBean item : jobs) {
                if (null != item && item.id == appointment.jobId) {
                    job = item;
                    break;
                }
            }
            if (null != job) {
                AppointmentConflictDialog dialog = new AppointmentConflictDialog(activity, appointment, job);
                dialog.setPosListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 判断是否要弹信任度警告弹窗
                        if (selfCredit == 2) {
                            showTrustDialog();
                        } else {
                            callback.onClick(v);
                        }
                    }
                });
                dialog.show();
                return true;
            }
        }
        return false;
    }

    /**
     * Only the positive button continues into checkAndSend; the negative button just records the
     * click event.
     */
    private void showCreditWarningDialog() {
        View.OnClickListener negativeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.create().setAction("interview-reputation-click")
                        .put("p", "1")
                        .send();
            }
        };
        View.OnClickListener positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("chat-interview-credit-done");
                // 判断是否要弹信任度警告弹窗
                checkAndSend();
                AnalyticsTracker.create().setAction("interview-reputation-click")
                        .put("p", "2")
                        .send();
            }
        };

        DialogUtils dialog = new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle(R.string.string_accept_interview_bad_record_title)
                .setDesc(R.string.string_accept_interview_bad_record_desc)
                .setNegativeAction(R.string.string_think_twice, negativeListener)
                .setPositiveAction(R.string.string_accept, positiveListener)
                .build();
        // The dialog is shown only while the activity is not finishing.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Confirming sends at once for a new interview or one with status 0, and otherwise asks for
     * resend confirmation first. The conflict check is not run again.
     */
    private void showTrustDialog() {
        View.OnClickListener positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("chat-interview-ensure-done");
                if (interviewDetail == null || interviewDetail.status == 0) {
                    sendInvite();
                } else {
                    // resend
                    showResendDialog();
                }
            }
        };

        DialogUtils dialog = new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle(R.string.string_accept_interview_trust_title)
                .setDesc(R.string.string_boss_accept_interview_trust_desc)
                .setNegativeAction(R.string.string_think_twice)
                .setPositiveAction(R.string.string_accept_attend, positiveListener)
                .build();
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Confirming here is the only route to sendInvite for an interview whose status is not 0.
     */
    private void showResendDialog() {
        View.OnClickListener positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInvite();
            }
        };

        DialogUtils dialog = new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle("重新发送面试邀请？")
                .setDesc("平台会取消原有的面试，重新给牛人发送新的面试邀请")
                .setNegativeAction(R.string.string_think_twice)
                .setPositiveAction("确定发送", positiveListener)
                .build();

        dialog.show();
    }

    /**
     * Runs the checks in order: conflict, then own credit, then resend confirmation, then send.
     * Each step that shows a dialog returns, and that dialog's button carries the chain on.
     */
    private void checkAndSend() {
        // check if exist appointment
        if (checkExistingAppointment(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interviewDetail == null || interviewDetail.status == 0) {
                    sendInvite();
                } else {
                    // resend
                    showResendDialog();
                }
            }
        }))
            return;

        // check if bad credit
        if (selfCredit == 2) {
            showTrustDialog();
            return;
        }

        if (interviewDetail != null && interviewDetail.status != 0) {
            // resend
            showResendDialog();
            return;
        }

        sendInvite();
    }

    /**
     * A missing time or job only shows a toast. When the candidate's credit is 2, the warning
     * dialog is shown before checkAndSend.
     */
    public void submitInvite() {
        if (selectedTime == null) {
            T.ss(R.string.string_interview_invitation_time_date);
        } else if (jobBean == null) {
            T.ss("请选择职位");
        } else {
            // 判断是否要弹信用度警告弹窗
            if (oppositeCredit == 2) {
                showCreditWarningDialog();
            } else {
                checkAndSend();
            }
        }
    }


    /**
     * editType records the case for analytics: 1 for a new invite, 3 for an existing interview
     * with status 0, and 2 for any other status.
     */
    private void sendInvite() {
        final String other = view.getTipText();
        final int editType;
        if (interviewDetail == null) {
            editType = 1;
        } else if (interviewDetail.status == 0) {
            editType = 3;
        } else {
            editType = 2;
        }

        // This event is sent before the checks below, so an invite they reject still produces it.
        AnalyticsTracker.create()
                .setAction("chat-interview-invite")
                .put("p", String.valueOf(contactBean.friendId))
                .put("p2", String.valueOf(jobBean.id))
                .put("p3", interviewDetail == null ? String.valueOf(0L) : String.valueOf(interviewDetail.interviewId))
                .put("p4", TextUtils.isEmpty(other) ? "" : other)
                .put("p5", String.valueOf(source))
                .put("p6", oppositeCredit == 2 ? "1" : "0")
                .put("p7", String.valueOf(editType))
                .put("p8", String.valueOf(view.getDefaultCount() + 1))
                .put("p9", String.valueOf(contactBean.friendSource))
                .send();

        final long geekId = contactBean.friendId;
        final long jobId = jobBean.id;
        final long appointmentTime = selectedTime.timestamp;
        final int geekSource = contactBean.friendSource;
        final long expectId = contactBean.jobIntentId;

        // Non-positive ids or a non-positive time stop here with a toast, and no request is sent.
        if (geekId <= 0 || jobId <= 0) {
            T.ss("参数异常");
        } else if (appointmentTime <= 0) {
            T.ss(R.string.string_interview_invitation_time_date);
        } else {
            view.showProgressDialog(activity.getString(R.string.loading));
            BossInterviewPostRequest request = new BossInterviewPostRequest(new ApiRequestCallback<BossInterviewPostResponse>() {
                @Override
                public void onSuccess(RequestExtras<BossInterviewPostResponse> extras) {
                    BossInterviewPostResponse response = extras.value;
                    if (response != null) {
                        // Once the server accepts the invite, the contact's pending
                        // create-interview fields are cleared.
                        if (contactBean != null) {
                            contactBean.createInterviewText = null;
                            contactBean.createInterviewProtocol = null;
                            contactBean.createInterviewTimeout = 0;
                        }

                        // The new status is broadcast, the note is saved for getRecentOther, and a
                        // dialog that cannot be cancelled closes the screen on confirm.
                        broadcastResult(response.interviewId, response.status, response.statusDesc);
                        saveRecentOther(other);
                        showInviteSentDialog();
                    }
                }

                @Override
                public void onComplete() {
                    view.dismissProgressDialog();
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }
            });
            request.addition = other;
            request.appointmentTime = appointmentTime;
            request.expectId = expectId;
            request.geekId = geekId;
            request.jobId = jobId;
            request.notifyGeek = 0;
            request.bossPhone = bossPhone;
            // The view's default count is sent as isVideo; analytics p8 uses the same value plus
            // one.
            request.isVideo = view.getDefaultCount();
            request.geekSource = geekSource;

            // Set only when an existing interview is being edited; for a new invite interviewId
            // keeps its default value.
            if (null != interviewDetail) {
                request.interviewId = interviewDetail.interviewId;
            }
            //代招职位并且有选择的联系人 上报联系人
            if (jobBean.isProxyJob() && getSelectedContact() != null) {
                request.contactName = getSelectedContact().contactName;
                request.contactPhone = getSelectedContact().contactPhone;
            }

            HttpLauncher.execute(request);
        }
    }

    private void showInviteSentDialog() {
        View.OnClickListener positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming closes the invite screen, and the dialog is built not cancelable.
                ActivityUtils.finishActivity((Context) activity);
            }
        };

        DialogUtils dialog = new DialogUtils.DialogBuilder(activity)
                .setCancelable(false)
                .setSingleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc("已邀约牛人面试，等待对方同意")
                .setPositiveAction(R.string.string_confirm, positiveListener)
                .build();

        dialog.show();

    }

    /**
     * Carries the id, description and status under the shared AppConstants keys for any receiver
     * of the status-changed action.
     */
    private void broadcastResult(long interviewId, int interviewStatus, String statusDesc) {
        Intent intent = new Intent(AppConstants.RECEIVER_INTERVIEW_STATUS_CHANGED);
        intent.putExtra(AppConstants.DATA_LONG, interviewId);
        intent.putExtra(AppConstants.DATA_STRING, statusDesc);
        intent.putExtra(AppConstants.DATA_INT, interviewStatus);
        BroadcastUtils.sendBroadcast(activity, intent);
    }

    /**
     * The key includes the user id so that each account keeps its own note; uid 42 gives a key
     * ending in RECENT_OTHER_42. saveRecentOther writes the same key.
     */
    public String getRecentOther() {
        String key = String.format(Locale.getDefault(), "com.mitera.bradelia.InterviewInvitation.RECENT_OTHER_%d", UserManager.getUid());
        return SP.get().getString(key);
    }

    private void saveRecentOther(String recent) {
        // An empty note never overwrites a saved one.
        if (TextUtils.isEmpty(recent))
            return;

        String key = String.format(Locale.getDefault(), "com.mitera.bradelia.InterviewInvitation.RECENT_OTHER_%d", UserManager.getUid());
        SP.get().putString(key, recent);
    }


    /**
     * A missing job is reported as id 0. contactBean has no such fallback and must already be set.
     */
    private void trackEvent(String event) {
        AnalyticsTracker.create().setAction(event)
                .put("p", String.valueOf(contactBean.friendId))
                .put("p2", String.valueOf(jobBean == null ? 0L : jobBean.id))
                .put("p6", oppositeCredit == 2 ? "1" : "0")
                .send();
    }

    public void setContactBean(ContactBean contactBean) {
        this.contactBean = contactBean;
    }

    public void setJobBean(JobBean jobBean) {
        this.jobBean = jobBean;
    }

    public void setInterviewDetail(ServerInterviewDetailBean interviewDetail) {
        this.interviewDetail = interviewDetail;
    }

    /**
     * Returns 0 when no job is set. loadAgentContacts calls this only after isProxyJob has
     * confirmed that a job exists.
     */
    public long getJobId() {
        if (null != jobBean)
            return jobBean.id;
        else
            return 0;
    }

    public ContactBean getContactBean() {
        return contactBean;
    }

    public InterviewDateTimeSelectBean getSelectedTime() {
        return selectedTime;
    }
}
