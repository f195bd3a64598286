/*
 * Data-free placeholder item with fixed type code 98.
 */
package com.mitera.bradelia.module.resume.entity;

public class ResumeOverHeightInfo extends BaseResumeData {

    public ResumeOverHeightInfo() {
        super(98);
    }
}
