package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class BossAppointRetestResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;
}
