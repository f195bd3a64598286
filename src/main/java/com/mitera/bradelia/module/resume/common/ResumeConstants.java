package com.mitera.bradelia.module.resume.common;

/**
 * 简历相关的广播/Intent 参数名
 */
public class ResumeConstants {
    /** 变更的简历 id */
    public static final String RESUME_ID = "com.mitera.bradelia.RESUME_ID";
}
