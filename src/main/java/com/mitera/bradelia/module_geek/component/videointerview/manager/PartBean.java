/*
 * Mutable record of one recorded segment: its video and cover paths, its length in milliseconds,
 * the current and recorded flags, and its question.
 */
package com.mitera.bradelia.module_geek.component.videointerview.manager;

import net.bradelia.api.bean.VideoTemplateQuestionBean;

public class PartBean {
    public String videoPath;
    public String coverPath;
    public long duration;
    public boolean isCurrent;
    public boolean isRecord;
    public VideoTemplateQuestionBean draft;
}
