/*
 * Holds a shared interview card's display text, link, chat user, interview id, time and address as
 * public fields, set directly.
 */
package com.mitera.bradelia.module.contacts.entity;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;

public class InterviewShare extends BaseEntity {
    public String title;
    public String bottomText;
    public String url;
    public ChatUserBean user;
    public long interviewId;
    public String interviewTime;
    public String interviewAddress;
}
