/*
 * Passes seven interview-related paths, all in the /path_interview_ underscore form, to the
 * registry argument, each paired with an activity's fully qualified class name given as a string.
 */
package com.sankuai.waimai.router.generated;

public class InterviewRoutes implements com.sankuai.waimai.router.b.e {

    @Override
    public void a(com.sankuai.waimai.router.b.k registry) {
        registry.a("", "", "/path_interview_result", "com.mitera.bradelia.interviews.InterviewResultActivity", false);
        registry.a("", "", "/path_interview_arrange", "com.mitera.bradelia.interviews.InterviewArrangeActivity", false);
        registry.a("", "", "/path_interview_appointment_geek", "com.mitera.bradelia.interviews.GeekInterviewBreakAppointmentActivity", false);
        registry.a("", "", "/path_interview_boss_interview_all", "com.mitera.bradelia.interviews.BossInterviewAllActivity", false);
        registry.a("", "", "/path_interview_geek_interview_all", "com.mitera.bradelia.interviews.GeekInterviewAllActivity", false);
        // Unlike the other six activities, this one sits in the interfaces subpackage, so its
        // string must include that segment to name the class.
        registry.a("", "", "/path_interview_detail", "com.mitera.bradelia.interviews.interfaces.InterviewDetailActivity", false);
        registry.a("", "", "/path_interview_coop_invitation", "com.mitera.bradelia.interviews.InterviewInvitationDetailActivity", false);
    }
}
