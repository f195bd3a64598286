/*
 * Describes one video resume template: its id, title, description, cover image URL and video URL.
 */
package net.bradelia.api.bean;

public class VideoResumeTemplateBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String templateId;
    public String coverUrl;
    public String videoUrl;
    public String desc;
    public String title;
}
