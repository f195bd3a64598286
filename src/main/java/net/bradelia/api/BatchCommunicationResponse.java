package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class BatchCommunicationResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;
}
