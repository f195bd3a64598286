/*
 * Data-free placeholder item with fixed type code 99.
 */
package com.mitera.bradelia.module.resume.entity;

public class ResumeLoadingInfo extends BaseResumeData {

    public ResumeLoadingInfo() {
        super(99);
    }
}
