/*
 * One experience entry on a resume card: start and end dates as text, organization, occupation and
 * an integer type.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 简历卡片中的一段经历
 */
public class ChatUserExperience implements Serializable {
    private static final long serialVersionUID = 1L;

    public String startDate;
    public String endDate;
    public String organization;
    public String occupation;
    public int type;
}
