package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class CircleGeekGetQuestionListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;
}
