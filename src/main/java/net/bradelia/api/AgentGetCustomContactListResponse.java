package net.bradelia.api;

import net.bradelia.api.bean.AgentCustomContactBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class AgentGetCustomContactListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<AgentCustomContactBean> result;
}
