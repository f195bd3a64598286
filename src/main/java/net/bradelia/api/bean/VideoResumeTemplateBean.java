package net.bradelia.api.bean;

public class VideoResumeTemplateBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String coverUrl;
    public String desc;
    public String title;
}
