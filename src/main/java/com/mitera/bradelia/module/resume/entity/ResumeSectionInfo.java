/*
 * Item of type code 11 carrying only a title string.
 */
package com.mitera.bradelia.module.resume.entity;

public class ResumeSectionInfo extends BaseResumeData {
    public String title;
    public ResumeSectionInfo(String title) {
        super(11);

        this.title = title;
    }
}
