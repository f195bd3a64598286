/*
 * Carries one interview appointment: its time, the candidate's id and name, the job id, and lid
 * and securityId strings.
 */
package net.bradelia.api.bean;

public class ServerInterviewAppointmentBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public long appointTime;
    public long geekId;
    public String geekName;
    public long jobId;
    public String lid;
    public String securityId;
}
