/*
 * Callbacks that the interview appointment screen exposes to whatever loads its data: tab,
 * interview id, hint, appointment list and loading state, on top of ProgressView.
 */
package com.mitera.bradelia.module.interview.invite;

import com.mitera.bradelia.common.ProgressView;

import java.util.List;

import net.bradelia.api.bean.ServerInterviewAppointmentBean;

public interface InterviewAppointmentView extends ProgressView {

    void setTabIndex(int index);

    void setInterviewId(long interviewId);

    /**
     * Implementers that don't override this report zero.
     */
    default int getDefaultCount() {
        return 0;
    }

    void setHint(String hint);

    void showAppointments(List<ServerInterviewAppointmentBean> appointments);

    void setLoadingState(int flag);

    String getTipText();

}
