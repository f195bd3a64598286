package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GeekGetTemplateQuestionResonse extends HttpResponse {
    private static final long serialVersionUID = 1L;
}
