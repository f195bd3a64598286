package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class AiAdvantageGenerateResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;
}
