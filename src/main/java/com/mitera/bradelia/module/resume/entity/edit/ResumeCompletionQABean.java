/*
 * Edit item of type code 12 holding only a url string.
 */
package com.mitera.bradelia.module.resume.entity.edit;

public class ResumeCompletionQABean extends BaseResumeEditBean {

    public String url;

    public ResumeCompletionQABean(String url) {
        super(12);
        this.url = url;
    }
}
