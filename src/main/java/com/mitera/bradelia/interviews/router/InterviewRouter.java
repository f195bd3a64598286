/*
 * Static helpers that each open one interview screen by a fixed path string. Every method
 * constructs c from the caller's context and that path, passes any arguments to a as key and value
 * pairs, and calls h last. Only openDetail and openCoopInvitation pass arguments.
 */
package com.mitera.bradelia.interviews.router;

import android.content.Context;

import com.mitera.bradelia.module.interview.entity.InterviewParams;
import com.sankuai.waimai.router.b.c;

public class InterviewRouter {

    //面试详情
    public static void openDetail(Context context, InterviewParams params) {
        c builder = new c(context, "/path_interview_detail");
        // Uses the shared InterviewConstants.PARAMS_KEY rather than a literal key.
        builder.a(InterviewConstants.PARAMS_KEY, params);
        builder.h();
    }

    //面试安排
    public static void openArrange(Context context) {
        new c(context, "/path_interview_arrange").h();
    }

    //面试预约
    public static void openAppointment(Context context) {
        new c(context, "/path_interview_appointment_geek").h();
    }

    //boss端面试全部
    public static void openBossAll(Context context) {
        new c(context, "/path_interview_boss_interview_all").h();
    }

    //牛人面试全部
    public static void openGeekAll(Context context) {
        new c(context, "/path_interview_geek_interview_all").h();
    }

    //面试邀约
    public static void openCoopInvitation(Context context, String interviewId, String type) {
        c builder = new c(context, "/path_interview_coop_invitation");
        // These two keys are plain string literals; the type argument is stored under
        // "interviewType".
        builder.a("interviewId", interviewId);
        builder.a("interviewType", type);
        builder.h();
    }

    //面试结果
    public static void openResult(Context context) {
        new c(context, "/path_interview_result").h();
    }
}
