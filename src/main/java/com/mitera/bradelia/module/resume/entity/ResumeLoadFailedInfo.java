/*
 * Data-free placeholder item with fixed type code 100.
 */
package com.mitera.bradelia.module.resume.entity;

public class ResumeLoadFailedInfo extends BaseResumeData {

    public ResumeLoadFailedInfo() {
        super(100);
    }
}
