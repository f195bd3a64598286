/*
 * One row of MessageTable, mapped by the ORM annotations. Most message data is flattened into
 * columns: ids, users, status, text, and the sound and image details spread over their own fields.
 * Richer payloads such as cards, dialogs and stickers stay as nested bean fields.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.mitera.bradelia.module.contacts.entity.ChatShareBean;
import com.mitera.bradelia.module.contacts.entity.InterviewShare;
import com.zalsara.lbase.orm.db.annotation.PrimaryKey;
import com.zalsara.lbase.orm.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * 消息表 MessageTable 的一行 (MessageDaoImpl 在 ChatBean 与它之间转换)
 */
@Table("MessageTable")
public class MessageBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Row key assigned by the table's auto-increment, kept apart from the message ids mid and
     * cmid.
     */
    @PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
    public long id;
    /**
     * myUserId and myRole match the ChatBean fields of the same names, which
     * ChatBeanFactory.message fills from UserManager.
     */
    public long myUserId;
    public int myRole;
    public long mid;
    public long cmid;
    public String bizid;
    public int bizType;
    public long fromUid;
    public String fromName;
    public long toUid;
    public String toName;
    public int friendSource;
    public long taskId;
    public String securityId;
    public long time;
    public int status;
    public int sendStatus;
    public int sessionMessageType;
    public int sessionType;
    public int unCount;
    public int flag;
    public byte[] entryMessage;
    public int type;
    public int templateId;
    public String title;
    public String text;
    /**
     * soundUrl, soundDuration, soundSid and soundLocalUrl line up with ChatSoundBean's url,
     * duration, soundId and localUrl; the transient playing and progress have no column.
     */
    public String soundUrl;
    public int soundDuration;
    public long soundSid;
    public String soundLocalUrl;
    /**
     * These six columns line up with the width, height and url of ChatImageBean.tinyImage and
     * originImage.
     */
    public int tinyWidth;
    public int tinyHeight;
    public String tinyUrl;
    public int originWidth;
    public int originHeight;
    public String originUrl;
    public int newPositionResumeStatus;
    public boolean isResumeBlurred;
    public boolean hasRead;
    public String revocationText;
    public String version;
    public long messageSendTime;
    /**
     * Unlike sound and image data, these payloads are kept as whole objects, not spread into
     * columns.
     */
    public ChatGifImageBean gifImageBean;
    public ChatShareBean chatShareBean;
    public InterviewShare interviewShare;
    public ChatFlingListBean flingList;
    public ChatGradeCardBean gradeCardBean;
    public ChatFrameBean frameBean;
    public ChatActionBean action;
    public ChatArticleBean article;
    public ChatNotifyBean notify;
    public ChatDialogBean dialog;
    public ChatJobBean job;
    public ChatResumeBean resume;
    public ChatRedEnvelopeBean redEnvelope;
    public ChatOrderBean orderBean;
    public ChatHyperLinkBean hyperLinkBean;
    public ChatVideoBean videoBean;
    public ChatInterviewBean interviewBean;
    /**
     * Several articles can be stored here, next to the single article field.
     */
    public List<ChatArticleBean> articleList;
    public ChatJobShareBean jobShareBean;
    public ChatResumeShareBean resumeShareBean;
    public ChatAtBean atBean;
}
