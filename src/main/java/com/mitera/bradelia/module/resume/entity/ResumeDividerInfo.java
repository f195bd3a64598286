/*
 * Divider item whose type code is chosen by the caller, plus a thick-stroke flag.
 */
package com.mitera.bradelia.module.resume.entity;

public class ResumeDividerInfo extends BaseResumeData {

    public boolean isThickStroke;

    public ResumeDividerInfo(@ResumeTypeValue int type, boolean isThickStroke) {
        super(type);

        this.isThickStroke = isThickStroke;
    }
}
