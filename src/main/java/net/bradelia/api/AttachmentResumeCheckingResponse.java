package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class AttachmentResumeCheckingResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean canPreview;
    public String jumpURL;
}
