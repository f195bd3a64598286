/*
 * A list of interview appointment beans, with no paging fields declared alongside it.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerInterviewAppointmentBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetInterviewAppointmentsResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ServerInterviewAppointmentBean> appointments;
}
