/*
 * Describes one attached resume file: its id, preview link and canPreview flag, name, suffix, size
 * text, upload time and annexType.
 */
package net.bradelia.api.bean;

public class ServerResumeBean extends BaseServerBean {
    public long resumeId;
    public String previewUrl;
    public String customName;
    public boolean canPreview;
    public String suffixName;
    public String resumeSizeDesc;
    public String uploadTime;
    public int annexType;
}
